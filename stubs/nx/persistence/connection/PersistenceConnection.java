// Plain stand-in.
package nx.persistence.connection;

public class PersistenceConnection {

}
