// Plain stand-in.
package one.core.domain;

public interface BackgroundListener {

    void onBackgroundException(Object operation, Throwable t, Throwable origin);

}
