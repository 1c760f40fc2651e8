/*
 * Launches the app as the home screen would, inside the Robolectric host with native graphics,
 * then records what the first screen shows. The launch method runs in a fixed order: it starts the
 * card server and installs the scanner service, resolves and builds the package's launcher
 * activity, and pumps the main looper so background work can post its results. Only then does it
 * print the view texts and draw the window. printTexts walks the view tree depth first and prints
 * each visible TextView, including buttons and edit fields.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import selvilia.scancenter.jobmgr.JobMgrService;
import stubs.cardserver.CardServer;

/**
 * Plays the Android launcher in the Robolectric host: starts the activity that the manifest marks
 * MAIN/LAUNCHER, with the card server stand-in on localhost:9080 and the scanner stand-in installed
 * (its feed is target/scanner-feed), prints the texts of its visible views and saves a picture of the
 * screen to target/launch-screen.png. Not a test: it asserts nothing and the test command doesn't run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CardServer server = new CardServer();
        server.start(9080);
        File feed = new File("target/scanner-feed");
        // mkdirs returns false when the folder already exists, so a feed left by an earlier run is
        // reused.
        feed.mkdirs();
        JobMgrService.install(app, feed);

        // setPackage limits resolution to this app's own activities; if none declares
        // MAIN/LAUNCHER, resolveActivity returns null and the next line's info.activityInfo throws
        // NullPointerException.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        // Gives the intent an explicit component, so the built activity's getIntent() looks like a
        // real launcher start.
        launcher.setClassName(app, info.activityInfo.name);
        // setup() drives create, start, postCreate, resume and visible, so the activity is fully
        // on screen before the looper is pumped.
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        // 300 passes of idle plus a 10 ms sleep give background threads at least about 3 s to post
        // callbacks to the main looper, which idle then runs.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(screen);
        // Nothing has sized the decor view off screen, so it is measured and laid out at exactly
        // 480x800 before drawing; without this it draws at zero size and the PNG stays blank.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/launch-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Saved " + png.getAbsolutePath());
        server.stop();
    }

    private static void printTexts(View view) {
        // INVISIBLE and GONE both stop the walk, so nothing below a hidden parent is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text prints the hint in parentheses; with no hint set, getHint() is null
            // and the line reads "(null)".
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
