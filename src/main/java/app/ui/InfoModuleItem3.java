/*
 * Common read-only view of an information-module entry, with two adapters. One reads fields of a
 * PhpInfomoduleItem, and the other delegates each getter to an InfoModuleData. The PHP adapter
 * also holds static helpers that build SQL text with ? placeholders, quoting each column name in
 * single quotes and joining the names with commas. The data adapter holds a helper that maps HTTP
 * status codes to 0 or 1. The no-argument constructors leave the wrapped object null, so every
 * getter except PhpInfoModuleItem.getPublishedDate then throws NullPointerException.
 */
package app.ui;

import com.torlanix.data.model.infomodule.InfoModuleData;
import com.torlanix.data.model.php.PhpInfomoduleItem;

public interface  InfoModuleItem3 {
    public abstract String getTitle();

    public abstract String getSubtitle();

    public abstract String getPublishedDate();

    public abstract String getType();

    public abstract String getFirmUrl();

    public abstract String getCoverImageUrl();

    public abstract int getPubContentId();

    public static class PhpInfoModuleItem implements InfoModuleItem3 {
        private PhpInfomoduleItem item;

        public PhpInfoModuleItem() {
        }

        public PhpInfoModuleItem(PhpInfomoduleItem item) {
            this.item = item;
        }

        @Override
        public final String getTitle() {
            return this.item.title;
        }

        @Override
        public final String getSubtitle() {
            return this.item.subtitle;
        }

        /**
         * Always returns an empty string without reading the wrapped item.
         */
        @Override
        public final String getPublishedDate() {
            return "";
        }

        @Override
        public final String getType() {
            return this.item.type;
        }

        @Override
        public final String getFirmUrl() {
            return this.item.cliplink;
        }

        @Override
        public final String getCoverImageUrl() {
            return this.item.uuid;
        }

        @Override
        public final int getPubContentId() {
            return this.item.id;
        }

        /**
         * The prefix is written as given, so it must carry the verb and a trailing space. Example:
         * prefix "INSERT INTO ", table "t" and columns {"a","b"} give INSERT INTO t ('a','b')
         * VALUES (?,?), with one placeholder per column.
         */
        public static String buildInsertSql(String columnPrefix, String tableName, String[] columnNames) {
            StringBuilder customSql = new StringBuilder(columnPrefix);
            customSql.append(tableName).append(" (");
            appendQuotedColumns(customSql, columnNames);
            customSql.append(") VALUES (");
            appendPlaceholders(customSql, columnNames.length);
            customSql.append(')');

            return customSql.toString();
        }

        /**
         * Example: table "t", alias "x" and columns {"a","b"} give SELECT x.'a',x.'b' FROM t x
         * followed by a trailing space, ready for more clauses to be appended. A null alias throws
         * DatabaseException.
         */
        public static String buildSelectSql(String tableName, String tableAlias, String[] qualifiedColumnNames) {
            StringBuilder selectSql = new StringBuilder("SELECT ");
            if (null == tableAlias || tableAlias.length() < 0)
                throw new DatabaseException("Table alias required");
            // appendQualifiedColumns returns the same builder, so " FROM " is chained straight
            // onto the column list.
            appendQualifiedColumns(selectSql, tableAlias, qualifiedColumnNames).append(" FROM ");
            selectSql.append(tableName).append(' ').append(tableAlias).append(' ');

            return selectSql.toString();
        }

        /**
         * Example: table "t", set columns {"a","b"} and where column {"id"} give UPDATE t SET
         * 'a'=?,'b'=? WHERE t.'id'=?. Bind values follow that order, set columns first, and the
         * where columns are qualified with the table name.
         */
        public static String buildUpdateSql(String tableName, String[] updatedColumns, String[] whereColumns) {
            StringBuilder customSql = new StringBuilder("UPDATE ");
            customSql.append(tableName).append(" SET ");
            appendAssignments(customSql, updatedColumns);

            customSql.append(" WHERE ");
            appendQualifiedAssignments(customSql, tableName, whereColumns);
            return customSql.toString();
        }

        /**
         * Writes prefix.'col'=? for each column, with a comma between entries and none after the
         * last. An empty array appends nothing, and the same builder is returned for chaining.
         */
        public static StringBuilder appendQualifiedAssignments(StringBuilder sb, String prefix, String[] columns) {
            for (int i = 0; i < columns.length; i++) {
                String tableAlias = columns[i];
                sb.append(prefix).append(".'").append(tableAlias).append('\'');
                sb.append("=?");
                if (i < columns.length - 1) {
                    sb.append(',');
                }
            }
            return sb;
        }

        /**
         * Same as appendQualifiedAssignments without the prefix. Example: {"a","b"} appends
         * 'a'=?,'b'=?.
         */
        public static StringBuilder appendAssignments(StringBuilder sb, String[] columns) {
            for (int i = 0; i < columns.length; i++) {
                String tableAlias = columns[i];
                sb.append('\'').append(tableAlias).append('\'');
                sb.append("=?");
                if (i < columns.length - 1) {
                    sb.append(',');
                }
            }
            return sb;
        }

        /**
         * Example: prefix "x" and {"a","b"} append x.'a',x.'b'.
         */
        public static StringBuilder appendQualifiedColumns(StringBuilder sb, String prefix, String[] columns) {
            int p = columns.length;
            for (int i = 0; i < p; i++) {
                String tableAlias = columns[i];
                sb.append(prefix).append(".'").append(tableAlias).append('\'');
                if (i < p - 1) {
                    sb.append(',');
                }
            }
            return sb;
        }

        /**
         * Example: {"a","b"} appends 'a','b', and an empty array appends nothing.
         */
        public static StringBuilder appendQuotedColumns(StringBuilder sb, String[] columns) {
            int p = columns.length;
            for (int i = 0; i < p; i++) {
                String tableAlias = columns[i];
                sb.append('\'').append(tableAlias).append('\'');
                if (i < p - 1) {
                    sb.append(',');
                }
            }
            return sb;
        }

        /**
         * Example: num 3 appends ?,?,?. Zero or a negative count appends nothing.
         */
        public static StringBuilder appendPlaceholders(StringBuilder sb, int num) {
            int p = num;
            for (int i = 0; i <p; i++) {
                if (i < p-1) {
                    sb.append("?,");
                }
                else sb.append('?');
            }

            return sb;
        }
    }

    public static class InfoModuleDataItem  implements InfoModuleItem3
    {
        private InfoModuleData data;

        public InfoModuleDataItem()
        {
        }

        public InfoModuleDataItem(InfoModuleData data)
        {
            this.data = data;
        }
        public final String getTitle()
        {
            return data.getTitle();
        }

        public final String getSubtitle()
        {
            return data.getSubtitle();
        }

        public final String getPublishedDate()
        {
            return data.getPublishedDate();
        }

        public final String getType()
        {
            return data.getType();
        }

        public final String getFirmUrl()
        {
            return data.getFirmUrl();
        }

        public final String getCoverImageUrl()
        {
            return data.getCoverImageUrl();
        }

        public final int getPubContentId()
        {
            return data.getPubContentId();
        }

        /**
         * Returns 0 for 200 to 299 and 400 to 499, and 1 for every other code, including 1xx and
         * negative values. Example: 404 gives 0, 503 gives 1 and 100 gives 1.
         */
        public static int classifyHttpStatus(int statusCode) {
            if (statusCode >= 200 && statusCode <= 299) {
                // 2xx status codes are "success"
                return 0;
            }
            if (statusCode >= 300 && statusCode <= 399) {
                // 3xx status codes are about URL redirects or cache validation
                return 1;
            }
            if (statusCode >= 400 && statusCode <= 499) {
                // 40x status codes are almost always about client failures
                // (bad credentials etc)
                return 0;
            }
            if (statusCode >= 500) {
                // 50x status codes are (conventionally) server failures
                return 1;
            }
            // Any other status is treated as a server failure.
            return 1;
        }
    }
}
