/*
 * The kinds of change to a path; declaration order is the action order ChangeComparator sorts by.
 */
package talvatra;

public enum ChangeAction
{
  ADD, DELETE, MODIFY, REPLACE
}
