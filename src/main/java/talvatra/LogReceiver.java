/*
 * Receives log entries one at a time through handle.
 */
package talvatra;

public interface LogReceiver
{
  void handle(LogEntry entry);
}
