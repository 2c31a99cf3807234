/*
 * Runs the app from the command line as a single Robolectric test. start() opens an activity
 * chosen by system properties and lets network answers posted to the main looper run for about
 * three seconds. It then lays the window out at 1080 × 1920 and prints the text of visible
 * TextViews in reading order. In NATIVE graphics mode only, it also draws the window into
 * target/<Activity>.png. The Runner's static block must set the graphics mode before Robolectric
 * starts the test.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's start command (README, "Start"): like `am start`, opens the launcher activity of the
 * manifest, or -Dactivity=.x.YActivity with -Dextras=key=value,..., then prints the text of the
 * visible views top to bottom and writes a PNG of the window to target/.
 */
@RunWith(StartApp.Runner.class)
public class StartApp {
    /**
     * Robolectric's NATIVE graphics mode, which draws the PNG, needs the native runtime's library
     * for this machine (its jar has Linux x86_64, macOS and Windows ones). Where there is none (Linux
     * on Arm), or -Drobolectric.graphicsMode=LEGACY is given, the app starts in the default mode.
     */
    public static class Runner extends RobolectricTestRunner {
        static {
            // Runs when JUnit loads the runner, before any test starts. Java's amd64 and arm64
            // arch names become x86_64 and aarch64, so Linux on amd64 looks for
            // native/linux/x86_64/ on the classpath. Any OS that is neither Linux nor macOS is
            // taken as Windows.
            String os = System.getProperty("os.name").toLowerCase();
            String arch = System.getProperty("os.arch").replace("amd64", "x86_64").replace("arm64", "aarch64");
            String dir = "native/" + (os.contains("linux") ? "linux" : os.contains("mac") ? "mac" : "windows") + "/" + arch + "/";
            // Only an unset property is filled in, so an explicit LEGACY or NATIVE given on the
            // command line is kept.
            if (System.getProperty("robolectric.graphicsMode") == null && Runner.class.getClassLoader().getResource(dir) != null) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws Exception {
        // BackendServer.start() is called directly here, because TestSupport is package-private in
        // another package.
        System.out.println("=== backend stand-in at " + BackendServer.start().getHost());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        } else {
            // A leading dot is relative to the package: -Dactivity=.login.LoginActivity becomes
            // pkg + ".login.LoginActivity". Any other name is taken as a full class name.
            intent = new Intent().setClassName(pkg, name.startsWith(".") ? pkg + name : name);
        }
        // With no extras the split gives one empty string, which has no '=' and is skipped. Only
        // the first '=' splits, so a=1,b=x=y gives a → "1" and b → "x=y". eq > 0 also skips a pair
        // with an empty key, and values are always strings.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        // Both the launcher case and -Dactivity end here, loading the class named by the intent's
        // component. asSubclass throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // 30 rounds of 100 ms is about three seconds; answers that arrive later are not printed or
        // drawn.
        for (int i = 0; i < 30; i++) { // let network answers arrive and be posted to the main thread
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the decor view at exactly 1080 × 1920 px, so every view has a
        // position for getGlobalVisibleRect in the sort below.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<TextView> texts = new ArrayList<>();
        collect(root, texts);
        texts.sort((a, b) -> {
            Rect ra = new Rect(), rb = new Rect();
            a.getGlobalVisibleRect(ra);
            b.getGlobalVisibleRect(rb);
            // Reading order is by top, then by left. List.sort is stable, so views at the same
            // point keep their tree order.
            return ra.top != rb.top ? Integer.compare(ra.top, rb.top) : Integer.compare(ra.left, rb.left);
        });
        System.out.println("=== " + cls.getName());
        for (TextView t : texts) System.out.println(t.getText());
        // This reads the property the Runner set, so a LEGACY run, or a machine without the native
        // library, prints text only.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("=== no PNG: Robolectric's native graphics has no library for this machine (or LEGACY was asked for)");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // target is resolved against the working directory and must already exist, or
        // FileOutputStream throws.
        File png = new File("target", cls.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument has no effect here because PNG is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== PNG: " + png.getAbsolutePath());
    }

    private static void collect(View v, List<TextView> out) {
        // A view that is not VISIBLE cuts off its whole subtree. Only the view's own flag is
        // checked, since its ancestors were checked on the way down.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
