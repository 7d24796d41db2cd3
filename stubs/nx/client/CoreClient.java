// Plain stand-in.
package nx.client;

import java.util.ArrayList;

import nx.remote.AsyncEventHandler;

public class CoreClient {

    public final ClientSettings settings;

    private final AsyncMonitor asyncMonitor = new AsyncMonitor();

    public CoreClient(final ClientSettings settings) {
        this.settings = settings;
    }

    public AsyncMonitor getAsyncMonitor() {
        return this.asyncMonitor;
    }

    public static class AsyncMonitor extends ArrayList<AsyncEventHandler> {

        public void addAsyncEventHandler(final AsyncEventHandler handler) {
            add(handler);
        }

    }

}
