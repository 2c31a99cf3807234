/*
 * Realm model for a user with an avatar address, keyed by userName, so SquareStore.saveUser
 * replaces any stored user with the same name instead of adding a second one.
 */
package com.weltedor.liulu.fragment.square;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SquareUser extends RealmObject {

    @PrimaryKey
    public String userName;

    public String avatarUrl;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
