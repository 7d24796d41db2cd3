/*
 * Builds the JRE entry points: createDsl gets an engine from OneJreFactory, creates a DSL from it
 * and installs a default background listener. createRemoteConnection returns a URL-based
 * connection that reads the shared static OneJreSettings. The connection's lookup table, RPC
 * serializer and HTTP engine are read once, when the connection is created. Decorators and rewrite
 * tasks are read again on every call, so changes to them also reach connections that already
 * exist.
 */
package one.client.jre;

import de.mxro.service.callbacks.ShutdownCallback;

import delight.async.callbacks.ListCallback;
import delight.rpc.RemoteConnection;
import delight.rpc.RemoteMessage;
import delight.rpc.RemoteResponse;

import java.util.List;

import nx.remote.RemoteConnectionDecorator;
import nx.rpcclienturlconnection.NxRPCClientUrlConnection;
import nx.rpcclienturlconnection.UrlRemoteConnection;

import one.client.jre.internal.OneJreFactory;
import one.core.OneEngine;
import one.core.domain.BackgroundListener;
import one.core.dsl.CoreDsl;
import one.core.dsl.PrivateDsl;

public class OneJre {

    /**
     * This single static instance is returned by getJreSettings and read by every connection
     * created here, so changes made through it affect all of them.
     */
    private static final OneJreSettings jreSettings = new OneJreSettings();

    public final static CoreDsl createDsl(final String apiKey,
            final RemoteConnection internalConnection) {
        final OneEngine defaults = OneJreFactory.createDefaults(apiKey, internalConnection);
        final CoreDsl dsl = defaults.createDsl();

        dsl.getDefaults().getSettings()
                .setDefaultBackgroundListener(new BackgroundListener() {

                    @Override
                    public void onBackgroundException(final Object operation, final Throwable t,
                            final Throwable origin) {

                        // The origin's stack trace is printed only in debug mode, but the
                        // exception itself is always rethrown, wrapped in a RuntimeException, to
                        // whichever code invoked this listener.
                        if (((PrivateDsl) dsl).debugEnabled()) {
                            origin.printStackTrace();
                        }

                        throw new RuntimeException(t);
                    }
                });

        return dsl;
    }

    /**
     * Settings for OneDB JRE, useful to modify advanced settings.
     * 
     * @return A singleton instance of OneJreSettings.
     */
    public static OneJreSettings getJreSettings() {
        return jreSettings;
    }

    /**
     * Creates a <code>RemoteConnection</code> with default settings.
     * 
     * @return A ready to use default <code>RemoteConnection</code>.
     */
    public final static UrlRemoteConnection createRemoteConnection() {
        return new UrlRemoteConnection() {

            // This is created once for each returned connection, from the settings current at that
            // moment, so later calls to setHttpEngine or setRpcSerializer do not reach this
            // instance.
            final UrlRemoteConnection urlConnection = NxRPCClientUrlConnection.newUrlConnection(
                    getJreSettings().getRPCLookup(), getJreSettings().getRpcSerializer(),
                    getJreSettings().getHttpEngine());

            @Override
            public void stop(final ShutdownCallback callback) {
                this.urlConnection.stop(callback);
            }

            @Override
            public void putRPCMapping(final String uri, final List<String> useService) {
                this.urlConnection.putRPCMapping(uri, useService);
            }

            @Override
            public void call(final List<RemoteMessage> messages,
                    final ListCallback<RemoteResponse> callback) {

                RemoteConnection c = this.urlConnection;

                // Decorators wrap in registration order: with A then B registered, the call goes
                // through B(A(urlConnection)) and B sees it first. The list is copied to an array
                // so that additions or removals from other threads don't disturb this loop.
                for (final RemoteConnectionDecorator decorator : getJreSettings()
                        .getConnectionDecorators().toArray(new RemoteConnectionDecorator[0])) {
                    c = decorator.decorate(c);
                }

                // apply the registered URL rewriting tasks to the RPC mappings
                if (getJreSettings().getUrlRewriteTask() != null) {
                    getJreSettings().getUrlRewriteTask()
                            .rewriteRpcMappings(this.urlConnection);
                }

                c.call(messages, callback);
            }

        };
    }

    /**
     * Prints a hint on how to use this library.
     */
    public static void main(final String[] args) {
        System.out
                .println(
                        "Please link this library to your existing Java projects and consult www.clientdocs.example for usage infos.");
    }

}
