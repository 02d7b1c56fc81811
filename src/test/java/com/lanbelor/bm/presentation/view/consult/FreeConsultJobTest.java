/*
 * Drives the free-consultation screen through ScreenTestBase. Each test starts FreeConsultActivity
 * from a host activity, launches it from the started intent, clicks one of its entries and checks
 * that the next launched screen is ConsultActivity_. The first test also types a question into the
 * chat, sends it and waits for the question to show.
 */
package com.lanbelor.bm.presentation.view.consult;

import android.app.Activity;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.doctor.ScreenTestBase;
import com.lanbelor.bm.presentation.view.hospital.impl.FreeConsultActivity;
import com.lanbelor.bm.presentation.view.im.impl.ConsultActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Free consultation opens the customer-service chat with its title bar. */
public class FreeConsultJobTest extends ScreenTestBase {

    @Test
    public void freeConsultOpensTheServiceChat() throws Exception {
        FreeConsultActivity.start(host());
        Activity free = launchNext();
        // The entry is clicked on the launched instance, and launchNext then picks up the intent
        // that this click started.
        free.findViewById(R.id.online).performClick();
        Activity chat = launchNext();
        assertEquals(ConsultActivity_.class, chat.getClass());
        assertNotNull(chat.findViewById(R.id.back_iv));
        TextView title = chat.findViewById(R.id.title_tv);
        assertNotNull(title);

        // find returns the first EditText and the first Button of a depth-first walk of the
        // window, so the chat's input and send button must come first of their kind in its view
        // tree.
        find(chat.getWindow().getDecorView(), android.widget.EditText.class).setText("请问孕期能喝咖啡吗");
        find(chat.getWindow().getDecorView(), android.widget.Button.class).performClick();
        until("the message in the chat", () -> shows(chat, "请问孕期能喝咖啡吗"));
    }

    @Test
    public void phoneAndClinicEntriesOpenTheServiceChat() throws Exception {
        FreeConsultActivity.start(host());
        Activity free = launchNext();
        free.findViewById(R.id.phone).performClick();
        // Both entries are clicked on the same free-consult instance, and each click must start an
        // intent of its own, because launchNext asserts one was started.
        assertEquals(ConsultActivity_.class, launchNext().getClass());
        free.findViewById(R.id.clinic).performClick();
        assertEquals(ConsultActivity_.class, launchNext().getClass());
    }
}
