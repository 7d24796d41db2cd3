// Working replacement.
package nx.rpcclienturlconnection;

import java.util.concurrent.ConcurrentHashMap;

public class RPCUrlLookupTable extends ConcurrentHashMap<String, String> {

}
