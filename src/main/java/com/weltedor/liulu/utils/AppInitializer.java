// The app's own missing AppInitializer: process-wide setup run as the first screen is built.
package com.weltedor.liulu.utils;

import android.support.v7.app.AppCompatDelegate;

/**
 * BaseActivity calls init() as each screen is constructed; only the first call does anything.
 * It lets AppCompat inflate vector drawables from resources on every API level.
 */
public final class AppInitializer {
    /**
     * Static, so it lasts as long as the process: every screen after the first finds it true and
     * skips the setup.
     */
    private static boolean initialized;

    private AppInitializer() {
    }

    public static void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        // A process-wide AppCompat switch, so setting it once covers every screen built
        // afterwards.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
