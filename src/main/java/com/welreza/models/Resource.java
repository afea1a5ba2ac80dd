package com.welreza.models;

/**
 * One entry of a server-defined list, such as a report reason: the key sent back to the server and
 * the text shown.
 */
public class Resource implements Model {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
