/*
 * An immutable username and password pair, set once at construction; neither value is checked, so
 * either may be null.
 */
package talvatra;

public final class Credentials
{
  private final String username;
  private final String password;

  public Credentials(final String username, final String password)
  {
    this.username = username;
    this.password = password;
  }

  public String getUsername()
  {
    return this.username;
  }

  public String getPassword()
  {
    return this.password;
  }
}
