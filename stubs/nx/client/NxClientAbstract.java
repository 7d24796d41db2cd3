// Plain stand-in.
package nx.client;

public class NxClientAbstract {

    public enum SynchronizedNetworkFactory {
        DEFAULT
    }

    public static CoreClient newClient(final ClientSettings settings) {
        return new CoreClient(settings);
    }

}
