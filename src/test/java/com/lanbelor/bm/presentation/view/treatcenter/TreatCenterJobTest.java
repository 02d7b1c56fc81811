/*
 * Checks that a treat centre opened from the doctor list shows only its own member studios. The
 * test polls until the list and then the centre's members have loaded. It then taps one member and
 * checks that the doctor profile screen is started.
 */
package com.lanbelor.bm.presentation.view.treatcenter;

import android.app.Activity;
import android.content.Intent;

import com.lanbelor.bm.presentation.view.doctor.ScreenTestBase;
import com.lanbelor.bm.presentation.view.doctor.impl.DoctorDetailActivity_;
import com.lanbelor.bm.presentation.view.doctor.impl.DoctorListActivity;
import com.lanbelor.bm.presentation.view.treatcenter.impl.TreatCenterDetailActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** A treat centre from a recommendation list shows its member doctors, who open their profiles. */
public class TreatCenterJobTest extends ScreenTestBase {

    @Test
    public void treatCenterShowsItsMembers() throws Exception {
        // The second argument is passed as null.
        DoctorListActivity.startIm(host(), null);
        Activity list = launchNext();
        // until polls because the list fills in only after its data arrives; the item is looked up
        // again before tapping.
        until("the treat centres", () -> item(list, "高危妊娠诊疗中心") != null);
        item(list, "高危妊娠诊疗中心").performClick();
        Activity center = launchNext();
        assertEquals(TreatCenterDetailActivity_.class, center.getClass());
        until("the centre's members", () -> item(center, "李明医生工作室") != null);
        assertNotNull(item(center, "王丽医生工作室"));
        assertNull(item(center, "张华医生工作室")); // member of the other centre

        item(center, "李明医生工作室").performClick();
        // Only the started intent is checked; the profile screen is not launched.
        Intent next = nextStarted();
        assertEquals(DoctorDetailActivity_.class.getName(), next.getComponent().getClassName());
    }
}
