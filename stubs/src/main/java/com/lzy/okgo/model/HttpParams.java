// Stand-in for OkGo's HttpParams (com.lzy.okgo, not served by our registries): form fields in insertion order.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {

    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    // 和 OkGo 一样，key 或 value 为 null 时忽略
    public void put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public Map<String, String> getParams() {
        return params;
    }
}
