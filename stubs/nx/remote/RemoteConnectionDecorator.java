// Working replacement.
package nx.remote;

import delight.rpc.RemoteConnection;

public interface RemoteConnectionDecorator {

    RemoteConnection decorate(RemoteConnection connection);

}
