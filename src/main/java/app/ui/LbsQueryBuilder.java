/*
 * Turns the condition list into one SQL string with positional arguments, then hands both to a
 * Query that runs them through the DAO's database and cursor loader. Conditions are read only when
 * build() runs, so ones added later need a new build.
 */
package app.ui;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a SELECT over a DAO's table: add conditions (joined with AND), then build().list().
 */
public final class LbsQueryBuilder<T> {
    public final List<LbsCondition> conditions = new ArrayList<LbsCondition>();
    private final AbstractDao<T, ?> dao;

    LbsQueryBuilder(AbstractDao<T, ?> dao) {
        this.dao = dao;
    }

    public Query<T> build() {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(this.dao.getTablename());
        List<String> args = new ArrayList<String>();
        for (int i = 0; i < this.conditions.size(); i++) {
            // The first condition gets WHERE and the rest get AND, and with no conditions every
            // row is selected. For example, two conditions on columns a and b with op "=?" give
            // "SELECT * FROM t WHERE a=? AND b=?".
            sql.append(i == 0 ? " WHERE " : " AND ");
            this.conditions.get(i).appendTo(sql, args);
        }
        return new Query<T>(this.dao, sql.toString(), args.toArray(new String[args.size()]));
    }

    /**
     * A built query; each list() runs it again.
     */
    public static final class Query<T> {
        private final AbstractDao<T, ?> dao;
        private final String sql;
        private final String[] args;

        Query(AbstractDao<T, ?> dao, String sql, String[] args) {
            this.dao = dao;
            this.sql = sql;
            this.args = args;
        }

        public List<T> list() {
            Cursor cursor = this.dao.db.rawQuery(this.sql, this.args);
            return this.dao.loadAllAndCloseCursor(cursor);
        }
    }
}
