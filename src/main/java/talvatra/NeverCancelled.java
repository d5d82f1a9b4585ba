/*
 * CancellationCheck whose isCancelled always returns false; it backs CancellationCheck.NONE.
 */
package talvatra;

final class NeverCancelled implements CancellationCheck {
    @Override
    public boolean isCancelled() {
        return false;
    }
}
