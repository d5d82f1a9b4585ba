package talvatra;

/**
 * What a log cache filter is asked for.
 */
public class LogQuery
{
}
