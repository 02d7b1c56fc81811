package com.lanbelor.bm.presentation.view.doctor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.beautifulmumu.AppTestBase;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.presentation.view.disease.impl.DiseaseDetailActivity;
import com.lanbelor.bm.presentation.view.doctor.impl.DoctorListActivity;
import com.lanbelor.bm.presentation.view.hospital.impl.FreeConsultActivity;
import com.lanbelor.bm.presentation.view.online.impl.OnlineDiseaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Temporary probe (not run by default). */
public class Care2Probe extends AppTestBase {

    static void dump(View v, String ind) {
        String id = "";
        try { if (v.getId() != View.NO_ID) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { }
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println(ind + v.getClass().getSimpleName() + " #" + id + t + (v.getVisibility() != View.VISIBLE ? " (hidden)" : "") + (v instanceof android.support.v7.widget.RecyclerView && ((android.support.v7.widget.RecyclerView) v).getAdapter() != null ? " items=" + ((android.support.v7.widget.RecyclerView) v).getAdapter().getItemCount() + " h=" + v.getHeight() : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    void run(String name, Runnable starter) {
        System.out.println("===== " + name);
        try {
            starter.run();
            Intent i = nextStarted();
            System.out.println("intent " + i);
            Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(c, i).setup().get();
            for (int k = 0; k < 100; k++) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20); }
            dump(a.getWindow().getDecorView(), "");
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }

    Activity host;

    Activity show(String name, Intent i) {
        System.out.println("===== " + name + " " + i);
        try {
            Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(c, i).setup().get();
            for (int k = 0; k < 60; k++) { try { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); } catch (Throwable t) { t.printStackTrace(System.out); } Thread.sleep(20); }
            dump(a.getWindow().getDecorView(), "");
            return a;
        } catch (Throwable t) { t.printStackTrace(System.out); return null; }
    }

    static android.support.v7.widget.RecyclerView firstList(View v) {
        if (v instanceof android.support.v7.widget.RecyclerView && ((ViewGroup) v).getChildCount() > 0 && v.isShown()) return (android.support.v7.widget.RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { android.support.v7.widget.RecyclerView r = firstList(((ViewGroup) v).getChildAt(i)); if (r != null) return r; }
        return null;
    }

    Intent clickItem(Activity a) {
        try {
            android.support.v7.widget.RecyclerView r = firstList(a.getWindow().getDecorView());
            System.out.println("list " + r);
            r.getChildAt(r.getChildCount() > 2 ? 2 : 0).performClick();
            for (int k = 0; k < 10; k++) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); }
            Intent i = nextStarted();
            System.out.println("clicked -> " + i);
            return i;
        } catch (Throwable t) { t.printStackTrace(System.out); return null; }
    }

    Intent click(Activity a, String idName) {
        try {
            int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
            a.findViewById(id).performClick();
            for (int k = 0; k < 10; k++) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); }
            Intent i = nextStarted();
            System.out.println("clicked " + idName + " -> " + i);
            return i;
        } catch (Throwable t) { t.printStackTrace(System.out); return null; }
    }

    @Test public void all() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        DoctorListActivity.startTelephone(host, null);
        Activity list = show("doctorList", nextStarted());
        android.support.v4.view.ViewPager pager = DoctorJobsTest.find(list.getWindow().getDecorView(), android.support.v4.view.ViewPager.class);
        pager.setCurrentItem(1);
        for (int k = 0; k < 40; k++) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20); }
        DoctorJobsTest.item(list, "李明医生工作室").performClick();
        show("detail", nextStarted());
    }
}
