package com.weltedor.liulu.fragment.square;

import b.l.a.a_2.f_2;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SquareSection extends RealmObject implements f_2<SquareVideo> {

    @PrimaryKey
    public String sectionTime;
    public RealmList<SquareVideo> videos;


    public void setVideos(RealmList<SquareVideo> videos) {
        this.videos = videos;
    }

    // Video at the given position, or null when out of range
    @Override
    public SquareVideo a(int position) {
        return getVideos().size() > position ? getVideos().get(position) : null;
    }

    // Number of videos in this section
    @Override
    public int b() {
        return getVideos().size();
    }

    public String getSectionTime() {
        return sectionTime;
    }

    public void setSectionTime(String sectionTime) {
        this.sectionTime = sectionTime;
    }

    // Whether this section holds any video
    @Override
    public boolean k() {
        return getVideos().size() > 0;
    }

    public RealmList<SquareVideo> getVideos() {
        return videos;
    }
}
