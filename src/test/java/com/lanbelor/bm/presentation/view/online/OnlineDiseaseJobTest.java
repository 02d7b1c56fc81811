package com.lanbelor.bm.presentation.view.online;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.doctor.ScreenTestBase;
import com.lanbelor.bm.presentation.view.online.impl.OnlineDiseaseActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The online treatment list of doctors and treat centres, narrowed by its filter popups and a doctor's name. */
public class OnlineDiseaseJobTest extends ScreenTestBase {

    @Test
    public void onlineListNarrowsToAnAreaAndToADoctor() throws Exception {
        Activity online = open();

        View areas = popup(online, R.id.menu_area, R.id.search_option_area);
        pick(areas, "广东省");
        pick(areas, "广州市");
        until("only the area's doctors", () -> item(online, "李明医生工作室") == null);
        assertNotNull(texts(online), item(online, "陈静医生工作室"));
        assertNull(item(online, "高危妊娠诊疗中心"));

        pick(popup(online, R.id.menu_area, R.id.search_option_area), "全国");
        until("all areas again", () -> item(online, "李明医生工作室") != null);

        ((EditText) online.findViewById(R.id.key_word)).setText("李明");
        online.findViewById(R.id.submit).performClick();
        until("only the doctor searched for", () -> item(online, "王丽医生工作室") == null);
        assertNotNull(texts(online), item(online, "李明医生工作室"));
    }

    /** The disease and department popups fill from the data files, each choice narrowing the list on top of the other; the sort popup offers its options. */
    @Test
    public void filterPopupsFillAndTheirChoicesNarrowTogether() throws Exception {
        Activity online = open();

        View diseases = popup(online, R.id.menu_disease, R.id.search_option_disease);
        pick(diseases, "儿科");
        pick(diseases, "新生儿科");
        pick(diseases, "新生儿黄疸");
        until("only the disease's doctors", () -> item(online, "王丽医生工作室") == null);
        assertNotNull(texts(online), item(online, "李明医生工作室"));

        pick(popup(online, R.id.menu_department, R.id.search_option_depart), "妇科");
        until("no doctor of that department treats it", () -> item(online, "李明医生工作室") == null);
        assertNull(item(online, "陈静医生工作室"));

        pick(popup(online, R.id.menu_comprehensive, R.id.search_option_comprehensive), "价格由低到高");
        assertEquals("价格由低到高", ((TextView) online.findViewById(R.id.menu_comprehensive)).getText().toString());
    }

    /** The disease popup closed by a tap beside it and opened again still expands a department to its sub-departments. */
    @Test
    public void diseasePopupReopenedStillExpandsADepartment() throws Exception {
        Activity online = open();
        View diseases = popup(online, R.id.menu_disease, R.id.search_option_disease);
        pick(diseases, "儿科");
        until("its sub-departments", () -> item(diseases, "新生儿科") != null);
        ((View) diseases.getParent()).findViewById(R.id.click_area).performClick();

        View again = popup(online, R.id.menu_disease, R.id.search_option_disease);
        pick(again, "妇产科");
        until("妇产科's sub-departments", () -> item(again, "妇科") != null);
    }

    private static Activity open() throws Exception {
        OnlineDiseaseActivity.start(host());
        Activity online = launchNext();
        until("doctors and treat centres", () -> item(online, "李明医生工作室") != null);
        assertNotNull(item(online, "高危妊娠诊疗中心"));
        return online;
    }

    /** Opens a filter menu's popup; the view of the select fragment it shows. */
    private static View popup(Activity online, int menu, int fragment) {
        online.findViewById(menu).performClick();
        return ((FragmentActivity) online).getSupportFragmentManager().findFragmentById(fragment).getView();
    }

    private static void pick(View popup, String name) throws Exception {
        until(name + " in the popup", () -> item(popup, name) != null);
        item(popup, name).performClick();
    }
}
