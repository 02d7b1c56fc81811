package com.lanbelor.bm.push;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.beautifulmumu.R;

import com.lanbelor.bm.presentation.view.contact.impl.ContactTabFragment;
import com.lanbelor.bm.presentation.view.main.impl.MainActivity_;
import com.lanbelor.bm.presentation.view.main.impl.WelcomeActivity_;
import com.lanbelor.bm.session.AccountTestBase;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A tapped push notification whose route is "discovery" brings the app up and, once it has
 * gone through its start, the main screen switches to tab 1 ("我的医生").
 */
public class PushRouteTest extends AccountTestBase {

    @Test
    public void discoveryRouteSwitchesMainToTabOne() throws Exception {
        String phone = newPhone();
        serverUser(phone, "pw123456");
        loginAs(phone, "pw123456");

        UMessage message = new UMessage();
        message.after_open = "go_activity";
        message.activity = RouteNames.ROUTE_DISCOVERY;
        clickHandler().openActivity(app(), message);

        Intent launched = nextStarted();
        assertEquals(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()).getComponent(), launched.getComponent());

        // the app goes through its start: the splash, then (the user is logged in) the main screen
        WelcomeActivity_ welcome = launch(WelcomeActivity_.class, launched);
        welcome.findViewById(R.id.skipView).performClick();
        Intent next = nextStarted();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        MainActivity_ main = launch(MainActivity_.class, next);
        ViewGroup tabs = main.findViewById(R.id.tablayout);
        until("tab 1 selected", () -> tabs.getChildAt(1).isSelected());
        assertTrue(!tabs.getChildAt(0).isSelected());

        // the tab's header shows its right button (我的订单) whole
        until("the tab laid out", () -> contactTab(main) != null && contactTab(main).findViewById(R.id.baseheader_func).getHeight() > 0);
        TextView orders = contactTab(main).findViewById(R.id.baseheader_func);
        assertEquals("我的订单", orders.getText().toString());
        assertTrue(orders.getHeight() >= orders.getLineHeight() + orders.getPaddingTop() + orders.getPaddingBottom());
    }

    private static View contactTab(MainActivity_ main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ContactTabFragment && tab.isVisible()) {
                return tab.getView();
            }
        }
        return null;
    }

    /** What the push SDK calls when its notification is tapped (as the app installed it). */
    private static UmengNotificationClickHandler clickHandler() throws Exception {
        Field f = PushAgent.class.getDeclaredField("clickHandler");
        f.setAccessible(true);
        return (UmengNotificationClickHandler) f.get(PushAgent.getInstance(app()));
    }
}
