// Stand-in for ActiveAndroid's query.From (com.michaelpardo:activeandroid, not served by any
// registry): where-clauses (joined with AND, values bound as parameters), orderBy, limit and
// offset, then execute, executeSingle or count.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public final class From<T extends Model> {

    private final Class<T> type;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private String orderBy;
    private String limit;
    private String offset;

    From(Class<T> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From<T> where(String clause) {
        return where(clause, new Object[0]);
    }

    public From<T> where(String clause, Object... whereArgs) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        if (whereArgs != null) {
            for (Object arg : whereArgs) {
                args.add(toArg(arg));
            }
        }
        return this;
    }

    public From<T> and(String clause, Object... whereArgs) {
        return where(clause, whereArgs);
    }

    public From<T> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From<T> limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    public From<T> limit(String limit) {
        this.limit = limit;
        return this;
    }

    public From<T> offset(int offset) {
        this.offset = String.valueOf(offset);
        return this;
    }

    public From<T> offset(String offset) {
        this.offset = offset;
        return this;
    }

    private static String toArg(Object arg) {
        if (arg == null) {
            return null;
        }
        if (arg instanceof Boolean) {
            return ((Boolean) arg) ? "1" : "0";
        }
        if (arg instanceof Model) {
            return String.valueOf(((Model) arg).getId());
        }
        if (arg instanceof Enum) {
            return ((Enum<?>) arg).name();
        }
        return arg.toString();
    }

    private String[] argsArray() {
        return args.toArray(new String[0]);
    }

    public String toSql() {
        TableInfo info = ActiveAndroid.getTableInfo(type);
        StringBuilder sql = new StringBuilder(delete ? "DELETE FROM " : "SELECT * FROM ")
                .append('"').append(info.getTableName()).append('"');
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (!delete) {
            if (orderBy != null) {
                sql.append(" ORDER BY ").append(orderBy);
            }
            if (limit != null) {
                sql.append(" LIMIT ").append(limit);
            } else if (offset != null) {
                sql.append(" LIMIT -1");
            }
            if (offset != null) {
                sql.append(" OFFSET ").append(offset);
            }
        }
        return sql.toString();
    }

    /** Select: the matching rows. Delete: deletes them and returns null. */
    public <E extends Model> List<E> execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (delete) {
            // A delete here only runs the statement, whereas ActiveAndroid's execute also calls
            // notifyChange on the content resolver with the table's URI.
            db.execSQL(toSql(), args.toArray(new Object[0]));
            return null;
        }
        return rows(db.rawQuery(toSql(), argsArray()));
    }

    /** The first matching row, or null. */
    public <E extends Model> E executeSingle() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (delete) {
            db.execSQL(toSql(), args.toArray(new Object[0]));
            return null;
        }
        String saved = limit;
        limit = "1";
        try {
            List<E> list = rows(db.rawQuery(toSql(), argsArray()));
            return list.isEmpty() ? null : list.get(0);
        } finally {
            limit = saved;
        }
    }

    public int count() {
        TableInfo info = ActiveAndroid.getTableInfo(type);
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM ")
                .append('"').append(info.getTableName()).append('"');
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql.toString(), argsArray());
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public boolean exists() {
        return count() > 0;
    }

    @SuppressWarnings("unchecked")
    private <E extends Model> List<E> rows(Cursor cursor) {
        List<E> list = new ArrayList<>();
        TableInfo info = ActiveAndroid.getTableInfo(type);
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (cursor.moveToNext()) {
                // Every row gets a new instance, whereas ActiveAndroid first looks in its entity
                // cache and reuses an instance already held for the same id.
                T model = ctor.newInstance();
                info.loadFromCursor(model, cursor);
                list.add((E) model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }
}
