/*
 * Swaps the callback held in AnalyticsHelper's static field for a recorder that notes page starts
 * and ends and forwards every call to the original, then runs the hub screen through setup and
 * pause. The recorded list must hold exactly one start and one end under the screen's title
 * string. The original callback is put back in finally so later tests see it unchanged.
 */
package com.lanbelor.bm.analytics;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.bm.lib.common.android.analytics.AnalyticsCallback;
import com.bm.lib.common.android.analytics.AnalyticsHelper;
import com.lanbelor.bm.session.AccountTestBase;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.analytics.umeng.UmengAnalytics;
import com.lanbelor.bm.presentation.view.bluetooth.HardwareActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app reports to its Umeng analytics each screen's page start and end under the
 * screen's title.
 */
public class PageAnalyticsTest extends AccountTestBase {

    @Test
    public void screenReportsPageStartAndEndUnderItsTitle() throws Exception {
        // Creates the app first, so its start-up has set the static callback before the field is
        // read.
        app();
        Field f = AnalyticsHelper.class.getDeclaredField("callback");
        f.setAccessible(true);
        AnalyticsCallback umeng = (AnalyticsCallback) f.get(null);
        assertTrue(umeng instanceof UmengAnalytics);
        List<String> seen = new ArrayList<>();
        f.set(null, new AnalyticsCallback() {
            public void init() { }
            // Each page call is recorded and then forwarded, so the real analytics still sees it.
            public void onPageStart(Activity page, String name) { seen.add("start " + name); umeng.onPageStart(page, name); }
            public void onPageEnd(Activity page, String name) { seen.add("end " + name); umeng.onPageEnd(page, name); }
            public void onFragmentStart(Fragment page, String name) { umeng.onFragmentStart(page, name); }
            public void onFragmentEnd(Fragment page, String name) { umeng.onFragmentEnd(page, name); }
            public void onEvent(String module) { umeng.onEvent(module); }
            public void onEventWithMap(String module, Map<String, String> attributes) { umeng.onEventWithMap(module, attributes); }
        });
        try {
            // setup runs the screen through create, start and resume, giving the start event;
            // pause gives the end event.
            Robolectric.buildActivity(HardwareActivity_.class, new Intent(app(), HardwareActivity_.class)).setup().pause();
            String title = app().getString(R.string.title_device);
            // Only page events are recorded, so fragment events or a second start would change
            // this list and fail the check.
            assertEquals(Arrays.asList("start " + title, "end " + title), seen);
        } finally {
            f.set(null, umeng);
        }
    }
}
