/*
 * Does nothing: getMessage returns null and onEvent ignores every call.
 */
package talvatra;

final class NullObserverImpl implements NullObserver {

    public String getMessage() {
        return null;
    }

    public void onEvent() {
    }
}
