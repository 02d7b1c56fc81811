/*
 * Checks the account tab of the main screen. It seeds a named user and a paid order for the
 * current year, logs in, opens the fifth tab, and waits for the name and the year's spending. It
 * then clicks through to the patient list, the profile page and settings. Last, it hands the tab a
 * picked JPEG, answers the crop request it starts with a bitmap, and waits until the server record
 * and the kept user both hold the new avatar.
 */
package com.lanbelor.bm.presentation.view.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.main.impl.MainActivity_;
import com.lanbelor.bm.presentation.view.mine.impl.UserInfoActivity_;
import com.lanbelor.bm.presentation.view.patient.impl.PatientListActivity_;
import com.lanbelor.bm.presentation.view.setup.impl.SetupActivity_;
import com.lanbelor.bm.presentation.view.setup.impl.TabAccountCenterFragment_;
import com.lanbelor.bm.session.AccountTestBase;
import com.lanbelor.bm.session.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account tab shows the name and the year's spending, opens its pages, and a picked photo becomes the avatar. */
public class AccountTabTest extends AccountTestBase {

    @Test
    public void summaryShownAndPickedPhotoUploadedAsAvatar() throws Exception {
        String phone = newPhone();
        JsonObject user = serverUser(phone, "secret1");
        // The test relies on the object returned by serverUser being the stored record: the name
        // set here and the avatar read later both go through it.
        user.addProperty("name", "李四");
        JsonObject paid = new JsonObject();
        paid.addProperty("uid", user.get("id").getAsString());
        paid.addProperty("orderNo", "T" + phone);
        paid.addProperty("serviceName", "图文咨询");
        paid.addProperty("price", 88.5);
        // The pay time falls in the current year so that the order counts toward the year's
        // spending.
        paid.addProperty("payTime", Calendar.getInstance().get(Calendar.YEAR) + "-01-02 10:00:00");
        StubServer.store().insert("orders", paid);
        loginAs(phone, "secret1");

        MainActivity_ main = launch(MainActivity_.class, new Intent(app(), MainActivity_.class));
        LinearLayout tabs = main.findViewById(R.id.tablayout);
        // Child 4 of the tab strip is the fifth tab.
        tabs.getChildAt(4).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(TabAccountCenterFragment_.class.getName());
        TextView name = tab.getView().findViewById(R.id.name);
        TextView balance = tab.getView().findViewById(R.id.balance);
        until("the name", () -> "李四".equals(name.getText().toString()));
        // Accepts a point or a comma as the decimal mark, so 88.5 may show as 88.50 or 88,50.
        until("the spending", () -> balance.getText().toString().matches("支出：88[.,]50元"));

        // Drains the starts made during launch, so each nextStarted call below sees only the start
        // caused by its own click.
        while (nextStarted() != null) {
            // what the main screen started by itself
        }
        tab.getView().findViewById(R.id.patient_manage).performClick();
        assertEquals(PatientListActivity_.class.getName(), nextStarted().getComponent().getClassName());
        name.performClick();
        assertEquals(UserInfoActivity_.class.getName(), nextStarted().getComponent().getClassName());
        // The header's back button opens the settings screen.
        tab.getView().findViewById(com.lanbelor.im.R.id.baseheader_back).performClick();
        assertEquals(SetupActivity_.class.getName(), nextStarted().getComponent().getClassName());

        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a blank 200x200 image as a JPEG at quality 90, so the picked path names a
            // real file.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // Feeds the tab a result for request code 1 with the path under SELECTED_PHOTOS. The tab
        // must answer by starting the crop action for a result.
        tab.onActivityResult(1, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // Returns the crop result with a 120x120 bitmap under "data".
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));

        until("the avatar saved on the server", () -> user.get("avatar").getAsString().length() > 0);
        String avatar = user.get("avatar").getAsString();
        // Only the file name after the last slash must appear in the kept URL, so a/b/c.jpg is
        // matched by c.jpg.
        until("the avatar kept", () -> String.valueOf(UserManager.getInstance(app()).avatarUrlProperty().get()).contains(
                avatar.substring(avatar.lastIndexOf('/') + 1)));
        assertTrue(avatar.endsWith(".jpg"));
    }
}
