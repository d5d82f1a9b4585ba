/*
 * Collects name=value pairs separated by commas and adds the braces only in toString. So an empty
 * builder prints "{}".
 */
package talvatra;

/**
 * Builds "{name=value, ...}".
 */
public final class ToStringBuilder
{
  private final StringBuilder out = new StringBuilder();

  public ToStringBuilder append(final String name, final Object value)
  {
    // The comma goes in only once text exists. A null value prints as "null":
    // append("a",1).append("b",null) gives "{a=1, b=null}".
    this.out.append(this.out.length() == 0 ? "" : ", ").append(name).append('=').append(value);
    return this;
  }

  public String toString()
  {
    return "{" + this.out + "}";
  }
}
