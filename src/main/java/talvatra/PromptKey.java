package talvatra;

import java.util.AbstractMap;

/**
 * A realm and user name, equal by value.
 */
final class PromptKey extends AbstractMap.SimpleImmutableEntry<String, String>
{
  PromptKey(final String realm, final String username)
  {
    super(realm, username);
  }
}
