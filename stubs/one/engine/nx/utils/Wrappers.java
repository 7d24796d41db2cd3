// Plain stand-in.
package one.engine.nx.utils;

import nx.client.CoreClient;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;

public class Wrappers {

    public static OneClient wrapClient(final CoreClient client, final CoreDsl dsl) {
        return new OneClient(client, dsl);
    }

}
