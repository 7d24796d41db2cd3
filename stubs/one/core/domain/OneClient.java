// Plain stand-in.
package one.core.domain;

import nx.client.CoreClient;

import one.core.dsl.CoreDsl;

public class OneClient {

    public final CoreClient client;

    public final CoreDsl dsl;

    public OneClient(final CoreClient client, final CoreDsl dsl) {
        this.client = client;
        this.dsl = dsl;
    }

}
