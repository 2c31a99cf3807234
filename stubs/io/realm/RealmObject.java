// Stand-in for Realm Java's io.realm.RealmObject: base class of stored objects, managed by the in-memory Realm stand-in.
package io.realm;

public abstract class RealmObject implements RealmModel {

    // The Realm that holds this object; null while the object is unmanaged.
    transient Realm realm;

    public void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object is not managed by a Realm");
        }
        realm.remove(this);
    }
}
