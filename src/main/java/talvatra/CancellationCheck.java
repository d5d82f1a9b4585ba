/*
 * Polled during work to ask whether it should stop; NONE never cancels.
 */
package talvatra;

public interface CancellationCheck {

  CancellationCheck NONE = new NeverCancelled();

  boolean isCancelled();

}
