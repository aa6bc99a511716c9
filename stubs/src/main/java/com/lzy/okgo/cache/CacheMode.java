// Stand-in for OkGo's CacheMode (com.lzy.okgo, not served by our registries): stored only, no cache is kept.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
