// Plain stand-in.
package nx.sync.cached;

public enum CacheConfiguration {
    CACHE_ALL
}
