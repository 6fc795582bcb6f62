// Stand-in for BRVAH 2.x com.chad.library.adapter.base.entity.SectionEntity.
package com.chad.library.adapter.base.entity;

/**
 * A header row, or item t.
 */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.t = t;
    }
}
