// Stand-in for ActiveAndroid's TableInfo (com.michaelpardo:activeandroid, not served by any
// registry): the table name, id column and @Column fields of one Model subclass, read by
// reflection, with the conversion of field values to and from SQLite.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TableInfo {

    private final Class<? extends Model> type;
    private final String tableName;
    private final String idName;
    private final Map<String, Field> columns = new LinkedHashMap<>();

    TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        if (table == null) {
            // A class without @Table fails here, whereas ActiveAndroid falls back to the class's
            // simple name as the table name.
            throw new IllegalArgumentException(type.getName() + " has no @Table annotation");
        }
        tableName = table.name();
        idName = table.id();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                String name = column.name().isEmpty() ? field.getName() : column.name();
                if (!columns.containsKey(name)) {
                    columns.put(name, field);
                }
            }
        }
    }

    public Class<? extends Model> getType() {
        return type;
    }

    public String getTableName() {
        return tableName;
    }

    public String getIdName() {
        return idName;
    }

    String createTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(quote(tableName)).append(" (").append(quote(idName))
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            sql.append(", ").append(quote(e.getKey())).append(' ').append(sqlType(e.getValue().getType()));
        }
        return sql.append(')').toString();
    }

    static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                String name = e.getKey();
                Object v = e.getValue().get(model);
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof Integer) {
                    values.put(name, (Integer) v);
                } else if (v instanceof Long) {
                    values.put(name, (Long) v);
                } else if (v instanceof Short) {
                    values.put(name, (Short) v);
                } else if (v instanceof Byte) {
                    values.put(name, (Byte) v);
                } else if (v instanceof Boolean) {
                    values.put(name, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Float) {
                    values.put(name, (Float) v);
                } else if (v instanceof Double) {
                    values.put(name, (Double) v);
                } else if (v instanceof byte[]) {
                    values.put(name, (byte[]) v);
                } else if (v instanceof Enum) {
                    values.put(name, ((Enum<?>) v).name());
                } else {
                    // A field whose type is another Model is stored here as its toString() text in
                    // a TEXT column, whereas ActiveAndroid stores the referenced row's id.
                    values.put(name, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void loadFromCursor(Model model, Cursor cursor) {
        try {
            int idIndex = cursor.getColumnIndex(idName);
            if (idIndex >= 0 && !cursor.isNull(idIndex)) {
                model.setId(cursor.getLong(idIndex));
            }
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                int index = cursor.getColumnIndex(e.getKey());
                if (index < 0) {
                    continue;
                }
                Field field = e.getValue();
                Class<?> t = field.getType();
                boolean isNull = cursor.isNull(index);
                if (t.isPrimitive()) {
                    if (t == int.class) {
                        field.setInt(model, isNull ? 0 : cursor.getInt(index));
                    } else if (t == long.class) {
                        field.setLong(model, isNull ? 0L : cursor.getLong(index));
                    } else if (t == short.class) {
                        field.setShort(model, isNull ? 0 : cursor.getShort(index));
                    } else if (t == byte.class) {
                        field.setByte(model, isNull ? 0 : (byte) cursor.getInt(index));
                    } else if (t == boolean.class) {
                        field.setBoolean(model, !isNull && cursor.getInt(index) != 0);
                    } else if (t == float.class) {
                        field.setFloat(model, isNull ? 0f : cursor.getFloat(index));
                    } else if (t == double.class) {
                        field.setDouble(model, isNull ? 0d : cursor.getDouble(index));
                    }
                } else if (isNull) {
                    field.set(model, null);
                } else if (t == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (t == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (t == Short.class) {
                    field.set(model, cursor.getShort(index));
                } else if (t == Byte.class) {
                    field.set(model, (byte) cursor.getInt(index));
                } else if (t == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (t == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else if (t == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else if (t == byte[].class) {
                    field.set(model, cursor.getBlob(index));
                } else if (t.isEnum()) {
                    field.set(model, Enum.valueOf((Class) t, cursor.getString(index)));
                } else {
                    field.set(model, cursor.getString(index));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
