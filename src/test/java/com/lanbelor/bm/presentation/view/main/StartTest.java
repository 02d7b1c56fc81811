/*
 * Covers the splash screen and the main screen around the countdown and screen rebuilds. Skipping
 * from the splash starts the login screen when no user is stored, or the main screen after
 * loginAs. Two tests drain the main looper in real time for six seconds so that countdown
 * callbacks run. One of them checks that a splash rebuilt during the countdown starts exactly one
 * next screen. The last test checks that a rebuilt main screen shows a single visible tab.
 */
package com.lanbelor.bm.presentation.view.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.lanbelor.bm.session.AccountTestBase;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.login.impl.LoginActivity_;
import com.lanbelor.bm.presentation.view.main.impl.MainActivity_;
import com.lanbelor.bm.presentation.view.main.impl.WelcomeActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The splash shows the server's ad, and skip leads a user who never logged in to the login screen, a logged-in one to the main screen. */
public class StartTest extends AccountTestBase {

    @Test
    public void splashShowsAdThenSkipOpensLogin() throws Exception {
        WelcomeActivity_ welcome = launch(WelcomeActivity_.class, new Intent(app(), WelcomeActivity_.class));
        ImageView ad = welcome.findViewById(R.id.image);
        // The ad image arrives from the server after launch, so the test waits until the view has
        // a drawable.
        until("the ad image from the server", () -> ad.getDrawable() != null);

        welcome.findViewById(R.id.skipView).performClick();
        // The skip click starts the next screen at once, so it is read without a wait.
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());

        // Skipping ends the countdown: nothing more starts when its five seconds run out.
        long end = System.currentTimeMillis() + 6000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Null here means the countdown started nothing more after the skip.
        assertNull(nextStarted());
    }

    @Test
    public void storedUserSkipsToMain() throws Exception {
        String phone = newPhone();
        serverUser(phone, "secret1");
        // The user is stored before the splash opens, because skip chooses its target from the
        // stored user.
        loginAs(phone, "secret1");
        WelcomeActivity_ welcome = launch(WelcomeActivity_.class, new Intent(app(), WelcomeActivity_.class));
        welcome.findViewById(R.id.skipView).performClick();
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashTurnedDuringCountdownLeadsOnOnce() throws Exception {
        ActivityController<WelcomeActivity_> welcome = Robolectric.buildActivity(WelcomeActivity_.class, new Intent(app(), WelcomeActivity_.class)).setup();
        // Rebuilds the activity during the countdown, so both the old instance and the new one
        // could still act when the time runs out.
        welcome.recreate();
        long end = System.currentTimeMillis() + 6000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Exactly one start is expected: the first call must find one and the second must find
        // none.
        assertNotNull(nextStarted());
        assertNull(nextStarted());
    }

    @Test
    public void mainTurnedShowsOneTab() throws Exception {
        String phone = newPhone();
        serverUser(phone, "secret1");
        loginAs(phone, "secret1");
        ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class, new Intent(app(), MainActivity_.class)).setup();
        // Idling before and after recreate lets the fragment transactions of each instance finish
        // before counting.
        ShadowLooper.idleMainLooper();
        main.recreate();
        ShadowLooper.idleMainLooper();
        int shown = 0;
        for (Fragment tab : main.get().getSupportFragmentManager().getFragments()) {
            // Counts the visible fragments in the tab container. A rebuild that adds a tab on top
            // of the restored ones would make this count more than one.
            shown += tab.getId() == R.id.main_fragment_container && tab.isVisible() ? 1 : 0;
        }
        assertEquals(1, shown);
    }
}
