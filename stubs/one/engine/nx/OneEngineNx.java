// Plain stand-in.
package one.engine.nx;

import java.util.List;

import nx.client.NodePredicate;

import one.common.One;
import one.core.OneEngine;
import one.core.dsl.CoreDsl;
import one.core.dsl.PrivateDsl;

public class OneEngineNx {

    public static CoreDsl newEngineNxDsl(final OneEngine engine) {
        final PrivateDsl dsl = new PrivateDsl() {

            @Override
            public OneEngine getDefaults() {
                return engine;
            }

            @Override
            public boolean debugEnabled() {
                return false;
            }

            @Override
            public BackgroundEventManager getBackgroundEventManager() {
                return getDefaults().getSettings();
            }
        };
        One.setDsl(dsl);
        return dsl;
    }

    public static NodePredicate newListSerializabilityTest(final List<Class<?>> types) {
        return new NodePredicate() {
        };
    }

}
