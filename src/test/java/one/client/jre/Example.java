/*
 * Runs a complete round trip against a local echo server through a connection built by OneJre. The
 * "echo" service is mapped to the server's URL, and then a logging decorator and a mapping-rewrite
 * task are added to the global JRE settings. Two echo messages are sent, and each echoed result is
 * printed. A DSL engine is then built on the same connection. Shutdown goes in order: the
 * connection stops first, and its shutdown callback then stops the server.
 */
package one.client.jre;

import de.mxro.service.callbacks.ShutdownCallback;

import delight.async.callbacks.ListCallback;
import delight.rpc.RemoteConnection;
import delight.rpc.RemoteMessage;
import delight.rpc.RemoteResponse;

import java.util.Arrays;
import java.util.List;

import nx.remote.RemoteConnectionDecorator;
import nx.rpcclienturlconnection.UrlRemoteConnection;

import one.core.OneEngine;

import rpcserver.LoopbackRpcServer;

public class Example {

    public static void main(final String[] args) throws Exception {
        // Binds to an ephemeral port, so every later use of the address must go through
        // server.url().
        final LoopbackRpcServer server = new LoopbackRpcServer();
        final UrlRemoteConnection connection = OneJre.createRemoteConnection();
        connection.putRPCMapping(server.url(), Arrays.asList("echo"));
        // Neither this decorator nor the rewrite task below removes itself. Both stay in the
        // static settings and affect later calls and connections, which the tests show can include
        // connections created before registration.
        OneJre.getJreSettings().addConnectionDecorator(new RemoteConnectionDecorator() {

            @Override
            public RemoteConnection decorate(final RemoteConnection decorated) {
                return new RemoteConnection() {

                    @Override
                    public void call(final List<RemoteMessage> messages,
                            final ListCallback<RemoteResponse> callback) {
                        // Prints how many messages go out in one call, then passes the same list
                        // and callback through unchanged.
                        System.out.println("Decorator: " + messages.size() + " messages");
                        decorated.call(messages, callback);
                    }

                    @Override
                    public void stop(final ShutdownCallback callback) {
                        // Forwards stop so that shutdown still reaches the wrapped connection.
                        decorated.stop(callback);
                    }
                };
            }
        });
        OneJre.getJreSettings().addRewriteRpcMappingsTask(new OneJreSettings.UrlRewritingTask() {

            @Override
            public void rewriteRpcMappings(final UrlRemoteConnection urlConnection) {
                urlConnection.putRPCMapping(server.url(), Arrays.asList("echo"));
            }
        });
        // The server echoes each payload, so this prints "Response: Hello" and then "Response:
        // World".
        connection.call(Arrays.asList(new RemoteMessage("echo", "Hello"), new RemoteMessage("echo", "World")),
                new ListCallback<RemoteResponse>() {

                    @Override
                    public void onSuccess(final List<RemoteResponse> responses) {
                        for (final RemoteResponse response : responses) {
                            System.out.println("Response: " + response.result);
                        }
                    }

                    @Override
                    public void onFailure(final Throwable t) {
                        t.printStackTrace();
                    }
                });
        // Clients created from this engine without their own configuration use this connection,
        // and apiKey() returns "example-key".
        final OneEngine engine = OneJre.createDsl("example-key", connection).getDefaults();
        System.out.println("API key: " + engine.apiKey());
        engine.createClient();
        connection.stop(new ShutdownCallback() {

            @Override
            public void onShutdownComplete() {
                // Runs only after the connection reports shutdown, so the server is never stopped
                // while the connection is still in use.
                server.stop();
            }
        });
    }

}
