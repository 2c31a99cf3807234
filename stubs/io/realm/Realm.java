// Stand-in for Realm Java's io.realm.Realm (no native engine): keeps the objects of each configuration in memory while the process runs.
package io.realm;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {

    private static File filesDir;
    private static final Map<String, Realm> instances = new HashMap<>();

    private final Map<Class<?>, List<Object>> tables = new HashMap<>();

    private Realm() {
    }

    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir();
    }

    static synchronized File filesDir() {
        if (filesDir == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return filesDir;
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Realm realm = instances.get(configuration.getPath());
        if (realm == null) {
            realm = new Realm();
            instances.put(configuration.getPath(), realm);
        }
        return realm;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void executeTransaction(Transaction transaction) {
        // The block runs directly, with no write lock and no rollback, so changes made before an
        // exception stay; Realm Java cancels the transaction when the block throws.
        transaction.execute(this);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        if (object instanceof RealmObject && ((RealmObject) object).realm == this) {
            return object;
        }
        List<E> table = table((Class<E>) object.getClass());
        Field key = primaryKey(object.getClass());
        // A class without a @PrimaryKey field is simply added again as a new copy; Realm Java
        // throws IllegalArgumentException for such a class.
        if (key != null) {
            Object id = read(key, object);
            for (E stored : table) {
                if (Objects.equals(read(key, stored), id)) {
                    copyFields(object, stored, this);
                    return stored;
                }
            }
        }
        E copy = copy(object, this);
        table.add(copy);
        return copy;
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        ArrayList<E> list = new ArrayList<>();
        for (E object : realmObjects) {
            list.add(copy(object, null));
        }
        return list;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    @SuppressWarnings("unchecked")
    <E> List<E> table(Class<E> clazz) {
        return (List<E>) tables.computeIfAbsent(clazz, k -> new ArrayList<>());
    }

    void remove(RealmModel object) {
        table(object.getClass()).removeIf(stored -> stored == object);
        if (object instanceof RealmObject) {
            ((RealmObject) object).realm = null;
        }
    }

    static Field field(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    list.add(field);
                }
            }
        }
        return list;
    }

    // Deep copy: stored objects inside fields and lists are copied too. realm != null makes the copies managed by it.
    @SuppressWarnings("unchecked")
    private static <E> E copy(E object, Realm realm) {
        try {
            Constructor<E> constructor = (Constructor<E>) object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = constructor.newInstance();
            copyFields(object, copy, realm);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copyFields(Object from, Object to, Realm realm) {
        try {
            for (Field field : fields(from.getClass())) {
                field.set(to, copyValue(field.get(from), realm));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (to instanceof RealmObject) {
            ((RealmObject) to).realm = realm;
        }
    }

    private static Object copyValue(Object value, Realm realm) {
        if (value instanceof RealmModel) {
            // Linked objects are copied into their parent only and never put in their own table,
            // so a query on their class does not find them; Realm Java stores them in their own
            // table.
            return copy(value, realm);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.add(copyValue(item, realm));
            }
            return list;
        }
        return value;
    }
}
