// Working replacement.
package delight.rpc;

import java.io.Serializable;

public class RemoteMessage implements Serializable {

    public final String service;

    public final Object payload;

    public RemoteMessage(final String service, final Object payload) {
        this.service = service;
        this.payload = payload;
    }

}
