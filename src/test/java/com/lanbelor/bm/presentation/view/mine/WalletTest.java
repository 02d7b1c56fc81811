package com.lanbelor.bm.presentation.view.mine;

import android.content.Intent;
import android.widget.EditText;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.mine.impl.RechargeActivity_;
import com.lanbelor.bm.presentation.view.setup.impl.MyBalanceActivity_;
import com.lanbelor.bm.session.AccountTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/** Job 67 (nothing starts the wallet): from the balance page, a recharge goes to the payment, which stays unpaid. */
public class WalletTest extends AccountTestBase {

    @Test
    public void rechargeIsNotCreditedWhenThePaymentIsNotMade() throws Exception {
        String phone = newPhone();
        serverUser(phone, "secret1");
        loginAs(phone, "secret1");
        MyBalanceActivity_ balance = launch(MyBalanceActivity_.class, new Intent(app(), MyBalanceActivity_.class));
        balance.findViewById(R.id.recharge).performClick();
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(RechargeActivity_.class.getName(), next.getComponent().getClassName());
        RechargeActivity_ recharge = launch(RechargeActivity_.class, next);

        recharge.findViewById(R.id.btn).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        ((EditText) recharge.findViewById(R.id.input_money)).setText("50");
        recharge.findViewById(R.id.rlAlipay).performClick();
        recharge.findViewById(R.id.btn).performClick();
        until("the payment's answer", () -> !"请输入充值金额".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertNotEquals("支付失败，请重试", ShadowToast.getTextOfLatestToast());
    }
}
