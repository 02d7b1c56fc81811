/*
 * Shared helpers for screen tests built on AppTestBase: launching the screen the app asked to
 * start, and searching an activity's view tree for shown text, list rows or the first view of a
 * type. The Activity overloads first idle the main looper, so posted UI work has run before the
 * search. After each test, Picasso's static singleton is cleared by reflection.
 */
package com.lanbelor.bm.presentation.view.doctor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.beautifulmumu.AppTestBase;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.junit.Assert.assertNotNull;

/** Helpers of the screen tests of finding care (doctors, diseases, treat centres, online list, consult). */
public abstract class ScreenTestBase extends AppTestBase {

    /** The next test's BmApplication sets Picasso's singleton again, which Picasso allows only once per JVM. */
    @After
    public void forgetPicasso() throws Exception {
        // The field is static, so set(null, null) clears it, and the next test's singleton can be
        // set again.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** A screen the app's own start(...) methods can be called from (they need an activity context). */
    protected static Activity host() {
        // A plain Activity with no layout of its own, taken through create, start and resume by
        // setup().
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Launches the activity that the app has just asked to start. */
    protected static Activity launchNext() throws Exception {
        Intent intent = nextStarted();
        assertNotNull("no screen was started", intent);
        // The class is loaded from the intent's component name, so the exact class the app
        // targeted is launched; asSubclass throws ClassCastException if that class is not an
        // Activity.
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    public static boolean shows(View root, String text) {
        // A depth-first search that is true when a shown TextView contains the text as a
        // substring. Buttons and EditTexts extend TextView, so their text counts too. isShown also
        // checks ancestors, so nothing under a hidden view ever matches.
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static boolean shows(Activity activity, String text) {
        ShadowLooper.idleMainLooper();
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** The shown item (of any shown list) that holds the text, scrolling the list to reach it; or null. */
    protected static View item(View root, String text) {
        // A list is searched only when it is shown and has an adapter. Each position is scrolled
        // to, then the list is measured and laid out by hand at no less than 400 pixels high, so a
        // list of zero height still binds the row before findViewHolderForAdapterPosition looks it
        // up.
        if (root instanceof RecyclerView && root.isShown() && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView list = (RecyclerView) root;
            for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
                list.scrollToPosition(p);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(Math.max(list.getHeight(), 400), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + list.getMeasuredHeight());
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
                if (holder != null && shows(holder.itemView, text)) {
                    return holder.itemView;
                }
            }
            // A list without a match returns null, and its children are not walked further; the
            // caller's loop goes on with the list's siblings.
            return null;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = item(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View item(Activity activity, String text) {
        ShadowLooper.idleMainLooper();
        return item(activity.getWindow().getDecorView(), text);
    }

    /** The texts on the screen, for failure messages. */
    protected static String texts(Activity activity) {
        // Each shown, non-empty text is followed by " | ", in depth-first order.
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        // The root itself is tested first. The result is the first match in depth-first order, or
        // null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
