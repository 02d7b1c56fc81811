/*
 * Edits the profile. The name is changed on a separate screen and must reach the server record and
 * the profile page, and the gender is picked from a dialog and saved with the header button. A
 * gender already stored on the server must be shown after login. A name composed with an emoji
 * through the input connection must keep only the letters.
 */
package com.lanbelor.bm.presentation.view.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.mine.impl.UserInfoActivity_;
import com.lanbelor.bm.presentation.view.setup.impl.ModifyNameActivity_;
import com.lanbelor.bm.session.AccountTestBase;
import com.lanbelor.bm.session.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Edit the name and the gender from the profile page. */
public class UserInfoTest extends AccountTestBase {

    @Test
    public void nameAndGenderAreSaved() throws Exception {
        String phone = newPhone();
        JsonObject user = serverUser(phone, "secret1");
        loginAs(phone, "secret1");
        UserInfoActivity_ info = launch(UserInfoActivity_.class, new Intent(app(), UserInfoActivity_.class));

        info.findViewById(R.id.rl_name).performClick();
        Intent next = nextStarted();
        assertEquals(ModifyNameActivity_.class.getName(), next.getComponent().getClassName());
        // The recorded intent is launched by hand, so the extras passed by the profile page reach
        // the name screen.
        ModifyNameActivity_ modify = launch(ModifyNameActivity_.class, next);
        ((EditText) modify.findViewById(R.id.et_name)).setText("王五");
        modify.findViewById(com.lanbelor.im.R.id.baseheader_func).performClick();
        // The name screen finishing marks the save as done, after which the server record must
        // already hold the new name.
        until("the name saved", () -> modify.isFinishing());
        assertEquals("王五", user.get("name").getAsString());
        // Idling lets the profile page apply the change before its name view is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("王五", ((TextView) info.findViewById(com.lanbelor.im.R.id.name)).getText().toString());

        info.findViewById(R.id.rl_gender).performClick();
        AlertDialog genders = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks item 1, and the shown gender must equal entry 1 of the gender_baby array.
        shadowOf(genders).clickOnItem(1);
        String shown = ((TextView) info.findViewById(R.id.gender)).getText().toString();
        assertEquals(info.getResources().getStringArray(R.array.gender_baby)[1], shown);
        info.findViewById(com.lanbelor.im.R.id.baseheader_func).performClick();
        until("the gender saved", () -> "修改性别成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved gender must be 1 both on the server and in the kept user.
        assertEquals(1, user.get("sex").getAsInt());
        assertEquals(1, (int) UserManager.getInstance(app()).sexProperty().get());
    }

    @Test
    public void genderOfTheLoggedInUserIsShown() throws Exception {
        String phone = newPhone();
        // The gender is stored on the server before login, so the kept user receives it from the
        // login.
        serverUser(phone, "secret1").addProperty("sex", 1);
        loginAs(phone, "secret1");
        UserInfoActivity_ info = launch(UserInfoActivity_.class, new Intent(app(), UserInfoActivity_.class));
        String shown = ((TextView) info.findViewById(R.id.gender)).getText().toString();
        assertEquals(info.getResources().getStringArray(R.array.gender_baby)[1], shown);
    }

    /** The keyboard composes a name with an emoji: the emoji is dropped, the letters stay. */
    @Test
    public void emojiComposedInNameIsDropped() throws Exception {
        String phone = newPhone();
        serverUser(phone, "secret1");
        loginAs(phone, "secret1");
        ModifyNameActivity_ modify = launch(ModifyNameActivity_.class, new Intent(app(), ModifyNameActivity_.class));
        EditText name = modify.findViewById(R.id.et_name);
        // The escape pair is one emoji outside the BMP. Setting it as composing text sends it
        // through the field's input filtering, unlike a plain setText.
        name.onCreateInputConnection(new EditorInfo()).setComposingText("王五\uD83D\uDE00", 1);
        assertEquals("王五", name.getText().toString());
    }
}
