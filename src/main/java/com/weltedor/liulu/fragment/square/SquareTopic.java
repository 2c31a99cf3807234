/*
 * Realm model for a topic: a label, a name, a subtitle, a ranking value, raw picture bytes and two
 * flags. No field is marked as primary key. Accessors exist for every field except the pinned and
 * visible flags, which are read and written directly.
 */
package com.weltedor.liulu.fragment.square;

import io.realm.RealmObject;

public class SquareTopic extends RealmObject {

    public String label;
    /**
     * Boxed, so a topic can have no rank at all (null).
     */
    public Integer rank;
    public String subtitle;
    public String name;
    public byte[] picture;
    public boolean pinned;
    public boolean visible;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte[] getPicture() {
        return picture;
    }

    public void setPicture(byte[] picture) {
        this.picture = picture;
    }

}
