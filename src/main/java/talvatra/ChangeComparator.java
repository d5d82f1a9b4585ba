package talvatra;

import java.util.Comparator;

/**
 * The order changes are stored in: by path, no path first, then by action.
 */
final class ChangeComparator
{
  static final Comparator<LogChange> ORDER = Comparator.comparing(LogChange::getPath, Comparator.nullsFirst(Comparator.<String>naturalOrder()))
    .thenComparing(LogChange::getAction, Comparator.nullsFirst(Comparator.<ChangeAction>naturalOrder()));

  private ChangeComparator()
  {
  }
}
