// Stand-in for Realm Java's io.realm.RealmQuery: filters the objects of one class held by the in-memory Realm stand-in.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> matches;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        // Copied now, so objects added later are missed, while Realm runs the query when findAll
        // or findFirst is called.
        this.matches = new ArrayList<>(realm.table(clazz));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = Realm.field(clazz, fieldName);
        List<E> kept = new ArrayList<>();
        for (E item : matches) {
            if (Objects.equals(Realm.read(field, item), value)) {
                kept.add(item);
            }
        }
        matches.clear();
        matches.addAll(kept);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, matches);
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }
}
