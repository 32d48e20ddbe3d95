package app.ui;

import java.util.List;

/**
 * One WHERE condition of an LbsQueryBuilder query; values are always bound as parameters.
 */
public abstract class LbsCondition {

    /**
     * Appends this condition's SQL to the builder and its values to the arguments.
     */
    abstract void appendTo(StringBuilder sql, List<String> args);

    /**
     * A column compared with one value: the operator holds the placeholder, for example "=?".
     */
    public static final class LbsWhereCondition extends LbsCondition {
        private final Property property;
        private final String op;
        private final Object value;

        public LbsWhereCondition(Property property, String op, Object value) {
            this.property = property;
            this.op = op;
            this.value = value;
        }

        @Override
        final void appendTo(StringBuilder sql, List<String> args) {
            sql.append(this.property.columnName).append(this.op);
            // Booleans are stored as 0 and 1.
            if (this.value instanceof Boolean) {
                args.add(((Boolean) this.value) ? "1" : "0");
            } else {
                args.add(String.valueOf(this.value));
            }
        }
    }
}
