// Plain stand-in.
package nx.client;

public interface NodePredicate {

}
