/*
 * HashMap-backed cache in which put overwrites any earlier value and get returns null for an
 * unknown key.
 */
package com.pelrivan;

import java.util.HashMap;
import java.util.Map;

class InMemoryCache extends ConfigCache {
    private final Map<String, String> store = new HashMap<String, String>();
    @Override
    protected String get(String key) {
        return this.store.get(key);
    }

    @Override
    protected void put(String key, String value) {
        this.store.put(key, value);
    }
}
