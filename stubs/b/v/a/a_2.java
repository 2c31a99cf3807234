// Stand-in for zaaach CityPicker 2.x (com.zaaach.citypicker.CityPicker): holds the picker's options; the code never calls show().
package b.v.a;

import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;

public class a_2 {
    private final WeakReference<FragmentActivity> activity;
    private boolean enableAnim;
    private b.v.a.d.b_2 locatedCity;
    private b.v.a.c.a_2 onPickListener;

    private a_2(FragmentActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /** from(activity) */
    public static a_2 a(FragmentActivity activity) {
        return new a_2(activity);
    }

    /** enableAnimation(enable) */
    public a_2 a(boolean enable) {
        enableAnim = enable;
        return this;
    }

    /** setLocatedCity(city) */
    public a_2 a(b.v.a.d.b_2 city) {
        locatedCity = city;
        return this;
    }

    /** setOnPickListener(listener) */
    public a_2 a(b.v.a.c.a_2 listener) {
        // Unlike CityPicker, this stub has no show(), so these stored options are never read and
        // the listener is never called.
        onPickListener = listener;
        return this;
    }
}
