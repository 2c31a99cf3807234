// The app's own missing ActivityUtils: the stack of live screens that BaseActivity keeps.
package com.weltedor.liulu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseActivity adds each screen in onCreate and removes it in onDestroy, so the list holds the
 * live screens, oldest first. finishActivities, finishAllExcept and finishOtherActivities are one
 * call under three names and take the classes to keep; closeActivities takes the classes to close.
 */
public final class ActivityUtils {
    /**
     * Not synchronised; the lifecycle calls that change it run on the main thread.
     */
    private static final List<Activity> activities = new ArrayList<>();

    private ActivityUtils() {
    }

    public static void addActivity(Activity activity) {
        // There is no duplicate check, so adding the same screen twice keeps two entries.
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // remove drops only the first matching entry.
        activities.remove(activity);
    }

    public static void finishAll() {
        // An empty keep list means isKept is never true, so every live screen finishes.
        finishActivities();
    }

    /**
     * Finishes every live screen whose class is not one of keep. No classes finishes them all.
     */
    public static void finishActivities(Class<?>... keep) {
        // A copy, because a finishing screen may leave the list while this runs.
        for (Activity activity : new ArrayList<>(activities)) {
            // Screens already finishing are skipped, so finish is not called on them twice.
            if (!isKept(activity, keep) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void finishAllExcept(Class<?>... keep) {
        finishActivities(keep);
    }

    public static void finishOtherActivities(Class<?>... keep) {
        finishActivities(keep);
    }

    /**
     * Finishes the live screens of the given classes.
     */
    public static void closeActivities(Class<?>... classes) {
        for (Activity activity : new ArrayList<>(activities)) {
            // The same test as finishActivities, with the meaning flipped: a match here means the
            // screen closes.
            if (isKept(activity, classes) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * The newest live screen of exactly that class, or null.
     */
    public static BaseActivity getActivity(Class<?> cls) {
        // Scans from the newest end, so when several screens of cls are live the newest one is
        // returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            // An exact class match, so a subclass of cls is not found; a match that is not a
            // BaseActivity is skipped.
            if (activity.getClass() == cls && activity instanceof BaseActivity) {
                return (BaseActivity) activity;
            }
        }
        return null;
    }

    public static BaseActivity openActivity(Class<?> cls) {
        return getActivity(cls);
    }

    /**
     * Starts the screens in the order given, from the newest live screen, or from the
     * application in a new task when no screen is live.
     */
    public static void startActivity(Class<?>... classes) {
        // The newest screen launches the next one. With none live, the application context is
        // used, which needs FLAG_ACTIVITY_NEW_TASK below or startActivity throws.
        Context context = activities.isEmpty() ? MyApplication.appContext : activities.get(activities.size() - 1);
        for (Class<?> cls : classes) {
            // Each class starts in turn from the same context, so the last one given ends up on
            // top: startActivity(A.class, B.class) leaves B above A.
            Intent intent = new Intent(context, cls);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void openActivities(Class<?>... classes) {
        startActivity(classes);
    }

    /**
     * A result handed to the live screen of that class through its showMessage(String), the way
     * the pay screens take the entered pay password. With no such screen live the result is
     * dropped.
     */
    public static ResultCallback getCallback(Class<?> cls) {
        // Looked up once, when getCallback is called: a screen of cls opened later is not reached,
        // and the result goes to the screen found at that moment.
        final BaseActivity activity = getActivity(cls);
        return new ResultCallback() {
            @Override
            public void onResult(String result) {
                if (activity != null) {
                    activity.showMessage(result);
                }
            }
        };
    }

    public interface ResultCallback {
        void onResult(String result);
    }

    private static boolean isKept(Activity activity, Class<?>[] keep) {
        for (Class<?> cls : keep) {
            // An exact class comparison, as in getActivity, so subclasses do not match.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }
}
