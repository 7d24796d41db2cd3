// Plain stand-in.
package nx.client;

import delight.concurrency.Concurrency;
import delight.rpc.RemoteConnection;

import nx.persistence.connection.PersistenceConnection;
import nx.sync.cached.CacheConfiguration;

public interface ClientSettings {

    RemoteConnection getConnection();

    NxClientAbstract.SynchronizedNetworkFactory getSynchronizedNetworkFactory();

    NodePredicate getSerializabilityTest();

    int getNumberOfRetries();

    ClientNodeSerializer getNodeSerializer();

    CacheConfiguration getCached();

    Concurrency getConcurrencyEngine();

    PersistenceConnection getPersistenceConnection();

}
