// Working replacement.
package de.mxro.service.callbacks;

public interface ShutdownCallback {

    void onShutdownComplete();

}
