/*
 * Creates SvnClient instances, with or without a listener, and exposes their Config.
 */
package talvatra;

public interface SvnContextFactory {

    public SvnClient createContext();

    public SvnClient createContext(ClientListener clientListener);

    public Config getConfig();
}
