/*
 * Drives the wallet screens end to end against the stub server. Each test creates a fresh server
 * user, logs in, launches a screen, and follows the intent each click starts into the next screen.
 * The JsonObject returned by serverUser is the server's own user record: points are set on it
 * before login, and the withdrawal is read back from it afterwards. Toasts, dialogs and popups are
 * read through Robolectric shadows.
 */
package com.lanbelor.bm.presentation.view.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.mine.impl.RechargeActivity_;
import com.lanbelor.bm.presentation.view.mine.impl.VerifyActivity_;
import com.lanbelor.bm.presentation.view.mine.impl.WithdrawAccountListActivity_;
import com.lanbelor.bm.presentation.view.mine.impl.WithdrawAddAccountActivity_;
import com.lanbelor.bm.presentation.view.mine.impl.WithdrawMoneyActivity_;
import com.lanbelor.bm.presentation.view.setup.impl.MyBalanceActivity_;
import com.lanbelor.bm.session.AccountTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static com.lanbelor.bm.presentation.view.mine.StatementsTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet (nothing starts it): from the balance page, a recharge goes to the payment, which stays unpaid;
 * a withdrawal passes the SMS check, the amount rules and a card added on the way.
 */
public class WalletTest extends AccountTestBase {

    /**
     * An empty amount is turned down on the screen itself. After an amount and a payment row are
     * chosen, the test waits for a different toast and checks that it is neither the credited nor
     * the failed message, so the recharge stays pending.
     */
    @Test
    public void rechargeIsNotCreditedWhenThePaymentIsNotMade() throws Exception {
        String phone = newPhone();
        serverUser(phone, "secret1");
        loginAs(phone, "secret1");
        // The balance page is launched directly, and its recharge button must start the recharge
        // screen. That screen is then launched from the started intent itself, so any extras it
        // carries come along.
        MyBalanceActivity_ balance = launch(MyBalanceActivity_.class, new Intent(app(), MyBalanceActivity_.class));
        balance.findViewById(R.id.recharge).performClick();
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(RechargeActivity_.class.getName(), next.getComponent().getClassName());
        RechargeActivity_ recharge = launch(RechargeActivity_.class, next);

        recharge.findViewById(R.id.btn).performClick();
        // With the amount field empty, the click only shows this toast. The same toast is the
        // baseline that the later wait compares against.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        ((EditText) recharge.findViewById(R.id.input_money)).setText("50");
        recharge.findViewById(R.id.rlAlipay).performClick();
        recharge.findViewById(R.id.btn).performClick();
        // Any toast other than the empty-amount one counts as the payment's answer. While the
        // empty-amount toast is still the latest, the wait keeps going.
        until("the payment's answer", () -> !"请输入充值金额".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertNotEquals("支付失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The next test shows that 50000 points display as 5000.00, so points run at ten per shown
     * unit and 5000 points allow exactly 500. Entering the whole amount must keep the next button
     * visible, which means the limit includes the full balance.
     */
    @Test
    public void wholeAvailableAmountCanBeWithdrawn() throws Exception {
        String phone = newPhone();
        serverUser(phone, "secret1").addProperty("u_paypoints", 5000);
        loginAs(phone, "secret1");
        WithdrawMoneyActivity_ money = launch(WithdrawMoneyActivity_.class, new Intent(app(), WithdrawMoneyActivity_.class));
        ((EditText) money.findViewById(R.id.edit)).setText("500");
        assertEquals(View.VISIBLE, money.findViewById(R.id.btnNext).getVisibility());
    }

    @Test
    public void withdrawalToAnAddedCardIsTakenFromTheBalance() throws Exception {
        // Points are set on the server record before login so that the balance page loads them.
        // 50000 points must read back as 5000.00.
        String phone = newPhone();
        JsonObject user = serverUser(phone, "secret1");
        user.addProperty("u_paypoints", 50000);
        loginAs(phone, "secret1");
        MyBalanceActivity_ balance = launch(MyBalanceActivity_.class, new Intent(app(), MyBalanceActivity_.class));
        assertEquals("5000.00", ((TextView) balance.findViewById(R.id.number)).getText().toString());
        balance.findViewById(R.id.withdraw).performClick();
        VerifyActivity_ verify = launch(VerifyActivity_.class, nextStarted());
        // The SMS code is taken from what the stub server sent to this phone and typed back in, so
        // the check can only pass once the request has reached the server.
        verify.findViewById(R.id.applyCode).performClick();
        until("the SMS code sent", () -> smsSentTo(phone) != null);
        ((EditText) verify.findViewById(R.id.etCode)).setText(smsSentTo(phone));
        verify.findViewById(R.id.btn).performClick();

        WithdrawMoneyActivity_ money = launch(WithdrawMoneyActivity_.class, nextStarted());
        EditText amount = money.findViewById(R.id.edit);
        // 6000 is above the 5000.00 balance, so the over-limit warning shows and the next button
        // is hidden. 300 fits and moves on to the card list.
        amount.setText("6000");
        assertEquals("提现金额超出余额", ((TextView) money.findViewById(R.id.overproof)).getText().toString());
        assertEquals(View.GONE, money.findViewById(R.id.btnNext).getVisibility());
        amount.setText("300");
        money.findViewById(R.id.btnNext).performClick();

        WithdrawAccountListActivity_ cards = launch(WithdrawAccountListActivity_.class, nextStarted());
        // The card list's header button opens the add-card form for a result. That pending request
        // is the one answered once the card is saved.
        cards.findViewById(com.lanbelor.im.R.id.baseheader_func).performClick();
        ShadowActivity.IntentForResult adding = shadowOf(cards).getNextStartedActivityForResult();
        WithdrawAddAccountActivity_ add = launch(WithdrawAddAccountActivity_.class, adding.intent);
        TextView bank = add.findViewById(R.id.bankName);
        // The picker is reopened and the wheel dragged on every try until the bank label fills.
        // The inner wait lets the wheel be laid out first, because its height sets both the touch
        // point (half the height) and the one-row drag (a third of the height).
        until("a bank picked", () -> {
            add.findViewById(R.id.rlBankChoose).performClick();
            View picker = shadowOf(app()).getLatestPopupWindow().getContentView();
            View wheel = picker.findViewById(R.id.wv_service);
            until("the banks shown", () -> wheel.getHeight() > 0);
            // the wheel shows three banks: dragging up one row brings the second to the middle
            float middle = wheel.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, middle, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, middle - wheel.getHeight() / 3f, 0));
            picker.findViewById(R.id.wheel_check_ok).performClick();
            return bank.getText().length() > 0;
        });
        // After a one-row drag, the second of the three banks is the one expected.
        assertEquals("中国农业银行", bank.getText().toString());
        ((EditText) add.findViewById(R.id.editCardholder)).setText("张三");
        ((EditText) add.findViewById(R.id.editBankCardNumber)).setText("6228480012345678903");
        ((EditText) add.findViewById(R.id.editPhone)).setText(phone);
        ((EditText) add.findViewById(R.id.editIdNumber)).setText("11010519491231002X");
        // The form is filled with a holder, a card number, the account's own phone and an ID
        // number. It finishes once the card is saved, and its result intent is then passed to the
        // card list explicitly with receiveResult.
        add.findViewById(R.id.btn).performClick();
        until("the card added", add::isFinishing);
        shadowOf(cards).receiveResult(adding.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());

        View root = cards.getWindow().getDecorView();
        // The new card is listed as the bank name followed by the card's last four digits. Tapping
        // its row (the label's parent) opens a dialog that confirms the amount and the card before
        // anything is sent.
        until("the card listed", () -> findText(root, "中国农业银行(尾号:8903)") != null);
        ((View) findText(root, "中国农业银行(尾号:8903)").getParent()).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(findText(confirm.getWindow().getDecorView(), "请确认提现300元到你的银行卡[中国农业银行(尾号:8903)]"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The result is checked in points. 300 is 3000 points, so the live user record drops from
        // 50000 to 47000, and a 3000-point bill is stored for the user. Both the card list and the
        // amount screen must have closed.
        until("the withdrawal submitted", () -> "提现申请提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(47000, user.get("u_paypoints").getAsInt());
        assertEquals(3000, StubServer.store().find("bills", "u_id", user.get("id").getAsString()).get("pay_points").getAsInt());
        assertTrue(cards.isFinishing() && money.isFinishing());
    }
}
