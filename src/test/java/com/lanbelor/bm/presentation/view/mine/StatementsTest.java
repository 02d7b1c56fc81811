/*
 * Lists the statements of one month on the account screen. The test seeds one order paid now and
 * one paid a month earlier, then opens the screen with a balance of 86.0, which is the sum of the
 * two amounts. It first expects only this month's order and a total of 66. Picking last month in
 * the popup must switch the list to the other order and a total of 20. findText searches a view
 * tree for text and serves every check.
 */
package com.lanbelor.bm.presentation.view.mine;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.beautifulmumu.R;

import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.setup.impl.MyAccountActivity_;
import com.lanbelor.bm.session.AccountTestBase;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import stubs.server.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The statements of the month picked in the popup, with the month's totals. */
public class StatementsTest extends AccountTestBase {

    /**
     * Depth-first search: a view's own text is checked before its children, and children in index
     * order. It returns the first TextView whose text contains part, or null when none does.
     */
    static TextView findText(View v, String part) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Stores an order for the user with its pay time formatted as a date and time, and returns the
     * object the store's insert gives back.
     */
    private static JsonObject paid(JsonObject user, String orderNo, String service, double price, Date when) {
        JsonObject paid = new JsonObject();
        paid.addProperty("uid", user.get("id").getAsString());
        paid.addProperty("orderNo", orderNo);
        paid.addProperty("serviceName", service);
        paid.addProperty("price", price);
        paid.addProperty("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(when));
        return StubServer.store().insert("orders", paid);
    }

    @Test
    public void paymentsOfThePickedMonthAreListed() throws Exception {
        String phone = newPhone();
        JsonObject user = serverUser(phone, "secret1");
        paid(user, "S" + phone, "电话咨询", 66.0, new Date());
        Calendar lastMonth = Calendar.getInstance();
        // Calendar.add rolls January back to December of the previous year and clamps the day, so
        // the 31st of March becomes the last day of February.
        lastMonth.add(Calendar.MONTH, -1);
        paid(user, "L" + phone, "门诊预约", 20.0, lastMonth.getTime());
        loginAs(phone, "secret1");

        Intent intent = new Intent(app(), MyAccountActivity_.class).putExtra("flag_balance", 86.0);
        MyAccountActivity_ account = launch(MyAccountActivity_.class, intent);
        View root = account.getWindow().getDecorView();
        until("this month's payment", () -> findText(root, "电话咨询") != null);
        until("this month's spending", () -> findText(root, "支出：￥66") != null);
        // The payment is listed with a minus sign, as -66.
        assertNotNull(findText(root, "-66"));
        assertNotNull(findText(root, "订单号：S" + phone));
        // Last month's order must not be listed before another month is picked.
        assertNull(findText(root, "门诊预约"));

        root.findViewById(R.id.calendar).performClick();
        PopupWindow months = org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow();
        View monthList = months.getContentView();
        // The label must be formatted the same way the popup formats its months, with the year and
        // the two-digit month in this pattern.
        String last = new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(lastMonth.getTime());
        until("the months listed", () -> findText(monthList, last) != null);
        ((View) findText(monthList, last).getParent()).performClick();
        until("last month's payment", () -> findText(root, "门诊预约") != null);
        until("last month's spending", () -> findText(root, "支出：￥20") != null);
        assertNotNull(findText(root, "订单号：L" + phone));
        // After switching months, this month's order must no longer be listed.
        assertNull(findText(root, "电话咨询"));
    }
}
