/*
 * Covers the doctor screens reached from the phone-consult shortcut or from a hospital's surgery
 * button: the list filtered by service, a doctor's profile and its service buttons, a rotation of
 * the profile, and the appraisal list with its paging. phoneDoctors is the common setup. It
 * switches the list's pager to its second page and waits for the rows. The appraisal tests insert
 * rows into the stub server's store before opening any screen, so the app reads them when it
 * fetches.
 */
package com.lanbelor.bm.presentation.view.doctor;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.lanbelor.bm.presentation.view.doctor.impl.DoctorAppraiseActivity_;
import com.lanbelor.bm.presentation.view.doctor.impl.DoctorDetailActivity_;
import com.lanbelor.bm.presentation.view.doctor.impl.DoctorListActivity;
import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.service.impl.ImageServiceActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Doctors of one service type, a doctor's profile, all of a doctor's appraisals (page by page). */
public class DoctorJobsTest extends ScreenTestBase {

    /** The phone-consult shortcut: the doctor tab lists the studios with a phone service, not the one without. */
    private static Activity phoneDoctors() throws Exception {
        DoctorListActivity.startTelephone(host(), null);
        Activity list = launchNext();
        // find takes the first ViewPager in the window. Page 1 is the doctor tab, and item only
        // searches shown lists, so the page must be current before the lookup.
        ViewPager pager = find(list.getWindow().getDecorView(), ViewPager.class);
        pager.setCurrentItem(1);
        until("the doctors offering phone consults", () -> item(list, "王丽医生工作室") != null);
        return list;
    }

    @Test
    public void listsOnlyDoctorsOfferingTheService() throws Exception {
        Activity list = phoneDoctors();
        assertNotNull(item(list, "李明医生工作室"));
        // texts(list) is the failure message: every shown text, so a missing label can be spotted.
        assertTrue(texts(list), shows(list, "电话咨询"));
        assertEquals(null, item(list, "张华医生工作室")); // no phone service
    }

    @Test
    public void hospitalButtonListsItsDoctorsOfferingTheService() throws Exception {
        com.lanbelor.bm.presentation.model.impl.HospitalModel hospital = new com.lanbelor.bm.presentation.model.impl.HospitalModel();
        // The id is the one the surgery list is expected to filter by; the test checks only which
        // studios appear.
        hospital.setId("1");
        hospital.setName("北京妇产医院");
        com.lanbelor.bm.presentation.view.hospital.impl.HospitalActivity.start(host(), hospital);
        launchNext().findViewById(com.example.beautifulmumu.R.id.surgery).performClick();
        Activity list = launchNext();
        // As in phoneDoctors, the doctor list sits on the pager's second page, which must be
        // current for item to see it.
        find(list.getWindow().getDecorView(), ViewPager.class).setCurrentItem(1);
        until("the hospital's doctors offering surgery", () -> item(list, "王丽医生工作室") != null);
        assertEquals(null, item(list, "李明医生工作室")); // no surgery service
    }

    @Test
    public void doctorProfileShowsStrengthsHospitalAndOpensAService() throws Exception {
        Activity list = phoneDoctors();
        // item returns the row, and clicking the row opens the doctor's profile.
        item(list, "王丽医生工作室").performClick();
        Activity detail = launchNext();
        assertEquals(DoctorDetailActivity_.class, detail.getClass());
        until("the doctor's profile", () -> shows(detail, "北京妇产医院") && shows(detail, "高危妊娠管理"));
        assertTrue(texts(detail), shows(detail, "图文咨询"));
        assertTrue(texts(detail), shows(detail, "4.9") && shows(detail, "98％满意")); // score in tenths, rates in percent
        until("the doctor's own introduction (not the hospital's address)", () -> shows(detail, "从事产科临床工作二十余年"));
        assertTrue(texts(detail), shows(detail, "查看出诊时间")); // the visiting-times button has a word and a size

        detail.findViewById(com.example.beautifulmumu.R.id.im).performClick();
        // The image-service screen is only checked through its intent and never launched, so
        // nextStarted is used here instead of launchNext.
        android.content.Intent service = nextStarted();
        assertEquals(ImageServiceActivity_.class.getName(), service.getComponent().getClassName());
    }

    /** A rotation recreates the profile and its sections: each gets its doctor back. */
    @Test
    public void doctorProfileSurvivesARotation() throws Exception {
        Activity list = phoneDoctors();
        item(list, "王丽医生工作室").performClick();
        android.content.Intent intent = nextStarted();
        // The profile is built with its own ActivityController rather than launch, because
        // recreate() needs the controller; setup() takes it through create, start and resume.
        org.robolectric.android.controller.ActivityController<DoctorDetailActivity_> profile =
                org.robolectric.Robolectric.buildActivity(DoctorDetailActivity_.class, intent).setup();
        until("the doctor's profile", () -> shows(profile.get(), "高危妊娠管理"));
        // recreate() destroys the activity and builds a new instance from the saved state, as a
        // configuration change does; profile.get() then returns the new instance.
        profile.recreate();
        until("the profile after the rotation", () -> shows(profile.get(), "高危妊娠管理") && shows(profile.get(), "北京妇产医院"));
    }

    @Test
    public void allAppraisalsOfADoctor() throws Exception {
        JsonObject appraisal = new JsonObject();
        appraisal.addProperty("id", "appraisal-a1");
        // doctorId 2 must belong to the studio opened below, or the appraisal would not show on
        // its profile.
        appraisal.addProperty("doctorId", "2");
        appraisal.addProperty("uid", "appraisal-u1");
        appraisal.addProperty("content", "李医生讲解细致，很耐心");
        appraisal.addProperty("comprehensiveScore", 5);
        appraisal.addProperty("efficacyScore", 5);
        appraisal.addProperty("serviceScore", 4);
        appraisal.addProperty("createTime", "2026-12-01 10:00:00");
        // Inserted before the list is opened, so the profile's fetch already returns it.
        StubServer.store().insert("appraisals", appraisal);

        Activity list = phoneDoctors();
        item(list, "李明医生工作室").performClick();
        Activity detail = launchNext();
        until("the appraisal on the profile", () -> shows(detail, "李医生讲解细致，很耐心"));
        detail.findViewById(com.example.beautifulmumu.R.id.more).performClick();
        Activity all = launchNext();
        assertEquals(DoctorAppraiseActivity_.class, all.getClass());
        until("the doctor's appraisals", () -> shows(all, "李医生讲解细致，很耐心"));
    }

    /** A doctor with eleven appraisals: the list shows the newest ten, and the user's drag up at its end brings the eleventh. */
    @Test
    public void appraisalsLoadTheNextPage() throws Exception {
        // Eleven appraisals of doctor 4 whose createTime day runs from 1 to 11, so number 11 is
        // the newest and number 1 the oldest. With ten per page, the first page holds 11 down to
        // 2, which leaves only number 1 for the next page.
        for (int i = 1; i <= 11; i++) {
            JsonObject appraisal = new JsonObject();
            appraisal.addProperty("id", "appraisal-p" + i);
            appraisal.addProperty("doctorId", "4");
            appraisal.addProperty("uid", "appraisal-u1");
            appraisal.addProperty("content", "陈医生第" + i + "条评价");
            appraisal.addProperty("comprehensiveScore", 5);
            appraisal.addProperty("efficacyScore", 5);
            appraisal.addProperty("serviceScore", 5);
            // %02d pads the day, so i=3 gives day 03 and the text timestamps sort in the same
            // order as the numbers.
            appraisal.addProperty("createTime", String.format("2026-11-%02d 10:00:00", i));
            StubServer.store().insert("appraisals", appraisal);
        }
        Activity list = phoneDoctors();
        item(list, "陈静医生工作室").performClick();
        Activity detail = launchNext();
        // Only the newest appraisal is expected on the profile, which proves the newest-first
        // order.
        until("the newest appraisal on the profile", () -> shows(detail, "陈医生第11条评价"));
        detail.findViewById(com.example.beautifulmumu.R.id.more).performClick();
        Activity all = launchNext();
        until("the first page", () -> item(all, "陈医生第2条评价") != null); // scrolled to its end
        // item scrolls through the whole adapter, so this checks the loaded data, not only the
        // rows on screen.
        assertNull(item(all, "陈医生第1条评价"));

        View refresh = all.findViewById(com.example.beautifulmumu.R.id.mCircleRefreshLayout);
        // All events share the down time t, and their event times step by 20 ms.
        long t = SystemClock.uptimeMillis();
        // from the list's bottom edge to its top: a drag on the list, longer than the footer needs
        int bottom = refresh.getHeight() - 1;
        // The down lands one pixel inside the bottom edge. A 20-pixel move follows, then a move to
        // y 0, so the drag spans the layout's full height; x 100 only has to lie inside the list.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, bottom, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, bottom - 20, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, 0, 0));
        ShadowLooper.idleMainLooper(); // the footer takes the dragged height
        // Lifting the finger after the footer has grown ends the drag.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 0, 0));
        // Only the second page brings the oldest appraisal, so its row is the sign that paging
        // worked.
        until("the next page", () -> item(all, "陈医生第1条评价") != null);
    }
}

