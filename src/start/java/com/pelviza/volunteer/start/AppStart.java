package com.pelviza.volunteer.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.activites.LoadingActivity;
import com.pelviza.volunteer.activites.LoginActivity;
import com.pelviza.volunteer.activites.LoginSinUpActivity;
import com.pelviza.volunteer.activites.SplashScreen;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android would, under Robolectric: SplashScreen first, then each activity
 * that the app starts, in turn. Each screen's visible text is printed and a PNG of it is saved
 * under target/screens/. At LoadingActivity's choice it takes the volunteer path, or the TS
 * election path with -Dstart.ts=true. With -Dstart.login=phone:password it logs in at the log-in
 * screen, and at HomeActivity it opens the home list over the task screen. Run by the README's start
 * commands.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** With -Dstart.login=phone:password, the log-in screen is filled in and sent as a user would. */
    private static final String[] LOGIN = System.getProperty("start.login") == null ? null
            : System.getProperty("start.login").split(":", 2);

    @Test
    public void start() throws Exception {
        // Android creates the app's content provider when the app starts.
        Robolectric.setupContentProvider(RegisterationProvider.class, RegisterationProvider.AUTHORITY);
        Activity activity = Robolectric.buildActivity(SplashScreen.class).setup().get();
        int n = 0;
        while (activity != null) {
            show(activity, ++n);
            if (activity instanceof HomeActivity) {
                // The task screen's list icon opens the home list over it.
                shadowOf(activity).clickMenuItem(android.R.id.home);
                show(activity, ++n);
            }
            Intent next = nextStarted(5000);
            if (next == null && LOGIN != null && activity instanceof LoginSinUpActivity) {
                activity.findViewById(R.id.btn_log_in).performClick();
                next = nextStarted(5000);
            } else if (next == null && LOGIN != null && activity instanceof LoginActivity) {
                System.out.println("(log in as " + LOGIN[0] + ")");
                ((EditText) activity.findViewById(R.id.edt_phonenumber)).setText(LOGIN[0]);
                ((EditText) activity.findViewById(R.id.edt_password)).setText(LOGIN[1]);
                activity.findViewById(R.id.btn_submit).performClick();
                next = nextStarted(5000);
            }
            if (next == null && activity instanceof LoadingActivity) {
                int choice = Boolean.getBoolean("start.ts") ? R.id.btn_loading_ts_election : R.id.btn_loading_cbn_army;
                System.out.println("(choice: " + ((TextView) activity.findViewById(choice)).getText() + ")");
                activity.findViewById(choice).performClick();
                next = nextStarted(5000);
            }
            activity = next == null ? null : launch(next);
        }
        System.out.println("The app waits at the last screen.");
    }

    public static Intent nextStarted(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(100);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void show(Activity activity, int n) throws Exception {
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        String name = activity.getClass().getSimpleName();
        StringBuilder text = new StringBuilder();
        View root = activity.getWindow().getDecorView();
        collect(root, text);
        System.out.println("== " + name + " ==" + text);
        File dir = new File("target/screens");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", n, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence s = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (s != null && s.length() > 0) text.append("\n  ").append(s);
            else if (hint != null && hint.length() > 0) text.append("\n  [").append(hint).append("]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), text);
        }
    }
}
