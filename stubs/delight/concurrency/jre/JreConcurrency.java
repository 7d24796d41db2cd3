// Plain stand-in.
package delight.concurrency.jre;

import delight.concurrency.Concurrency;

public class JreConcurrency implements Concurrency {

}
