/*
 * Launches one activity the way the launcher would and records how it ends up. It builds the
 * intent from system properties and parses extras from a comma-separated string. It pre-registers
 * the binder of the service that the app binds, starts the activity and advances the main looper
 * by three seconds. Then it draws the decor view into a PNG and walks the visible view tree for
 * texts. Only the default launch is checked with assertions; a named activity is just rendered and
 * reported.
 */
package com.bririfen.clean.security.android.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.activity.GuideActivity;
import com.bririfen.clean.security.android.boost.service.CleanerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app as Android would (the manifest's Application, then the MAIN/LAUNCHER
 * activity), lets it settle, writes target/screens/&lt;activity&gt;.png and prints the visible texts.
 * Like {@code am start}, {@code -Dstart.activity=.activity.MainActivity} starts another activity,
 * {@code -Dstart.action=...} sets the action and {@code -Dstart.extras=key=value,...} the extras
 * (ints and true/false are typed; {@code key:long=5} or {@code key:string=5} names the type).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            // A name starting with a dot is appended to the package name. For example,
            // ".activity.MainActivity" becomes the package plus ".activity.MainActivity".
            intent = new Intent(Intent.ACTION_MAIN).setClassName(context,
                    name.startsWith(".") ? context.getPackageName() + name : name);
        }
        String action = System.getProperty("start.action", "");
        if (!action.isEmpty()) {
            intent.setAction(action);
        }
        // An empty property splits into one empty pair, which putExtras skips, so no extras are
        // added.
        putExtras(intent, System.getProperty("start.extras", ""));
        // Robolectric's bindService hands over no binder: the service the app binds is created, as
        // a bind would create it, and its binder is handed to the app's connections.
        Intent bind = new Intent(context, CleanerService.class);
        IBinder binder = Robolectric.buildService(CleanerService.class, bind).create().get().onBind(bind);
        // Registered before the activity is built, so a bindService made during onCreate already
        // finds this binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), binder);

        // The component's class must be an Activity on the test classpath; asSubclass throws
        // ClassCastException otherwise.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs every main-looper task due within three seconds of simulated time, such as delayed
        // posts and animation steps, before the screen is captured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        File png = screenshot(activity);
        List<String> texts = new ArrayList<>();
        visibleTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Started " + type.getName() + " -> " + png);
        for (String text : texts) {
            System.out.println("  " + text);
        }

        if (name.isEmpty()) {
            // the first launch shows the start page with its Start button
            assertEquals(GuideActivity.class, type);
            assertFalse(activity.isFinishing());
            assertFalse(texts.isEmpty());
        }
    }

    private static void putExtras(Intent intent, String extras) {
        // Each pair is key=value, with an optional ":type" on the key. For example,
        // "count=5,big:long=5,on=true,id:string=7,x=a" gives int 5, long 5, boolean true, String
        // "7" and String "a".
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            // Skips a pair with no '=' (index -1) or with an empty key ('=' first).
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            String kind = "";
            if (key.contains(":")) {
                kind = key.substring(key.indexOf(':') + 1);
                key = key.substring(0, key.indexOf(':'));
            }
            if (kind.equals("long")) {
                intent.putExtra(key, Long.parseLong(value));
            } else if (kind.equals("string")) {
                intent.putExtra(key, value);
            } else if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
    }

    private static File screenshot(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // createBitmap needs a positive width and height, so the decor must already be laid out;
        // setup makes the activity visible first.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("basedir", "."), "target/screens");
        dir.mkdirs();
        // The file is named after the activity's simple class name, so a later run of the same
        // activity overwrites it.
        File file = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void visibleTexts(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // pruned with its children.
        if (!view.isShown()) {
            return;
        }
        // Subclasses such as Button and EditText count too; empty texts are skipped, and texts are
        // collected in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), texts);
            }
        }
    }
}
