/*
 * Drives the app under Robolectric from a launch intent to a saved screenshot: start builds the
 * intent, open creates each activity and pumps the main looper while answerPermissions and
 * runServices play the system's part, and after following started activities the last one is
 * printed and drawn. The fields carry state across every opened activity: running services by
 * class name, a start id counter, and the permission request already answered.
 */
package com.xiaomi.oga;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Not a test: starts the app the way Android would (the manifest's application, then the launcher
 * activity, or -Doga.activity=class with -Doga.extras=key=value,...), answers its permission requests
 * as the system dialog would (granted; denied with -Doga.deny=true), runs the services it starts,
 * follows the activities it opens, prints the one on screen (and a dialog showing over it) with their
 * visible texts and saves the screen to -Doga.png (target/screen.png). -Doga.user=ID records a
 * signed-in user in AppPrefs. The app talks to the backend replacement on this machine
 * (TestOgaApplication).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, ServiceController<Service>> services = new HashMap<>();
    /**
     * Incremented for every startCommand, so each delivery gets a fresh, increasing start id.
     */
    private int startId;
    /**
     * getLastRequestedPermission keeps returning the same request object, so identity with this
     * field marks it as handled and stops it from being answered again on every looper round.
     */
    private PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        if (System.getProperty("oga.user") != null) {
            // Written before any activity is created, so it is already stored when the first one
            // starts.
            com.xiaomi.oga.util.AppPrefs.setLogInUserId(app, System.getProperty("oga.user"));
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String name = System.getProperty("oga.activity", "");
        // With no class given, the first activity matching MAIN plus LAUNCHER in the app's own
        // package is used; get(0) throws if none matches.
        if (name.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
            name = launchers.get(0).activityInfo.name;
        }
        intent.setClassName(app, name);
        // Extras are always strings; each comma-separated entry splits at its first '=', so a=b=c
        // gives key a and value b=c, and entries without '=', including the empty default, are
        // skipped.
        for (String pair : System.getProperty("oga.extras", "").split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        Activity activity = open(intent);
        // Follows at most five further activity starts, opening each in turn; a start without an
        // explicit component ends the chain.
        for (int hops = 0; hops < 5; hops++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("started: " + next.getComponent().getClassName());
            activity = open(next);
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("on screen: " + activity.getClass().getName());
        printTexts(decor);
        // A decor that was never laid out reports a size of 0, and createBitmap rejects zero
        // dimensions, so each side is at least 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog whose context wraps this activity is drawn over it; a dialog
        // belonging to an earlier activity is ignored.
        if (dialog != null && dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity) {
            View over = dialog.getWindow().getDecorView();
            System.out.println("dialog over it: " + dialog.getClass().getName());
            printTexts(over);
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            if ((attributes.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // Emulates the dim behind the dialog as black at alpha 255 times dimAmount, so a
                // dimAmount of 0.6 gives alpha 153.
                canvas.drawARGB((int) (255 * attributes.dimAmount), 0, 0, 0);
            }
            // Centres the dialog window over the activity: a 720 px wide decor and a 600 px wide
            // dialog shift it 60 px right.
            canvas.translate((decor.getWidth() - over.getWidth()) / 2f, (decor.getHeight() - over.getHeight()) / 2f);
            over.draw(canvas);
        }
        String png = System.getProperty("oga.png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png);
    }

    /** Opens the activity and lets it settle for 3 s, answering its permission requests and running services. */
    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        // Thirty rounds of 100 ms looper time make the 3 s of simulated time; the 50 ms real sleep
        // lets background threads post their results before the next round.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            answerPermissions(controller);
            runServices();
        }
        return controller.get();
    }

    /** As the system's dialog: pauses the activity, grants (or denies) what it asked for, hands it the result. */
    private void answerPermissions(ActivityController<? extends Activity> controller) {
        PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        boolean deny = Boolean.getBoolean("oga.deny");
        if (deny) {
            shadowOf(app).denyPermissions(request.requestedPermissions);
        } else {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, deny ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED);
        // Pausing and resuming around the result reproduces the lifecycle an activity goes through
        // while the system permission dialog covers it.
        controller.pause();
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        controller.resume();
    }

    /** As Android: one instance a service class, created on its first start, destroyed when stopped. */
    @SuppressWarnings("unchecked")
    private void runServices() throws Exception {
        // Stops are handled before starts, so a service stopped and started again in the same
        // round is created anew instead of reusing a destroyed instance.
        for (Intent stop; (stop = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<Service> service = services.remove(stop.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            String name = start.getComponent().getClassName();
            if (!services.containsKey(name)) {
                System.out.println("service: " + name);
                services.put(name, Robolectric.buildService((Class<Service>) Class.forName(name), start).create());
            }
            // Every start, the first included, delivers its intent through startCommand with flags
            // 0.
            services.get(name).withIntent(start).startCommand(0, ++startId);
        }
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so recursion stops there; only
        // non-empty texts are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
