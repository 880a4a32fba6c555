// Stand-in for LitePal 1.x's DataSupport (org.litepal, not served): a small ORM over Android's SQLite.
// One table per model class (the simple class name), one column per String/number/boolean field,
// made lazily; rows come back without calling the model's constructors.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    /**
     * A fixed file name; LitePal itself takes the database name and version from litepal.xml.
     */
    private static final String DB_NAME = "app.db";
    private static Context sContext;
    private static SQLiteDatabase sDb;
    private static final Set<Class<?>> sTables = new HashSet<>();
    private static Object sUnsafe;
    private static Method sAllocate;

    /** Primary key of this object's row; 0 until saved or found. */
    long baseObjId;

    public static synchronized void open(Context context) {
        if (sContext == context) return;
        if (sDb != null) sDb.close();
        sDb = null;
        sTables.clear();
        sContext = context;
    }

    private static SQLiteDatabase db(Class<?> modelClass) {
        if (sDb == null) {
            if (sContext == null) throw new IllegalStateException("LitePal.initialize(Context) was not called");
            sDb = sContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        // Each table is made on a class's first use since open, and CREATE TABLE IF NOT EXISTS
        // never adds columns that a model gained later; LitePal builds the mapped tables from
        // litepal.xml and upgrades them when the configured version rises.
        if (sTables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                    .append(modelClass.getSimpleName()).append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(modelClass)) {
                sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
            }
            sDb.execSQL(sql.append(")").toString());
        }
        return sDb;
    }

    private static List<Field> columns(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || sqlType(f.getType()) == null
                        || f.getName().equalsIgnoreCase("id")) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        // Any other field type, references to other models included, gets no column; LitePal also
        // maps such associations between models.
        return null;
    }

    private static String table(Class<?> c) {
        return "\"" + c.getSimpleName() + "\"";
    }

    private static String[] args(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    private static String clause(String[] conditions) {
        return conditions.length > 0 ? conditions[0] : null;
    }

    /** Values of this object's columns; with skipDefaults only fields that differ from Java's defaults. */
    private ContentValues values(boolean skipDefaults) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : columns(getClass())) {
                Object o = f.get(this);
                if (o instanceof Boolean) o = (Boolean) o ? 1 : 0;
                if (skipDefaults && (o == null || (o instanceof Number && ((Number) o).doubleValue() == 0))) continue;
                if (o == null) v.putNull(f.getName());
                else if (o instanceof String) v.put(f.getName(), (String) o);
                else if (o instanceof Double || o instanceof Float) v.put(f.getName(), ((Number) o).doubleValue());
                else v.put(f.getName(), ((Number) o).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return v;
    }

    private void setId(long id) {
        baseObjId = id;
        for (Class<?> c = getClass(); c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!f.getName().equalsIgnoreCase("id") || Modifier.isStatic(f.getModifiers())) continue;
                try {
                    f.setAccessible(true);
                    Class<?> t = f.getType();
                    if (t == long.class || t == Long.class) f.set(this, id);
                    else if (t == int.class || t == Integer.class) f.set(this, (int) id);
                    else if (t == String.class) f.set(this, String.valueOf(id));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                return;
            }
        }
    }

    boolean isSaved() {
        return baseObjId > 0;
    }

    public boolean save() {
        synchronized (DataSupport.class) {
            SQLiteDatabase db = db(getClass());
            if (isSaved()) {
                return db.update(table(getClass()), values(false), "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
            }
            long id = db.insert(table(getClass()), "id", values(false));
            if (id <= 0) return false;
            setId(id);
            return true;
        }
    }

    public int update(long id) {
        synchronized (DataSupport.class) {
            ContentValues v = values(true);
            if (v.size() == 0) return 0;
            return db(getClass()).update(table(getClass()), v, "id = ?", new String[]{String.valueOf(id)});
        }
    }

    public int delete() {
        synchronized (DataSupport.class) {
            if (!isSaved()) return 0;
            int n = db(getClass()).delete(table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
            baseObjId = 0;
            return n;
        }
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, new String[0]);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (DataSupport.class) {
            return db(modelClass).delete(table(modelClass), clause(conditions), args(conditions));
        }
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        synchronized (DataSupport.class) {
            return db(modelClass).update(table(modelClass), values, clause(conditions), args(conditions));
        }
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions) {
        synchronized (DataSupport.class) {
            List<T> list = new ArrayList<>();
            List<Field> fields = columns(modelClass);
            Cursor c = db(modelClass).query(table(modelClass), null, clause(conditions), args(conditions),
                    null, null, "id");
            try {
                while (c.moveToNext()) {
                    T row = newRow(modelClass);
                    for (Field f : fields) {
                        int i = c.getColumnIndex(f.getName());
                        if (i < 0 || c.isNull(i)) continue;
                        Class<?> t = f.getType();
                        if (t == String.class) f.set(row, c.getString(i));
                        else if (t == int.class || t == Integer.class) f.set(row, c.getInt(i));
                        else if (t == long.class || t == Long.class) f.set(row, c.getLong(i));
                        else if (t == short.class || t == Short.class) f.set(row, c.getShort(i));
                        else if (t == boolean.class || t == Boolean.class) f.set(row, c.getInt(i) != 0);
                        else if (t == double.class || t == Double.class) f.set(row, c.getDouble(i));
                        else f.set(row, c.getFloat(i));
                    }
                    ((DataSupport) row).setId(c.getLong(c.getColumnIndex("id")));
                    list.add(row);
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } finally {
                c.close();
            }
            return list;
        }
    }

    /** A blank instance made without running any constructor of the model. */
    private static <T> T newRow(Class<T> modelClass) {
        try {
            // LitePal builds each row by calling one of the model's constructors; here no
            // constructor or field initializer runs, so a field whose column is NULL keeps the JVM
            // default value.
            if (sAllocate == null) {
                Class<?> unsafe = Class.forName("sun.misc.Unsafe");
                Field f = unsafe.getDeclaredField("theUnsafe");
                f.setAccessible(true);
                sUnsafe = f.get(null);
                sAllocate = unsafe.getMethod("allocateInstance", Class.class);
            }
            return modelClass.cast(sAllocate.invoke(sUnsafe, modelClass));
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + modelClass.getName(), e);
        }
    }
}
