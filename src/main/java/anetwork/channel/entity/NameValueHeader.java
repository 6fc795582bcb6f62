/*
 * Immutable name/value pair implementing Header; the name is required while the value may be null.
 */
package anetwork.channel.entity;

import anetwork.channel.Header;

/**
 * Default header entry class
 */
public class NameValueHeader implements Header {

    private final String name;
    private final String value;

    public NameValueHeader(String name, String value) {
        // A null name fails at construction, so getName never returns null.
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        this.value = value;
    }

    /**
     * Get name
     *
     * @return name
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Get value
     *
     * @return value
     */
    @Override
    public String getValue() {
        return value;
    }

}
