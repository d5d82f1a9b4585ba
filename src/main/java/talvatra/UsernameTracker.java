package talvatra;

/**
 * The user name last handed to a client; reset when a client is given a new one.
 */
final class UsernameTracker
{
  static volatile String username;

  private UsernameTracker()
  {
  }

  static void reset()
  {
    username = null;
  }
}
