// Working replacement.
package nx.serializer;

import java.io.InputStream;
import java.io.OutputStream;

public interface SerializerRegistration {

    Engine getEngine();

    interface Engine {

        void serialize(Object object, OutputStream out) throws Exception;

        Object deserialize(InputStream in) throws Exception;

    }

}
