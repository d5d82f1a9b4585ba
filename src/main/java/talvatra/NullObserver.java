/*
 * Observer contract with a shared do-nothing instance, NULL_OBSERVER.
 */
package talvatra;

public interface NullObserver {

    public static final NullObserver NULL_OBSERVER = new NullObserverImpl();

    public String getMessage();

    public void onEvent();
}
