// Plain stand-in.
package delight.concurrency;

public interface Concurrency {

}
