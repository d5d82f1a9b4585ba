package talvatra;

/**
 * The program's configuration, as the service locator is built from it.
 */
public class Configuration
{
}
