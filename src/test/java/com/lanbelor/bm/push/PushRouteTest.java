package com.lanbelor.bm.push;

import android.content.Intent;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;

import com.lanbelor.bm.presentation.view.main.impl.MainActivity_;
import com.lanbelor.bm.session.AccountTestBase;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 80: a tapped push notification whose route is "discovery" brings the app up and the main
 * screen switches to tab 1 ("我的医生").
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

        MainActivity_ main = launch(MainActivity_.class, new Intent(app(), MainActivity_.class));
        ViewGroup tabs = main.findViewById(R.id.tablayout);
        until("tab 1 selected", () -> tabs.getChildAt(1).isSelected());
        assertTrue(!tabs.getChildAt(0).isSelected());
    }

    /** What the push SDK calls when its notification is tapped (as the app installed it). */
    private static UmengNotificationClickHandler clickHandler() throws Exception {
        Field f = PushAgent.class.getDeclaredField("clickHandler");
        f.setAccessible(true);
        return (UmengNotificationClickHandler) f.get(PushAgent.getInstance(app()));
    }
}
