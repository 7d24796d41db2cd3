// Plain stand-in.
package de.mxro.client;

public class BasicClient {

}
