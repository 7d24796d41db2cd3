// Plain stand-in.
package nx.client.jre;

import nx.client.ClientNodeSerializer;
import nx.serializer.SerializerRegistration;

public class NxClient {

    public static ClientNodeSerializer newNodeSerializer(final SerializerRegistration.Engine engine) {
        return new ClientNodeSerializer();
    }

}
