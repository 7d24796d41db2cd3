// Plain stand-in.
package nx.remote;

public interface AsyncEventHandler {

    void onSuccessfulOperation(Object operation);

    void onFailedOperation(Object operation, Throwable t, DebugInformation debugInformation);

    class DebugInformation {

        public Throwable origin;

    }

}
