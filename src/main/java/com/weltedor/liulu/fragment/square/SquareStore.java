/*
 * Keeps the square feature's topics, users and day-grouped videos in one Realm, held in a static
 * field that initRealm must set before any other method is called. saveVideo derives a day key
 * from the timestamp in the file path name and adds the video to the SquareSection for that day,
 * or creates the section. The query methods return detached copies, so callers can change them
 * freely; the save and delete methods write inside Realm transactions. queryFirst is the private
 * helper that saveVideo uses to find an existing section.
 */
package com.weltedor.liulu.fragment.square;

import android.content.Context;

import com.weltedor.liulu.camera.DateUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class SquareStore {

    /**
     * Shared by every method; stays null until initRealm runs.
     */
    private static Realm realm;

    public static ArrayList filterByKeyword(String keyword) {
        RealmResults<SquareSection> querySquareSectionAll = realm.where(SquareSection.class).findAll();
        // copyFromRealm gives unmanaged copies, so the removals below change only the returned
        // list and never the stored sections.
        ArrayList<SquareSection> list = (ArrayList<SquareSection>) realm.copyFromRealm(querySquareSectionAll);
        if (list != null && list.size() > 0) {
            // Drop videos whose title lacks the keyword, then sections left empty
            for (int i = 0; i < list.size(); i++) {
                SquareSection squareSection = list.get(i);
                RealmList<SquareVideo> videos = squareSection.getVideos();
                for (int j = 0; j < videos.size(); j++) {
                    SquareVideo squareVideo = videos.get(j);
                    String title = squareVideo.getTitle();
                    // The match is case-sensitive: keyword "walk" keeps "evening walk" but drops
                    // "Walk home"; an empty keyword keeps every video.
                    if (!title.contains(keyword)) {
                        videos.remove(squareVideo);
                        // Removal shifts later videos left, so stepping back re-checks the same
                        // index; with titles [a, b, c] and only b removed, j returns to 1 and c is
                        // tested next.
                        j--;
                    }
                }
                if (videos.size() <= 0) {
                    list.remove(squareSection);
                    // Same step-back as above, so the section that moved into slot i is still
                    // tested.
                    i--;
                }
            }
            return list;
        } else {
            return new ArrayList();
        }
    }

    public static void initRealm(Context context) {
        Realm.init(context);
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder().name("liulu.realm").schemaVersion(1);
        builder.b();
        RealmConfiguration configuration = builder.build();
        realm = Realm.getInstance(configuration);
    }

    public static void saveTopic(final SquareTopic topic) {
        // Upserts inside a write transaction, since Realm allows writes only there.
        realm.executeTransaction(realm -> realm.copyToRealmOrUpdate(topic));
    }

    public static void saveUser(SquareUser user) {
        realm.executeTransaction(realm -> realm.copyToRealmOrUpdate(user));
    }

    public static void deleteAll(Class clazz) {
        // The query runs outside the transaction; only the deletion needs the write transaction.
        RealmResults results = realm.where(clazz).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                results.deleteAllFromRealm();
            }
        });
    }

    public static void deleteWhere(Class clazz, String fieldName, String value) {
        // Only the first object whose field equals the value is deleted; any further matches stay.
        RealmObject realmObject = (RealmObject) realm.where(clazz).equalTo(fieldName, value).findFirst();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realmObject.deleteFromRealm();
            }
        });
    }


    public static void saveVideo(String id, String title, boolean enabled,
                                 Integer duration, String location, String filePathName) {
        SquareVideo video = new SquareVideo();
        video.setId(id);
        video.setTitle(title);
        video.setEnabled(enabled);
        video.setDuration(duration);
        video.setLocation(location);
        video.setContent(filePathName);
        // The file path name must be a timestamp in this pattern; keeping only its year-month-day
        // part means every video recorded on the same day lands in the same section.
        Date date = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", filePathName);
        String sectionTime = DateUtils.formatDate("yyyy-MM-dd", date);
        RealmResults<SquareSection> resultsSquareSection = queryFirst(SquareSection.class,
                "sectionTime", sectionTime);
        // queryFirst returns null instead of empty results, so null here means no section exists
        // yet for this day.
        if (resultsSquareSection != null) {
            SquareSection section = resultsSquareSection.first();
            SquareVideo squareVideo = null;
            RealmList<SquareVideo> videos = section.getVideos();
            // Linear scan for a video with the same id as the one being saved.
            Iterator<SquareVideo> iterator = videos.iterator();
            while (iterator.hasNext()) {
                SquareVideo next = iterator.next();
                if (next.getId().equals(video.getId())) {
                    squareVideo = next;
                    break;
                }
            }
            SquareVideo finalSquareVideo = squareVideo;
            // An existing copy is removed before the new video is added, so resaving an id
            // replaces it and moves it to the end of the list.
            realm.executeTransaction(realm -> {
                if (finalSquareVideo != null) {
                    section.getVideos().remove(finalSquareVideo);
                }
                section.getVideos().add(video);
                realm.copyToRealmOrUpdate(section);
            });
        } else {
            // First video of a new day: a fresh section keyed by the day string, holding a new
            // list with just this video.
            SquareSection section = new SquareSection();
            section.setVideos(new RealmList<>());
            section.setSectionTime(sectionTime);
            section.getVideos().add(video);
            realm.executeTransaction(realm -> realm.copyToRealmOrUpdate(section));
        }
    }

    /**
     * Returns null when nothing matches, rather than an empty result set.
     */
    private static RealmResults queryFirst(Class clazz, String fieldName, String value) {
        RealmQuery query = realm.where(clazz).equalTo(fieldName, value);
        RealmResults find = query.findAll();
        if (find != null && find.size() > 0) {
            return find;
        }
        return null;
    }

    /**
     * Gives detached copies of every stored object of the class, or an empty list when none exist.
     */
    public static ArrayList queryAll(Class clazz) {
        RealmResults find = realm.where(clazz).findAll();
        if (find != null && find.size() > 0) {
            return (ArrayList) realm.copyFromRealm(find);
        }
        return new ArrayList();
    }

}
