/*
 * Holds the mutable configuration that OneJre and OneJreFactory read when they build connections
 * and node serializers. It keeps an HTTP engine factory, RPC and node serializers, an RPC lookup
 * table, and two lists of hooks. Connection decorators are exposed as a read-only view and applied
 * by each OneJre connection on every call. getUrlRewriteTask combines the URL rewriting tasks into
 * one task that runs them in insertion order. Both lists are synchronized, so hooks can be
 * registered from other threads while calls are in progress.
 */
package one.client.jre;

import delight.functional.collections.IdentityArrayList;

import java.util.Collections;
import java.util.List;

import nx.remote.RemoteConnectionDecorator;
import nx.rpcclienturlconnection.HttpEngineFactory;
import nx.rpcclienturlconnection.NxRPCClientUrlConnection;
import nx.rpcclienturlconnection.RPCUrlLookupTable;
import nx.rpcclienturlconnection.UrlRemoteConnection;
import nx.serializer.SerializerRegistration;
import nx.serializer.jre.NxSerializerJre;

/**
 * Therein is it possible to track many settings concerning Java Runtime
 * Environments, e.g. choose <code>HttpEngine</code>s, manipulate
 * <code>RemoteConnection</code>s, choose the
 * <code>SerializerRegistration</code>s, etc.
 */
public class OneJreSettings {

    private HttpEngineFactory httpEngine;

    private SerializerRegistration rpcSerializer;

    private SerializerRegistration nodeSerializer;

    private final List<RemoteConnectionDecorator> connectionDecorators;

    private final List<UrlRewritingTask> rewritingTasks;

    /**
     * This field is package-private and not final, so code in this package can replace the table;
     * connections already created keep the table they were given.
     */
    RPCUrlLookupTable rpcLookup = NxRPCClientUrlConnection.newRPCLookup();

    public interface UrlRewritingTask {

        void rewriteRpcMappings(UrlRemoteConnection urlConnection);

    }

    /**
     * Returns the local RPC lookup table.
     * 
     * @return RPCUrlLookupTable.
     */
    public RPCUrlLookupTable getRPCLookup() {
        return this.rpcLookup;
    }

    /**
     * The default http engine for the given system.
     * 
     * @return HttpEngineFactory.
     */
    public HttpEngineFactory getHttpEngine() {
        return this.httpEngine;
    }

    /**
     * Sets a <code>HttpEngineFactory</code> to be used to communicate with the
     * remote servers.
     */
    public void setHttpEngine(final HttpEngineFactory httpEngine) {
        this.httpEngine = httpEngine;
    }

    /**
     * @return The <code>SerializerRegistration</code> used for serializing RPC
     *         messages.
     */
    public SerializerRegistration getRpcSerializer() {
        return this.rpcSerializer;
    }

    /**
     * Sets the <code>SerializerRegistration</code> used for serializing RPC
     * messages.
     */
    public void setRpcSerializer(final SerializerRegistration rpcSerializer) {
        this.rpcSerializer = rpcSerializer;
    }

    /**
     * The default serializer registration has been used for serializing nodes.
     * 
     * @return The <code>SerializerRegistration</code> used for serializing
     *         nodes.
     */
    public SerializerRegistration getNodeSerializer() {
        return this.nodeSerializer;
    }

    /**
     * Sets the <code>SerializerRegistration</code> used for serializing nodes.
     */
    public void setNodeSerializer(final SerializerRegistration nodeSerializer) {
        this.nodeSerializer = nodeSerializer;
    }

    /**
     * A connection decorator can be utilized for things such as simulating
     * connection latency betwenn client and server.
     */
    public void addConnectionDecorator(final RemoteConnectionDecorator decorator) {
        this.connectionDecorators.add(decorator);
    }

    /**
     * With assertions disabled, removing an unregistered decorator does nothing. With assertions
     * enabled, the second check also fails if the same decorator was added twice, because remove
     * drops only the first occurrence.
     */
    public void removeConnectionDecorator(final RemoteConnectionDecorator decorator) {
        assert this.connectionDecorators
                .contains(
                        decorator) : "Cannot remove a connection decoractor that has not been registered before.";
        this.connectionDecorators.remove(decorator);
        assert !this.connectionDecorators.contains(decorator);
    }

    /**
     * @return A list of all registered <code>RemoteConnectionDecorator</code>s.
     */
    public List<RemoteConnectionDecorator> getConnectionDecorators() {
        // This is a view, not a copy: it reflects later additions and removals, and any attempt to
        // modify it throws UnsupportedOperationException.
        return Collections.unmodifiableList(this.connectionDecorators);
    }

    /**
     * Puts a {@link UrlRewritingTask UrlRewritingTask} on the rewriting queue.
     *
     * @param _task
     *            The task to be put into the queue.
     */

    public final void addRewriteRpcMappingsTask(final UrlRewritingTask _task) {

        this.rewritingTasks.add(_task);
    }

    /**
     * Removes a {@link UrlRewritingTask UrlRewritingTask} on the rewriting
     * queue.
     *
     * @param _task
     *            The task to be removed from the queue.
     */

    public final void removeRewriteRpcMappingsTask(final UrlRewritingTask _task) {

        // Each call removes only one occurrence, so a task that was added twice stays registered
        // once and keeps running.
        this.rewritingTasks.remove(_task);
    }

    public final UrlRewritingTask getUrlRewriteTask() {

        // Each call returns a new composite task and never null. It reads the live list when it
        // runs, so tasks registered after this method returned still run.
        return new UrlRewritingTask() {

            @Override
            public void rewriteRpcMappings(final UrlRemoteConnection urlConnection) {
                // The loop iterates over an array copy, so a task that adds or removes tasks while
                // running causes no ConcurrentModificationException; such changes take effect on
                // the next run.
                for (final UrlRewritingTask task : OneJreSettings.this.rewritingTasks
                        .toArray(new UrlRewritingTask[0])) {
                    task.rewriteRpcMappings(urlConnection);
                }
            }

        };
    }

    /**
     * Creates an instance of <code>OneJreSettings</code> with default settings.
     */
    public OneJreSettings() {

        this.httpEngine = NxRPCClientUrlConnection.newUrlEngineFactory();

        this.rpcSerializer = NxSerializerJre.newJavaSerializerRegistration();

        this.nodeSerializer = NxSerializerJre.newJavaSerializerRegistration();

        // The synchronized wrappers let decorators and tasks be registered from any thread. The
        // code that iterates them relies on toArray copies rather than holding the list's lock for
        // the whole loop.
        this.connectionDecorators = Collections.synchronizedList(new IdentityArrayList());

        this.rewritingTasks = Collections.synchronizedList(new IdentityArrayList());
    }

}
