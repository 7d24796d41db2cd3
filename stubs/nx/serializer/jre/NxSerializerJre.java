// Working replacement.
package nx.serializer.jre;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import nx.serializer.SerializerRegistration;

public class NxSerializerJre implements SerializerRegistration.Engine {

    public static SerializerRegistration newJavaSerializerRegistration() {
        return new SerializerRegistration() {

            @Override
            public Engine getEngine() {
                return new NxSerializerJre();
            }
        };
    }

    @Override
    public void serialize(final Object object, final OutputStream out) throws Exception {
        final ObjectOutputStream objects = new ObjectOutputStream(out);
        objects.writeObject(object);
        objects.flush();
    }

    @Override
    public Object deserialize(final InputStream in) throws Exception {
        return new ObjectInputStream(in).readObject();
    }

}
