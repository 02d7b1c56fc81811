/*
 * Opens the main screen, switches to the third tab and waits for the recommended treat centres. It
 * then turns the tab's pager to the doctors page and searches by a name typed into key_word. The
 * other recommended doctor must drop out of the results.
 */
package com.lanbelor.bm.presentation.view.recommend;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.doctor.ScreenTestBase;
import com.lanbelor.bm.presentation.view.main.impl.MainActivity_;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

/** Main tab 2 recommends treat centres and doctors, and searches the doctors by name. */
public class RecommendTabJobTest extends ScreenTestBase {

    @Test
    public void recommendTabSearchesDoctorsByName() throws Exception {
        Activity main = launch(MainActivity_.class, new Intent(app(), MainActivity_.class));
        ViewGroup tabs = main.findViewById(R.id.tablayout);
        // Child index 2 of the tab layout is the third tab.
        tabs.getChildAt(2).performClick();
        until("the recommended treat centres", () -> item(main, "高危妊娠诊疗中心") != null);

        // The ViewPager is searched for from the root of key_word's view tree.
        ViewPager pager = find(main.findViewById(R.id.key_word).getRootView(), ViewPager.class);
        pager.setCurrentItem(1);
        until("the recommended doctors", () -> item(main, "王丽医生工作室") != null);
        EditText name = main.findViewById(R.id.key_word);
        name.setText("李明");
        main.findViewById(R.id.submit).performClick();
        // Waiting for the other doctor to vanish first makes sure the search results, not the
        // earlier list, are asserted next.
        until("only the doctor searched for", () -> item(main, "王丽医生工作室") == null);
        assertNotNull(texts(main), item(main, "李明医生工作室"));
    }
}
