package talvatra;

/**
 * A service of the program, held by ServiceLocator.
 */
public class FirstService
{
}
