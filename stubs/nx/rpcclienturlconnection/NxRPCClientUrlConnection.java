// Working replacement.
package nx.rpcclienturlconnection;

import de.mxro.service.callbacks.ShutdownCallback;

import delight.async.callbacks.ListCallback;
import delight.rpc.RemoteMessage;
import delight.rpc.RemoteResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import nx.serializer.SerializerRegistration;

public class NxRPCClientUrlConnection {

    public static RPCUrlLookupTable newRPCLookup() {
        return new RPCUrlLookupTable();
    }

    public static HttpEngineFactory newUrlEngineFactory() {
        return new HttpEngineFactory() {

            @Override
            public InputStream post(final String url, final byte[] data) throws Exception {
                final HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
                http.setDoOutput(true);
                http.getOutputStream().write(data);
                return http.getInputStream();
            }
        };
    }

    public static UrlRemoteConnection newUrlConnection(final RPCUrlLookupTable lookup,
            final SerializerRegistration serializer, final HttpEngineFactory httpEngine) {
        return new UrlRemoteConnection() {

            @Override
            public void putRPCMapping(final String uri, final List<String> services) {
                for (final String service : services) {
                    lookup.put(service, uri);
                }
            }

            @Override
            public void call(final List<RemoteMessage> messages,
                    final ListCallback<RemoteResponse> callback) {
                final List<RemoteResponse> responses = new ArrayList<RemoteResponse>();
                try {
                    for (final RemoteMessage message : messages) {
                        final String url = lookup.get(message.service);
                        if (url == null) {
                            throw new IllegalStateException("No URL for service " + message.service);
                        }
                        final ByteArrayOutputStream request = new ByteArrayOutputStream();
                        serializer.getEngine().serialize(message, request);
                        try (InputStream answer = httpEngine.post(url, request.toByteArray())) {
                            responses.add((RemoteResponse) serializer.getEngine().deserialize(answer));
                        }
                    }
                } catch (final Exception e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(responses);
            }

            @Override
            public void stop(final ShutdownCallback callback) {
                callback.onShutdownComplete();
            }
        };
    }

}
