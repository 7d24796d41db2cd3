// Plain stand-in.
package nx.client.utils;

import com.appjangle.api.common.ClientConfiguration;

import nx.persistence.connection.PersistenceConnection;

public class PersistenceFactory {

    public static PersistenceConnection createPersistenceConnection(
            final ClientConfiguration configuration) {
        return new PersistenceConnection();
    }

}
