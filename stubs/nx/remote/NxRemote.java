// Working replacement.
package nx.remote;

import de.mxro.service.callbacks.ShutdownCallback;

import delight.async.callbacks.ListCallback;
import delight.rpc.RemoteConnection;
import delight.rpc.RemoteMessage;
import delight.rpc.RemoteResponse;

import java.util.List;

public class NxRemote {

    public static RemoteConnection createBlockShutdownsConnection(final RemoteConnection connection) {
        return new RemoteConnection() {

            @Override
            public void call(final List<RemoteMessage> messages,
                    final ListCallback<RemoteResponse> callback) {
                connection.call(messages, callback);
            }

            @Override
            public void stop(final ShutdownCallback callback) {
                callback.onShutdownComplete();
            }
        };
    }

}
