/*
 * Opens a disease page by name, the way search opens it, and follows its links: the description
 * page, the lists of doctors and hospitals for the disease, and the treat centres behind the
 * centre section's more button. diseasePage is the shared setup. It starts the page and waits
 * until the recommended doctors hold an expected studio, so the later lookups run against loaded
 * data.
 */
package com.lanbelor.bm.presentation.view.disease;

import android.app.Activity;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.disease.impl.DiseaseDetailActivity;
import com.lanbelor.bm.presentation.view.disease.impl.DiseaseIntroductionActivity_;
import com.lanbelor.bm.presentation.view.doctor.ScreenTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** A disease page (by name, as search opens it), its introduction, its doctors and hospitals. */
public class DiseaseJobsTest extends ScreenTestBase {

    private static Activity diseasePage() throws Exception {
        DiseaseDetailActivity.startWithName(host(), "妊娠期糖尿病");
        Activity page = launchNext();
        // item idles the main looper and searches every shown list, so the page counts as ready
        // only once the recommendation list has bound its rows.
        until("the doctors recommended for the disease", () -> item(page, "王丽医生工作室") != null);
        return page;
    }

    @Test
    public void diseasePageRecommendsDoctorsAndOpensItsIntroduction() throws Exception {
        Activity page = diseasePage();
        assertNotNull(item(page, "张华医生工作室"));
        assertNull(item(page, "李明医生工作室")); // treats neonatal jaundice only

        // The disease name is the clickable entry to the description page.
        page.findViewById(R.id.disease_name).performClick();
        Activity intro = launchNext();
        assertEquals(DiseaseIntroductionActivity_.class, intro.getClass());
        until("the disease's description", () -> shows(intro, "需控制饮食并监测血糖"));
    }

    @Test
    public void doctorsAndHospitalsForTheDisease() throws Exception {
        Activity page = diseasePage();
        page.findViewById(R.id.doctors).performClick();
        Activity doctors = launchNext();
        until("the disease's doctors", () -> item(doctors, "张华医生工作室") != null);
        assertNull(item(doctors, "李明医生工作室"));

        page.findViewById(R.id.hospitals).performClick();
        Activity hospitals = launchNext();
        until("the disease's hospitals", () -> item(hospitals, "上海市第一妇婴保健院") != null);
        assertNotNull(item(hospitals, "北京妇产医院"));
        // shows checks every shown text, not only list rows, so the hospital must not appear
        // anywhere on the screen.
        assertFalse(shows(hospitals, "广州市妇女儿童医疗中心"));

        // Looking up more inside the centre section clicks that section's button rather than the
        // first view with that id in the whole page.
        page.findViewById(R.id.recommend_treat_center_list).findViewById(R.id.more).performClick();
        Activity centres = launchNext();
        until("the disease's treat centres", () -> item(centres, "孕期内分泌诊疗中心") != null);
    }
}
