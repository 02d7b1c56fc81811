/*
 * Logs a fresh user in, stores a paid order with doctor "1", opens the main screen on its second
 * tab and waits until the contact fragment's view shows the doctor's name. Clicking the talk
 * button in that view must start the conversation screen with the same order id under the
 * "_order_id" extra, so the chat is tied to the order just created.
 */
package com.lanbelor.im;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.AppTestBase;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.im.impl.ConversationActivity_;
import com.lanbelor.bm.presentation.view.main.impl.MainActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** "My doctors" lists the doctor I have an order with; its chat button opens the chat about that order. */
public class ContactTabTest extends AppTestBase {

    @Test
    public void myDoctorWithOrderOpensChat() throws Exception {
        String uid = ImLive.login("13911120002");
        String orderId = ImLive.paidOrder(uid, "1");
        MainActivity_ main = launch(MainActivity_.class, new Intent(app(), MainActivity_.class));
        ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(1).performClick();
        // The lookup comes right after the tab click. ImLive.fragment runs pending transactions
        // first, so a fragment added by that click is found.
        View tab = ImLive.fragment(main, com.lanbelor.bm.presentation.view.contact.impl.ContactTabFragment.class).getView();
        ImLive.until("the doctor with the order", tab, () -> ImLive.texts(tab).contains("王丽"));

        View talk = tab.findViewById(R.id.talk);
        assertNotNull(talk);
        talk.performClick();
        Intent next = nextStarted();
        assertEquals(ConversationActivity_.class.getName(), next.getComponent().getClassName());
        // paidOrder returns the id it stored, so this equality ties the started intent to that
        // order.
        assertEquals(orderId, next.getStringExtra("_order_id"));
    }
}
