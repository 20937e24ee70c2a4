package com.tonyodev.fetch2core;

import java.util.Map;

/** Stand-in for Fetch2's Extras: the string map a request carries to its download. */
public class Extras {
    private final Map<String, String> data;

    public Extras(Map<String, String> data) {
        this.data = data;
    }

    public String getString(String key, String defaultValue) {
        String value = data.get(key);
        return value == null ? defaultValue : value;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = data.get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
