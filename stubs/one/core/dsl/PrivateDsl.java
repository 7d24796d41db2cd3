// Plain stand-in.
package one.core.dsl;

public interface PrivateDsl extends CoreDsl {

    boolean debugEnabled();

    BackgroundEventManager getBackgroundEventManager();

    interface BackgroundEventManager {

        void sendBackgroundException(Object operation, Throwable t, Throwable origin);

    }

}
