// Plain stand-in.
package com.appjangle.api.common;

import delight.rpc.RemoteConnection;

public interface ClientConfiguration {

    RemoteConnection remoteConnection();

}
