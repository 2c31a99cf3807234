/*
 * Serializable holder for one playlist entry: its title, duration, path, position index and
 * subtitle, each with a plain getter and setter.
 */
package com.weltedor.liulu.player;

import java.io.Serializable;

public
class VideoItem implements Serializable {
    /**
     * Package-private, so PlayerActivity.updateTitle reads the title directly instead of through
     * getTitle.
     */
    String title;
    long duration;
    String path;
    int index;
    String subtitle;

    public long getDuration() {
        return this.duration;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }


    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public int getIndex() {
        return index;
    }
}
