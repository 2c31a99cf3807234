// Stand-in for QMUI 1.x QMUIStatusBarHelper (com.qmuiteam.qmui.util): translucent status bar and light status-bar mode on the Window.
package b.q.a.g;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class f_2 {

    /** translucent(activity, colorOn5x): content goes under the status bar; from 6.0 the bar is transparent, on 5.x it takes colorOn5x. */
    public static void b(Activity activity, int colorOn5x) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return;
        }
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Color.TRANSPARENT : colorOn5x);
    }

    /** setStatusBarLightMode(activity): dark status-bar icons; false where the system cannot do it. */
    public static boolean a(Activity activity) {
        // Below Android 6.0 this stub always gives false, while QMUI also tries the MIUI and Flyme
        // ways there and can give true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
