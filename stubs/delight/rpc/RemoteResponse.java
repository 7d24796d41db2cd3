// Working replacement.
package delight.rpc;

import java.io.Serializable;

public class RemoteResponse implements Serializable {

    public final Object result;

    public RemoteResponse(final Object result) {
        this.result = result;
    }

}
