/*
 * Supplies the engine and clients behind OneJre.createDsl. createDefaults returns a
 * SharedOneEngine whose createClient methods delegate to the static createClient, passing along
 * the internalConnection it captured. createClient chooses a remote connection and builds a
 * CoreClient from an anonymous ClientSettings. It then forwards every failed asynchronous
 * operation to the background event manager of One.getDsl() and wraps the client with that DSL.
 */
package one.client.jre.internal;

import com.appjangle.api.common.ClientConfiguration;

import de.mxro.client.BasicClient;
import de.mxro.client.jre.Clients;

import delight.concurrency.Concurrency;
import delight.concurrency.jre.JreConcurrency;
import delight.rpc.RemoteConnection;

import nx.client.ClientNodeSerializer;
import nx.client.ClientSettings;
import nx.client.CoreClient;
import nx.client.NodePredicate;
import nx.client.NxClientAbstract;
import nx.client.jre.NxClient;
import nx.client.utils.PersistenceFactory;
import nx.persistence.connection.PersistenceConnection;
import nx.remote.AsyncEventHandler;
import nx.remote.NxRemote;
import nx.sync.cached.CacheConfiguration;

import one.client.jre.OneJre;
import one.common.One;
import one.core.OneEngine;
import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.PrivateDsl;
import one.engine.nx.OneEngineNx;
import one.engine.nx.SharedOneEngine;
import one.engine.nx.utils.Wrappers;

public class OneJreFactory {

    public static final OneEngine createDefaults(final String apiKey,
            final RemoteConnection internalConnection) {

        return new SharedOneEngine() {

            @Override
            public CoreDsl createDsl() {
                return OneEngineNx.newEngineNxDsl(this);
            }

            @Override
            public OneClient createClient() {
                // The no-argument variant passes a null configuration, so createClient falls back
                // to the internal or a fresh default connection, and the persistence factory
                // receives null.
                return OneJreFactory.createClient(this, null, internalConnection);
            }

            @Override
            public OneClient createClient(final ClientConfiguration configuration) {
                return OneJreFactory.createClient(this, configuration, internalConnection);
            }

            @Override
            public String apiKey() {
                return apiKey;
            }

            @Override
            public BasicClient client() {
                return Clients.create();
            }
        };

    }

    public static final OneClient createClient(final OneEngine oneDefaults,
            final ClientConfiguration configuration,
            final RemoteConnection internalConnection) {

        RemoteConnection remoteConnection;

        // A connection from the configuration wins over internalConnection, and both go through
        // createBlockShutdownsConnection, while a fresh default connection from OneJre is used as
        // is. For example, a null configuration and a null internalConnection give a new OneJre
        // URL connection.
        if ((configuration != null) && (configuration.remoteConnection() != null)) {
            remoteConnection = NxRemote
                    .createBlockShutdownsConnection(configuration.remoteConnection());
        } else {
            if (internalConnection == null) {
                remoteConnection = OneJre.createRemoteConnection();
            } else {
                remoteConnection = NxRemote.createBlockShutdownsConnection(internalConnection);
            }
        }

        final CoreClient nxClient = NxClientAbstract.newClient(new ClientSettings() {

            @Override
            public RemoteConnection getConnection() {
                return remoteConnection;
            }

            @Override
            public NxClientAbstract.SynchronizedNetworkFactory getSynchronizedNetworkFactory() {
                return NxClientAbstract.SynchronizedNetworkFactory.DEFAULT;
            }

            @Override
            public NodePredicate getSerializabilityTest() {
                return OneEngineNx.newListSerializabilityTest(oneDefaults.getSettings().getServerNodeTypes());
            }

            @Override
            public int getNumberOfRetries() {
                // This value is fixed for every configuration; it is not read from any settings
                // object.
                return 4;
            }

            @Override
            public ClientNodeSerializer getNodeSerializer() {
                // This reads the shared JRE settings each time it is called, so the client gets
                // whichever node serializer was set before it asked.
                return NxClient.newNodeSerializer(OneJre.getJreSettings().getNodeSerializer()
                        .getEngine());
            }

            @Override
            public CacheConfiguration getCached() {
                return CacheConfiguration.CACHE_ALL;
            }

            @Override
            public Concurrency getConcurrencyEngine() {
                // Each call returns a new JreConcurrency instance rather than a shared one.
                return new JreConcurrency();
            }

            // The connection is created on the first getPersistenceConnection call and then reused
            // for the lifetime of this settings object.
            PersistenceConnection connection = null;

            @Override
            public PersistenceConnection getPersistenceConnection() {

                if (this.connection != null) {
                    return this.connection;
                }

                this.connection = PersistenceFactory
                        .createPersistenceConnection(configuration);

                return this.connection;

            }

        });

        // The DSL comes from One.getDsl() rather than from oneDefaults; it receives the failure
        // events below and wraps the returned client.
        final CoreDsl dsl = One.getDsl();

        nxClient.getAsyncMonitor()
                .addAsyncEventHandler(new AsyncEventHandler() {

                    @Override
                    public void onSuccessfulOperation(final Object operation) {

                    }

                    // Only failures are reported. The origin from the DebugInformation is passed
                    // along with the operation and the throwable.
                    @Override
                    public void onFailedOperation(final Object operation, final Throwable t,
                            final DebugInformation debugInformation) {
                        ((PrivateDsl) dsl).getBackgroundEventManager().sendBackgroundException(
                                operation, t, debugInformation.origin);

                    }

                });

        return Wrappers.wrapClient(nxClient, dsl);

    }

}
