/*
 * Builds SvnClient objects from one Config with AuthDelegate.DEFAULT, giving each client its own
 * new ClientStats. The static create does the same for a Config supplied on each call.
 */
package talvatra;

public class SvnContextFactoryImpl implements SvnContextFactory {

    public static SvnClient create(Config config, ClientListener clientListener) {
        return new SvnClient(clientListener, config, AuthDelegate.DEFAULT, new ClientStats());
    }

    private Config config;

    public SvnContextFactoryImpl(Config config) {
        this.config = config;
    }

    public SvnContextFactoryImpl() {
        this.config = Config.getDefault();
    }

    public SvnClient createContext() {
        // Delegates with a null listener.
        return createContext(null);
    }

    public SvnClient createContext(ClientListener clientListener) {
        return new SvnClient(clientListener, config, AuthDelegate.DEFAULT, new ClientStats());
    }

    public Config getConfig() {
        return config;
    }

    public void flush() {
    }
}
