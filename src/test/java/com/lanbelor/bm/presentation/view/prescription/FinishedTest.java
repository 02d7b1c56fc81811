/*
 * Puts a prescription into a completed state by editing its server record: a branch is chosen
 * through updateEnterprise, and status fields and a payment are added. The finished screen must
 * then list the drug, the chosen branch and the total, and must not show the other branch.
 */
package com.lanbelor.bm.presentation.view.prescription;

import android.content.Intent;
import android.view.View;

import com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionFinishedActivity_;

import org.junit.Test;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

public class FinishedTest extends PrescriptionTestBase {

    /** A completed purchase shows its drugs and the branch chosen (the second of the pharmacy's two). */
    @Test
    public void completedShowsDrugsAndBranches() throws Exception {
        login();
        String id = prescribe();
        // The branch choice is made through the doctor-side updateEnterprise call before the
        // status fields are edited by hand.
        StubServer.doctor("/Order2/Prescription", "updateEnterprise", id, "1", "2");
        prescription(id).addProperty("status", "2");
        prescription(id).addProperty("orderClass", 0);
        prescription(id).addProperty("orderStatus", "3");
        // the payment went through (only test code can make one succeed)
        prescription(id).add("orderPay", new com.google.gson.JsonParser().parse(
                "{\"paySerialNumber\":\"P" + id + "\",\"paySanmiSn\":\"" + id + "\",\"payPrice\":\"8450\",\"payClass\":\"alipay\"}"));
        // The row's click intent is checked to target the finished screen before it is launched.
        Intent next = click(firstRow());
        assertEquals(PrescriptionFinishedActivity_.class.getName(), next.getComponent().getClassName());
        PrescriptionFinishedActivity_ done = launch(PrescriptionFinishedActivity_.class, next);
        View root = done.getWindow().getDecorView();
        try {
            until("the drugs and the branch", () -> withText(root, "叶酸片") != null && withText(root, "康民大药房王府井店") != null);
        } catch (AssertionError e) {
            throw new AssertionError(texts(root), e);
        }
        // The total is checked apart from the drugs, as the text ¥85.00.
        until("the order's total", () -> withText(root, "¥85.00") != null);
        // The pharmacy's other branch must be absent, so only the chosen branch is shown.
        assertEquals(null, withText(root, "康民大药房东四店"));
    }
}
