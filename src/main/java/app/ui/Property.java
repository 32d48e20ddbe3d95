/*
 * Immutable metadata for one mapped field: its position, Java type, property name, column name and
 * whether it is the primary key.
 */
package app.ui;

public final class Property {
    public final String columnName;
    public final String name;
    public final int ordinal;
    public final boolean primary;
    public final Class<?> type;

    public Property(int ordinal, Class<?> type, String name, boolean primary, String columnName) {
        this.ordinal = ordinal;
        this.type = type;
        this.name = name;
        this.primary = primary;
        this.columnName = columnName;
    }
}
