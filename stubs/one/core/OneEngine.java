// Plain stand-in.
package one.core;

import com.appjangle.api.common.ClientConfiguration;

import de.mxro.client.BasicClient;

import java.util.Collections;
import java.util.List;

import one.core.domain.BackgroundListener;
import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.PrivateDsl;

public interface OneEngine {

    CoreDsl createDsl();

    OneClient createClient();

    OneClient createClient(ClientConfiguration configuration);

    String apiKey();

    BasicClient client();

    Settings getSettings();

    class Settings implements PrivateDsl.BackgroundEventManager {

        private BackgroundListener defaultBackgroundListener;

        public void setDefaultBackgroundListener(final BackgroundListener listener) {
            this.defaultBackgroundListener = listener;
        }

        @Override
        public void sendBackgroundException(final Object operation, final Throwable t,
                final Throwable origin) {
            this.defaultBackgroundListener.onBackgroundException(operation, t, origin);
        }

        public List<Class<?>> getServerNodeTypes() {
            return Collections.emptyList();
        }

    }

}
