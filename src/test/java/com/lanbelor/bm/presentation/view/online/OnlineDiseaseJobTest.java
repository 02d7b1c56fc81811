package com.lanbelor.bm.presentation.view.online;

import android.app.Activity;
import android.widget.EditText;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.doctor.Care2Base;
import com.lanbelor.bm.presentation.view.online.impl.OnlineDiseaseActivity;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

/** Job 20: the online treatment list shows doctors and treat centres, and narrows to a doctor's name. */
public class OnlineDiseaseJobTest extends Care2Base {

    @Test
    public void job20_onlineListNarrowsToTheDoctorSearchedFor() throws Exception {
        OnlineDiseaseActivity.start(host());
        Activity online = launchNext();
        until("doctors and treat centres", () -> item(online, "李明医生工作室") != null);
        assertNotNull(item(online, "高危妊娠诊疗中心"));

        ((EditText) online.findViewById(R.id.key_word)).setText("张华");
        online.findViewById(R.id.submit).performClick();
        until("only the doctor searched for", () -> item(online, "李明医生工作室") == null);
        assertNotNull(texts(online), item(online, "张华医生工作室"));
    }
}
