package com.lanbelor.bm.presentation.view.online;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.doctor.Care2Base;
import com.lanbelor.bm.presentation.view.online.impl.OnlineDiseaseActivity;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

/** Job 20: the online treatment list shows doctors and treat centres, offers the area popup, and narrows to a doctor's name. */
public class OnlineDiseaseJobTest extends Care2Base {

    @Test
    public void job20_onlineListOffersAreasAndNarrowsToADoctor() throws Exception {
        OnlineDiseaseActivity.start(host());
        Activity online = launchNext();
        until("doctors and treat centres", () -> item(online, "李明医生工作室") != null);
        assertNotNull(item(online, "高危妊娠诊疗中心"));

        online.findViewById(R.id.menu_area).performClick();
        View areas = ((FragmentActivity) online).getSupportFragmentManager()
                .findFragmentById(R.id.search_option_area).getView();
        until("the area popup's provinces", () -> item(areas, "广东省") != null);
        areas.getRootView().findViewById(R.id.click_area).performClick(); // closes it

        ((EditText) online.findViewById(R.id.key_word)).setText("李明");
        online.findViewById(R.id.submit).performClick();
        until("only the doctor searched for", () -> item(online, "王丽医生工作室") == null);
        assertNotNull(texts(online), item(online, "李明医生工作室"));
    }
}
