// Working replacement.
package delight.rpc;

import de.mxro.service.callbacks.ShutdownCallback;

import delight.async.callbacks.ListCallback;

import java.util.List;

public interface RemoteConnection {

    void call(List<RemoteMessage> messages, ListCallback<RemoteResponse> callback);

    void stop(ShutdownCallback callback);

}
