/*
 * Realm model for one video, kept in the video lists of SquareSection. The id is the primary key
 * and is what SquareStore.saveVideo compares to replace a resaved video. Titles are what the
 * keyword filter searches.
 */
package com.weltedor.liulu.fragment.square;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SquareVideo extends RealmObject {

    /**
     * Boxed, so a duration can be absent (null).
     */
    public Integer duration;
    @PrimaryKey
    public String id;
    public String title;
    /**
     * SquareStore.saveVideo puts the file path name here; the day section is derived from that
     * same string.
     */
    public String content;
    public String location;
    /**
     * Thumbnail bytes; saveVideo never sets them, so videos saved through it leave this null.
     */
    public byte[] imageBytes;
    public boolean enabled;

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
