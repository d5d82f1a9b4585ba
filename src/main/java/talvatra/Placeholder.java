package talvatra;

/**
 * Has no fields or methods.
 */
class Placeholder
{
}
