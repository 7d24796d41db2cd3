// Working replacement.
package rpcserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import delight.rpc.RemoteMessage;
import delight.rpc.RemoteResponse;

import java.io.IOException;
import java.net.InetSocketAddress;

import nx.serializer.jre.NxSerializerJre;

public class LoopbackRpcServer {

    private final HttpServer server;

    public LoopbackRpcServer() throws IOException {
        final NxSerializerJre engine = new NxSerializerJre();
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.server.createContext("/", new HttpHandler() {

            @Override
            public void handle(final HttpExchange exchange) throws IOException {
                try {
                    final RemoteMessage message = (RemoteMessage) engine
                            .deserialize(exchange.getRequestBody());
                    exchange.sendResponseHeaders(200, 0);
                    engine.serialize(new RemoteResponse(message.payload), exchange.getResponseBody());
                } catch (final Exception e) {
                    exchange.sendResponseHeaders(500, -1);
                }
                exchange.close();
            }
        });
        this.server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + this.server.getAddress().getPort() + "/";
    }

    public void stop() {
        this.server.stop(0);
    }

}
