// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary.ImmersionBar): status bar colour, dark font, fits window and keyboard mode, applied to the Window.
package b.k.a;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class e_2 {
    private Activity activity;
    private Window window;
    private int statusBarColor = Color.TRANSPARENT;
    private int navigationBarColor = Color.BLACK;
    private boolean statusBarDarkFont;
    private float statusBarAlpha;
    private boolean fits;
    private boolean keyboardEnable;
    private int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

    private e_2(Activity activity) {
        this.activity = activity;
        this.window = activity.getWindow();
    }

    /** with(Activity) */
    public static e_2 a(Activity activity) {
        return new e_2(activity);
    }

    /** with(Fragment): the bars belong to the fragment's activity window. */
    public static e_2 a(Fragment fragment) {
        return new e_2(fragment.getActivity());
    }

    /** statusBarColor(colorRes) */
    public e_2 c(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /** navigationBarColor(colorRes) */
    public e_2 a(int colorRes) {
        navigationBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /** statusBarDarkFont(dark, alpha): where dark icons are not supported the bar colour is darkened by alpha instead. */
    public e_2 a(boolean dark, float alpha) {
        statusBarDarkFont = dark;
        statusBarAlpha = dark && Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? alpha : 0f;
        return this;
    }

    /** statusBarDarkFont(dark) */
    public e_2 c(boolean dark) {
        return a(dark, 0f);
    }

    /** fitsSystemWindows(fits): the content is padded below the status bar. */
    public e_2 a(boolean fits) {
        this.fits = fits;
        return this;
    }

    /** keyboardEnable(enable) */
    public e_2 b(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    /** keyboardEnable(enable, softInputMode) */
    public e_2 a(boolean enable, int mode) {
        keyboardEnable = enable;
        keyboardMode = mode;
        return this;
    }

    /** init(): applies the settings to the window. */
    public void b() {
        // Below Lollipop this stub changes nothing, whereas ImmersionBar also handles KitKat
        // windows through a translucent status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (statusBarDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColorUtils.blendARGB(statusBarColor, Color.BLACK, statusBarAlpha));
        window.setNavigationBarColor(navigationBarColor);
        window.getDecorView().setSystemUiVisibility(uiFlags);
        ViewGroup content = window.getDecorView().findViewById(android.R.id.content);
        if (content != null) {
            content.setPadding(0, fits ? statusBarHeight() : 0, 0, 0);
        }
        // This stub only sets the soft input mode; ImmersionBar's keyboardEnable also watches the
        // window layout so that inputs stay above the keyboard.
        if (keyboardEnable) {
            window.setSoftInputMode(keyboardMode);
        }
    }

    /** destroy(): lets go of the activity and its window. */
    public void a() {
        activity = null;
        window = null;
    }

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
