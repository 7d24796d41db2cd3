// Working replacement.
package nx.rpcclienturlconnection;

import java.io.InputStream;

public interface HttpEngineFactory {

    InputStream post(String url, byte[] data) throws Exception;

}
