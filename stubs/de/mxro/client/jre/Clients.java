// Plain stand-in.
package de.mxro.client.jre;

import de.mxro.client.BasicClient;

public class Clients {

    public static BasicClient create() {
        return new BasicClient();
    }

}
