/*
 * Checks that OneJre builds its connections, DSLs and clients from the shared JRE settings. The
 * tests talk to a real loopback echo server over HTTP. They show that decorators and rewrite tasks
 * act on every call until they are removed, that mappings live in the settings' shared lookup
 * table, and that background failures are rethrown. Because the settings object is static, any
 * test that swaps engines or registers hooks has to undo those changes itself.
 */
package one.client.jre;

import static org.junit.Assert.*;

import com.appjangle.api.common.ClientConfiguration;

import de.mxro.service.callbacks.ShutdownCallback;

import delight.async.callbacks.ListCallback;
import delight.rpc.RemoteConnection;
import delight.rpc.RemoteMessage;
import delight.rpc.RemoteResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nx.remote.AsyncEventHandler;
import nx.remote.RemoteConnectionDecorator;
import nx.rpcclienturlconnection.HttpEngineFactory;
import nx.rpcclienturlconnection.UrlRemoteConnection;
import nx.serializer.SerializerRegistration;

import one.core.OneEngine;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rpcserver.LoopbackRpcServer;

public class OneJreTest {

    /**
     * This is the same static object that OneJre reads. Changes made here outlive a single test,
     * so every test restores what it alters.
     */
    private static final OneJreSettings settings = OneJre.getJreSettings();

    private static LoopbackRpcServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LoopbackRpcServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Mappings added with putRPCMapping are stored in this shared table, so they would leak
        // into other test classes unless cleared here.
        settings.getRPCLookup().clear();
    }

    /**
     * Sends one message per service name, with the message's index as its payload, so with the
     * echo server call(c, "echo", "echo") gives [0, 1]. A failure adds its Throwable instead. The
     * list is returned straight away, so the helper depends on the connection invoking the
     * callback before call returns; an asynchronous callback would leave the list empty.
     */
    private static List<Object> call(final RemoteConnection connection, final String... services) {
        final List<RemoteMessage> messages = new ArrayList<RemoteMessage>();
        for (final String service : services) {
            messages.add(new RemoteMessage(service, messages.size()));
        }
        final List<Object> results = new ArrayList<Object>();
        connection.call(messages, new ListCallback<RemoteResponse>() {

            @Override
            public void onSuccess(final List<RemoteResponse> responses) {
                for (final RemoteResponse response : responses) {
                    results.add(response.result);
                }
            }

            @Override
            public void onFailure(final Throwable t) {
                results.add(t);
            }
        });
        return results;
    }

    /**
     * Always answers with exactly one response carrying the given name, whatever messages arrive.
     * Its stop never invokes the callback.
     */
    private static RemoteConnection answering(final String name) {
        return new RemoteConnection() {

            @Override
            public void call(final List<RemoteMessage> messages,
                    final ListCallback<RemoteResponse> callback) {
                callback.onSuccess(Arrays.asList(new RemoteResponse(name)));
            }

            @Override
            public void stop(final ShutdownCallback callback) {
            }
        };
    }

    @Test
    public void mainPrintsTheHint() {
        final PrintStream out = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        OneJre.main(new String[0]);
        // Restored before the assertion so that later tests print to the real console.
        System.setOut(out);
        assertTrue(printed.toString().startsWith("Please link this library"));
    }

    @Test
    public void remoteConnectionUsesTheSettings() {
        final HttpEngineFactory engine = settings.getHttpEngine();
        final SerializerRegistration serializer = settings.getRpcSerializer();
        final List<String> used = new ArrayList<String>();
        // Records each use and then delegates to the engine or serializer that was installed
        // before the swap.
        class Recording implements HttpEngineFactory, SerializerRegistration {

            @Override
            public InputStream post(final String url, final byte[] data) throws Exception {
                used.add(url);
                return engine.post(url, data);
            }

            @Override
            public Engine getEngine() {
                used.add("serializer");
                return serializer.getEngine();
            }
        }
        // The recorders are installed only while the connection is created and are removed right
        // after. Since the later call still records their use, this shows the connection keeps the
        // engines it had at creation.
        settings.setHttpEngine(new Recording());
        settings.setRpcSerializer(new Recording());
        final UrlRemoteConnection connection = OneJre.createRemoteConnection();
        settings.setHttpEngine(engine);
        settings.setRpcSerializer(serializer);
        connection.putRPCMapping(server.url(), Arrays.asList("echo"));
        assertEquals(Arrays.asList(0, 1), call(connection, "echo", "echo"));
        // The server URL is recorded by post and "serializer" by getEngine, so both swapped parts
        // were used.
        assertTrue(used.contains(server.url()) && used.contains("serializer"));
    }

    @Test
    public void decoratorsAndRewritingTasksActUntilRemoved() {
        final UrlRemoteConnection connection = OneJre.createRemoteConnection();
        // Points "moved" at an address that the test never serves. The first call can only succeed
        // if the decorator intercepts it.
        connection.putRPCMapping("http://127.0.0.1:1/", Arrays.asList("moved"));
        final RemoteConnectionDecorator decorator = new RemoteConnectionDecorator() {

            @Override
            public RemoteConnection decorate(final RemoteConnection decorated) {
                // Removing itself inside decorate means it acts on exactly one call. The second
                // call goes undecorated.
                settings.removeConnectionDecorator(this);
                return answering("decorator");
            }
        };
        final OneJreSettings.UrlRewritingTask task = new OneJreSettings.UrlRewritingTask() {

            @Override
            public void rewriteRpcMappings(final UrlRemoteConnection urlConnection) {
                // Remaps "moved" to the live server and then unregisters, so the result [0] below
                // shows that the task ran before the call was routed.
                urlConnection.putRPCMapping(server.url(), Arrays.asList("moved"));
                settings.removeRewriteRpcMappingsTask(this);
            }
        };
        settings.addConnectionDecorator(decorator);
        assertEquals(Arrays.asList("decorator"), call(connection, "moved"));
        settings.addRewriteRpcMappingsTask(task);
        assertEquals(Arrays.asList(0), call(connection, "moved"));
        // Removing the key from the settings' table breaks the connection. This shows that the
        // connection reads that same table, and that a service with no URL fails with an
        // IllegalStateException delivered through onFailure.
        settings.getRPCLookup().remove("moved");
        assertTrue(call(connection, "moved").get(0) instanceof IllegalStateException);
        try {
            // The decorator already removed itself, so removing it again must throw an
            // AssertionError; if it does not, the test fails.
            settings.removeConnectionDecorator(decorator);
        } catch (final AssertionError e) {
            return;
        }
        fail();
    }

    @Test
    public void dslKnowsTheKeyAndRethrowsFailures() {
        // A null connection is allowed here. The first async handler of a new client wraps any
        // reported failure in a RuntimeException whose cause is the original failure.
        final OneEngine engine = OneJre.createDsl("key", null).getDefaults();
        assertEquals("key", engine.apiKey());
        final AsyncEventHandler handler = engine.createClient().client.getAsyncMonitor().get(0);
        final Exception failure = new Exception();
        try {
            handler.onFailedOperation("op", failure, new AsyncEventHandler.DebugInformation());
        } catch (final RuntimeException e) {
            assertSame(failure, e.getCause());
            return;
        }
        fail();
    }

    @Test
    public void clientsUseTheRightConnection() {
        final OneEngine engine = OneJre.createDsl("key", answering("internal")).getDefaults();
        // A client given a configuration uses that configuration's connection rather than the one
        // passed to createDsl.
        assertEquals(Arrays.asList("configured"), call(engine.createClient(new ClientConfiguration() {

            @Override
            public RemoteConnection remoteConnection() {
                return answering("configured");
            }
        }).client.settings.getConnection()));
        assertEquals(Arrays.asList("internal"), call(engine.createClient().client.settings.getConnection()));
        // Without a connection from either source, the client falls back to a URL-based
        // connection.
        assertTrue(OneJre.createDsl("key", null).getDefaults().createClient().client.settings
                .getConnection() instanceof UrlRemoteConnection);
        // Each call to client() creates a new client instead of caching one.
        assertNotSame(engine.client(), engine.client());
    }

}
