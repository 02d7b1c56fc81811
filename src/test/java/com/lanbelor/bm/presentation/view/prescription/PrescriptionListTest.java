/*
 * Checks that a new user's written prescription appears in My prescriptions with its medicines,
 * diagnosis and doctor. It also checks that choosing the 已完成 state filter empties the list,
 * because a freshly written prescription is not yet bought. The filter's options sit in a popup
 * window, which the test reaches through a private field of the list activity.
 */
package com.lanbelor.bm.presentation.view.prescription;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.prescription.impl.MyPrescriptionActivity;
import com.lanbelor.bm.presentation.view.prescription.impl.MyPrescriptionActivity_;
import com.lanbelor.bm.presentation.view.prescription.impl.PaymentActivity_;
import com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionDetailActivity_;
import com.lanbelor.bm.presentation.view.prescription.impl.PurchaseWayActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class PrescriptionListTest extends PrescriptionTestBase {

    /** The prescription the doctor wrote shows with its diagnosis and medicines. */
    @Test
    public void listShowsWrittenPrescription() throws Exception {
        login();
        prescribe();
        View row = firstRow();
        assertNotNull(texts(row), withText(row, "叶酸片 拉贝洛尔片"));
        assertNotNull(withText(row, "妊娠高血压"));
        assertNotNull(withText(row, "王丽"));

        // the state filter's 已完成 narrows the list to none (the new prescription waits to be bought)
        android.app.Activity list = (android.app.Activity) row.getContext();
        list.findViewById(R.id.state_menu).performClick();
        // The popup's options are not under the activity's decor view, so the PopupWindow is read
        // from MyPrescriptionActivity's private popupWindow field to get its content view.
        java.lang.reflect.Field f = MyPrescriptionActivity.class.getDeclaredField("popupWindow");
        f.setAccessible(true);
        View options = ((android.widget.PopupWindow) f.get(list)).getContentView();
        until("the state options", () -> withText(options, "已完成") != null);
        ((View) withText(options, "已完成").getParent().getParent()).performClick();
        // The wait checks the adapter's item count rather than the laid-out children, so it passes
        // only when the data itself holds no rows.
        until("the list narrowed", () -> recycler(list.getWindow().getDecorView()).getAdapter().getItemCount() == 0);
    }
}
