package com.lanvolio.app.data;

/**
 * Every entity records its data source. The source is set at construction and may be changed once
 * only while it is TRANSIENT, and a null source
 * throws RuntimeException.
 */
public class Entity {
    private DataSource source;

    public enum DataSource {
        EXAMPLE_DATA,
        DATA,
        TRANSIENT
    }

    public Entity(DataSource source) {
        if (source == null) {
            throw new RuntimeException("Data source is required");
        }
        this.source = source;
    }

    public DataSource getSource() {
        return source;
    }

    public void setSource(DataSource source) {
        if (this.source != DataSource.TRANSIENT) {
            throw new RuntimeException("Can't set data source twice!");
        }
        this.source = source;
    }
}
