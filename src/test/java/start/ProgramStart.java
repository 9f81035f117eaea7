package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.facebook.soloader.SoLoader;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts each program the way Robolectric hosts an app, prints the screen that is showing
 * (activity and visible texts) and saves it as target/screens/PROGRAM.png:
 * mvn -B test -Dtest=ProgramStart#app (or #chatDemo). The name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyLoad.ON)
public class ProgramStart {

    /**
     * This host has no native libraries to offer, which Fresco's SoLoader is told before the
     * program creates its Application (hence the lazy Application) and starts Fresco.
     */
    static void createApplication() {
        SoLoader.setInTestMode();
        RuntimeEnvironment.getApplication();
    }

    /**
     * Serves src/test/resources/backend (run from the project folder) and points the app at it
     * through its "myIP" and "myZTIP" settings, with a device id as a device has (see {@link TestApp#create()}).
     */
    static void pointAppAtBackend() throws Exception {
        TestApp.create();
    }

    static Activity startApp() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName());
        return runOn(Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get(), 4000);
    }

    static Activity startChatDemo() {
        return runOn(Robolectric.buildActivity(cn.belvazo.MainActivity.class).setup().get(), 1000);
    }

    /**
     * Runs the main looper on for the given time, giving requests on other threads time to answer,
     * and follows each activity that gets started. Returns the activity showing at the end.
     */
    static Activity runOn(Activity activity, long millis) {
        Activity showing = activity;
        long end = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                Class<? extends Activity> type = activityClass(next);
                if (type != null) {
                    System.out.println("-> " + type.getName());
                    showing = Robolectric.buildActivity(type, next).setup().get();
                }
            }
        }
        return showing;
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        if (intent.getComponent() == null) {
            return null;
        }
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("-> not found: " + intent.getComponent().getClassName());
            return null;
        }
    }

    /** Prints the activity and the texts visible in it and in its open dialogs, and saves the PNG. */
    static void show(Activity activity, String program) throws Exception {
        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                windows.add(dialog.getWindow().getDecorView());
            }
        }
        System.out.println("== " + program + ": " + activity.getClass().getName());
        for (View window : windows) {
            printTexts(window);
        }
        File png = new File("target/screens/" + program + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            draw(windows).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static Bitmap draw(List<View> windows) {
        View screen = windows.get(0);
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        int height = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View window : windows) {
            if (window.getWidth() == 0 || window.getHeight() == 0) {
                window.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            }
            canvas.save();
            if (window != screen) {
                canvas.drawColor(0x99000000);
                canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
            }
            window.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    @Test
    @Config(application = MyApplication.class)
    public void app() throws Exception {
        createApplication();
        pointAppAtBackend();
        show(startApp(), "app");
    }

    @Test
    @Config(application = cn.belvazo.MyApplication.class)
    public void chatDemo() throws Exception {
        createApplication();
        cn.belvazo.utils.ChatSPUtil.saveString(cn.belvazo.utils.IhkChatIpManager.KEY_CHAT_IP, TestApp.backendUrl());
        cn.belvazo.utils.ChatSPUtil.saveString(cn.belvazo.utils.IhkChatIpManager.KEY_CHAT_ZT_IP, TestApp.backendUrl());
        show(startChatDemo(), "chatDemo");
    }
}
