/*
 * Abstract key-value storage for cached config strings, implemented by subclasses.
 */
package com.pelrivan;

public abstract class ConfigCache {
    protected abstract String get(String key);
    protected abstract void put(String key, String value);
}
