/*
 * Adds a patient through the add form, which the patient list starts for a result. The test then
 * checks the saved server record, the list once the result comes back, and the patient's own page.
 * Each field is driven the way its picker works: list dialogs for gender and relationship, a date
 * picker for the birthday, and a picker dialog for the city. The private findText answers whether
 * any text view in a tree contains the given text.
 */
package com.lanbelor.bm.presentation.view.patient;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.hospital.HomeTabTest;
import com.lanbelor.bm.presentation.view.patient.impl.AddPatientActivity_;
import com.lanbelor.bm.presentation.view.patient.impl.PatientInfoActivity_;
import com.lanbelor.bm.presentation.view.patient.impl.PatientListActivity_;
import com.lanbelor.bm.session.AccountTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add a patient from the patient list, and see it listed. */
public class PatientTest extends AccountTestBase {

    @Test
    public void addedPatientIsSavedAndListed() throws Exception {
        String phone = newPhone();
        JsonObject user = serverUser(phone, "secret1");
        loginAs(phone, "secret1");
        PatientListActivity_ list = launch(PatientListActivity_.class, new Intent(app(), PatientListActivity_.class));
        list.findViewById(R.id.btn).performClick();
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddPatientActivity_.class.getName(), add.intent.getComponent().getClassName());
        AddPatientActivity_ form = launch(AddPatientActivity_.class, add.intent);

        ((EditText) form.findViewById(R.id.editName)).setText("小明");
        // With only a name filled in, saving is refused with a toast asking for the birth date, so
        // the form checks this required field before sending anything.
        form.findViewById(com.lanbelor.im.R.id.baseheader_func).performClick();
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.rlGender).performClick();
        ShadowAlertDialog genders = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        // The gender is chosen by the position of its label among the dialog's items rather than
        // by a fixed index.
        genders.clickOnItem(java.util.Arrays.asList(genders.getItems()).indexOf("女"));
        assertEquals("女", ((TextView) form.findViewById(R.id.tvGender)).getText().toString());
        form.findViewById(R.id.rlBirthday).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 4 is saved as 05, which is what the
        // birth date check below expects.
        birthday.updateDate(2020, 4, 6);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.findViewById(R.id.rlRelationship).performClick();
        // The first relationship item is taken.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        form.findViewById(R.id.rlCity).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        TextView city = form.findViewById(R.id.tvCity);
        // OK is pressed on each try until the city label fills.
        until("a city picked", () -> {
            picker.findViewById(R.id.picker_ok).performClick();
            return city.getText().length() > 0;
        });
        ((EditText) form.findViewById(R.id.editPhone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.editStature)).setText("110");
        form.findViewById(com.lanbelor.im.R.id.baseheader_func).performClick();

        // The form finishes after the save. The patient is then looked up by the user's id in the
        // server's patients table.
        until("the form closed", form::isFinishing);
        JsonObject saved = StubServer.store().find("patients", "userID", user.get("id").getAsString());
        assertNotNull(saved);
        assertEquals("小明", saved.get("name").getAsString());
        assertTrue(saved.get("birthDate").getAsString().startsWith("2020-05-06"));
        // no avatar was picked: the height still lands in its own place
        assertEquals(110, saved.get("height").getAsInt());

        // The form's result is passed back to the list explicitly, and the main looper is run so
        // that the list can handle it before its text is searched.
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        ShadowLooper.idleMainLooper();
        until("the patient listed", () -> findText(list.getWindow().getDecorView(), "小明"));
        // The gender shows in parentheses, and a missing value must not appear as the text null.
        assertTrue(findText(list.getWindow().getDecorView(), "(女)"));
        assertFalse(findText(list.getWindow().getDecorView(), "(null)"));

        // her page: the phone number in the phone field
        HomeTabTest.itemOf(HomeTabTest.find(list, "小明")).performClick();
        // The info page is launched from the intent the list started when the row was tapped. It
        // must show the phone number typed into the form.
        PatientInfoActivity_ info = launch(PatientInfoActivity_.class, shadowOf(list).getNextStartedActivity());
        assertEquals("13800000001", ((TextView) info.findViewById(R.id.phone)).getText().toString());
    }

    /**
     * Works depth-first. A text view counts when its text contains the given text, and a group
     * counts when any child does. Any other view, or a group with no children, gives false.
     */
    private static boolean findText(android.view.View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (findText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
