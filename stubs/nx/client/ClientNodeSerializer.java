// Plain stand-in.
package nx.client;

public class ClientNodeSerializer {

}
