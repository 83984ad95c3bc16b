// Stand-in for OkGo 2.x (com.lzy.okgo.cache.CacheMode): the cache modes the app uses.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Network only, nothing cached. */
    NO_CACHE,
    /** Cached reply first (onCacheSuccess), then the network reply (onSuccess), which is cached. */
    FIRST_CACHE_THEN_REQUEST
}
