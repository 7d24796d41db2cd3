// Working replacement.
package nx.rpcclienturlconnection;

import delight.rpc.RemoteConnection;

import java.util.List;

public interface UrlRemoteConnection extends RemoteConnection {

    void putRPCMapping(String uri, List<String> services);

}
