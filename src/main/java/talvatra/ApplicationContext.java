package talvatra;

/**
 * The context that external programs are launched in.
 */
public class ApplicationContext
{
}
