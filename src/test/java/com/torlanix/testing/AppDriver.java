/*
 * Static helpers that drive Robolectric activities the way a user would. start, back, launch and
 * next keep STACK in step with Android's lifecycle: they pause and stop the covered screen, and
 * restart it when the top one finishes. Every step that can start work ends with settle, which
 * idles the main looper until both it and ShopServer report quiet for five rounds in a row. texts
 * reads the visible text of a view tree, and screenshot renders a window to a PNG file.
 */
package com.torlanix.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.WelcomePageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import standin.shop.ShopServer;

/** Drives the app as a user would: starts screens, lets the app talk to the stand-in server, reads what shows. */
public final class AppDriver {

    /** The screens started so far, the top one first. */
    private static final Deque<ActivityController<? extends Activity>> STACK = new ArrayDeque<>();

    private AppDriver() {
    }

    /** Runs the main looper until it and the app's calls to the stand-in server are quiet (at most 20 s). */
    public static void settle() {
        long end = System.currentTimeMillis() + 20000;
        int quietRounds = 0;
        // Five quiet rounds in a row are needed, each followed by a 40 ms sleep. One busy round
        // resets the count, and after 20 s of wall time the loop gives up without failing.
        while (quietRounds < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The looper was just idled, so isIdle fails only when something posted new work in
            // the meantime.
            boolean quiet = ShopServer.isQuiet(150) && shadowOf(Looper.getMainLooper()).isIdle();
            quietRounds = quiet ? quietRounds + 1 : 0;
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting early.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Starts an activity with the given intent over the current one (which pauses and stops), and returns it. */
    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        ActivityController<? extends Activity> covered = STACK.peek();
        if (covered != null && !covered.get().isFinishing()) {
            // As on a device, the covered screen pauses before the new one is created and stops
            // only after the new one is set up; a finishing screen gets neither call.
            covered.pause();
        }
        // setup runs create, start, post-create and resume, and makes the activity visible.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        if (covered != null && !covered.get().isFinishing()) {
            covered.stop();
        }
        STACK.push(controller);
        settle();
        return controller.get();
    }

    /**
     * Presses back on the top screen unless it is already finishing; once it finishes, it is destroyed and the
     * screen below comes back (restart, resume). Returns the screen now on top.
     */
    public static Activity back() {
        // Needs at least one started screen. onBackPressed may be handled without finishing, for
        // example by a fragment back stack, and then the stack stays as it is.
        if (!STACK.peek().get().isFinishing()) {
            STACK.peek().get().onBackPressed();
            settle();
        }
        if (STACK.peek().get().isFinishing()) {
            STACK.pop().pause().stop().destroy();
            // Screens below that have also finished are destroyed, but the bottom one is always
            // kept and brought back.
            while (STACK.size() > 1 && STACK.peek().get().isFinishing()) {
                STACK.pop().destroy();
            }
            STACK.peek().restart().resume();
            settle();
        }
        return STACK.peek().get();
    }

    /** Starts the app from its launcher, lets the splash finish, and returns the screen it opened. */
    public static Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), WelcomePageActivity.class.getName());
        start(WelcomePageActivity.class, launcher);
        // The welcome screen asks for its next screen during setup and settle, and next starts
        // that screen; the result is null if it asked for none.
        return next();
    }

    /**
     * Starts the activity of this app that the app last asked for, and returns it (null when none was asked for).
     * Intents for other apps (e.g. the system's permission dialog) are passed over.
     */
    @SuppressWarnings("unchecked")
    public static Activity next() {
        Intent intent;
        // Drains the started-intent queue: each intent is taken once, and intents that name no
        // class of this app are dropped.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // A link (no component) goes to the activity whose intent filter takes it, as the system resolves it.
            ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            // An explicit component wins over resolution, so an intent naming ProductPageActivity
            // starts it even when no filter matches.
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : resolved != null ? resolved.activityInfo.name : null;
            try {
                Class<?> target = name == null ? null : Class.forName(name);
                if (target != null && Activity.class.isAssignableFrom(target)) {
                    return start((Class<? extends Activity>) target, intent);
                }
            } catch (ClassNotFoundException e) {
                // not an activity of this app
            }
        }
        return null;
    }

    /** The texts of every shown TextView under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // INVISIBLE and GONE hide the whole subtree; unlike find, ancestors above the given view
        // are not checked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so the list holds only what a user can read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Width and height are at least 1, because a window that has not been laid out has size 0
        // and a bitmap cannot be empty.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
