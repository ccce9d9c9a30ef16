package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for LitePal's model base (org.litepal.crud): a subclass is a row of the table named
 * after it, one column per field; a field named id is the row id.
 */
public class LitePalSupport {

    /**
     * Inserts every field; the new row id goes into the id field.
     */
    public boolean save() {
        long id = LitePal.getDatabase().insert(table(getClass()), null, values(false));
        if (id < 0) return false;
        try {
            Field field = getClass().getDeclaredField("id");
            field.setAccessible(true);
            field.set(this, id);
        } catch (ReflectiveOperationException ignored) {
        }
        return true;
    }

    /**
     * Writes the fields that hold a value other than the type's default into row id.
     */
    public int update(long id) {
        ContentValues values = values(true);
        if (values.size() == 0) return 0;
        return LitePal.getDatabase().update(table(getClass()), values, "id = ?", new String[]{String.valueOf(id)});
    }

    private ContentValues values(boolean setOnly) {
        ContentValues values = new ContentValues();
        for (Field field : fields(getClass())) {
            if (field.getName().equals("id")) continue;
            Object value;
            try {
                value = field.get(this);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (setOnly && (value == null || value.equals(0) || value.equals(0L) || value.equals(false)
                    || value.equals(0f) || value.equals(0d))) continue;
            if (value == null) values.putNull(field.getName());
            else if (value instanceof Date) values.put(field.getName(), ((Date) value).getTime());
            else if (value instanceof Boolean) values.put(field.getName(), (Boolean) value ? 1 : 0);
            else if (value instanceof Double || value instanceof Float) values.put(field.getName(), ((Number) value).doubleValue());
            else if (value instanceof Number && !(value instanceof BigDecimal)) values.put(field.getName(), ((Number) value).longValue());
            else values.put(field.getName(), String.valueOf(value));
        }
        return values;
    }

    public static <T> List<T> query(Class<T> type, String where, String[] args, String order, String limit) {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().query(table(type), null, where, args, null, null, order, limit)) {
            while (cursor.moveToNext()) {
                T row = type.getDeclaredConstructor().newInstance();
                for (Field field : fields(type)) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (column < 0 || cursor.isNull(column)) continue;
                    Class<?> t = field.getType();
                    Object value;
                    if (t == int.class || t == Integer.class) value = cursor.getInt(column);
                    else if (t == long.class || t == Long.class) value = cursor.getLong(column);
                    else if (t == boolean.class || t == Boolean.class) value = cursor.getInt(column) != 0;
                    else if (t == double.class || t == Double.class) value = cursor.getDouble(column);
                    else if (t == float.class || t == Float.class) value = cursor.getFloat(column);
                    else if (t == BigDecimal.class) value = new BigDecimal(cursor.getString(column));
                    else if (Date.class.isAssignableFrom(t)) value = new Date(cursor.getLong(column));
                    else value = cursor.getString(column);
                    field.set(row, value);
                }
                result.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    public static String createTableSql(String className) {
        Class<?> type;
        try {
            type = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(type)) {
            if (field.getName().equals("id")) continue;
            Class<?> t = field.getType();
            String column = t == String.class || t == BigDecimal.class ? "TEXT"
                    : t == double.class || t == Double.class || t == float.class || t == Float.class ? "REAL" : "INTEGER";
            sql.append(", ").append(field.getName()).append(' ').append(column);
        }
        return sql.append(')').toString();
    }

    private static String table(Class<?> type) {
        return type.getSimpleName();
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            int m = field.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isTransient(m) || field.isSynthetic()) continue;
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }
}
