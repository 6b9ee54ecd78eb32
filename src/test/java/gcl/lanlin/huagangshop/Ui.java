package gcl.lanlin.huagangshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Small UI helpers the job tests share: reading views, tapping, list rows, dialogs, fragments and
 * screens started for one test.
 */
final class Ui {
    /**
     * Static, so it lives across tests in one run. Screens stay here from start until closeAll or
     * closeFinished removes them.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private Ui() {
    }

    /** The text of the TextView with this id under the view. */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id on the screen. */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id in the dialog. */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Types the text into the EditText with this id under the view. */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Types the text into the EditText with this id on the screen. */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The row view the list's adapter makes for this position. */
    static View row(AdapterView<?> list, int position) {
        // A null convertView makes the adapter build a new row on every call. Taps on one returned
        // row do not show on another.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * A tap, then the wait a user leaves before the next one: requests and what the main looper has due
     * (ButterKnife enables clicks again by a post and drops a tap that follows at once).
     */
    static void click(View view) {
        view.performClick();
        Backend.await();
    }

    /** Taps the view with this id under the parent, as {@link #click(View)}. */
    static void click(View parent, int id) {
        click(parent.findViewById(id));
    }

    /** The latest dialog, a v7 AlertDialog. */
    static AlertDialog alert() {
        // Null if no dialog was shown; a ClassCastException if the latest one is not a v7
        // AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The activity's first fragment of this type. */
    static Fragment fragment(FragmentActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        // Fails the test instead of returning null, so a missing fragment shows at the lookup.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Clicks a bottom tab and returns the view of the fragment it shows. */
    static View tab(MainActivity main, int radio) {
        click(main.findViewById(radio));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the first visible fragment, which assumes only the tapped tab's fragment is
            // visible.
            if (f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError("no visible tab");
    }

    /** Taps the view that opens the city picker, turns its three wheels to these rows and taps 确定. */
    static void pickCity(View opener, int province, int city, int district) {
        click(opener);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        List<View> views = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), views);
        // Wheels get these rows in the order the walk finds them: first picker province, second
        // city, third district. A fourth NumberPicker would run past the array.
        int[] choice = {province, city, district};
        int column = 0;
        Button sure = null;
        for (View view : views) {
            if (view instanceof NumberPicker) {
                ((NumberPicker) view).setValue(choice[column++]);
            } else if (view instanceof Button && "确定".contentEquals(((Button) view).getText())) {
                sure = (Button) view;
            }
        }
        click(sure);
        assertFalse(picker.isShowing());
    }

    private static void collect(View view, List<View> out) {
        // Parent before children, so the list follows the on-screen order of the layout tree.
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Starts the screen (create to resume), waits for its requests, and keeps it for {@link #closeAll()}. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, resume and makes the screen visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        Backend.await();
        return controller.get();
    }

    /** Lets the screens {@link #start}ed so far that have finished go as the system would. */
    static void closeFinished() {
        // Loops over a copy, so removing from STARTED inside the loop does not throw
        // ConcurrentModificationException.
        for (ActivityController<?> controller : new ArrayList<>(STARTED)) {
            if (controller.get().isFinishing()) {
                // Pause, stop, destroy in the order the system uses, so each screen's teardown
                // runs as usual.
                controller.pause().stop().destroy();
                STARTED.remove(controller);
            }
        }
    }

    /**
     * Lets the screens {@link #start}ed so far go as the system would (pause, stop, destroy), so their
     * fragments leave the event bus; call it after each test that starts screens.
     */
    static void closeAll() {
        for (ActivityController<?> controller : STARTED) {
            controller.pause().stop().destroy();
        }
        // Cleared so the next test does not destroy these screens a second time.
        STARTED.clear();
    }
}
