/*
 * Walks the find-a-doctor flow from the main screen: the entry page with its totals and department
 * counts, a department's doctor list with its area and hospital filters, the department-to-disease
 * picker, and the hospital list filtered by a keyword. Each step clicks a view, then next() checks
 * the target class of the started intent before launching it, so a wrong screen fails at once.
 * HomeTabTest.find matches exact texts, and ScreenTestBase.item finds list rows.
 */
package com.lanbelor.bm.presentation.view.doctor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.beautifulmumu.AppTestBase;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.disease.impl.DiseaseDetailActivity_;
import com.lanbelor.bm.presentation.view.doctor.impl.DepartmentForDoctorActivity_;
import com.lanbelor.bm.presentation.view.doctor.impl.DepartmentOrDiseaseListActivity_;
import com.lanbelor.bm.presentation.view.doctor.impl.FindDoctorActivity_;
import com.lanbelor.bm.presentation.view.doctor.impl.HospitalForDoctorActivity_;
import com.lanbelor.bm.presentation.view.hospital.impl.HospitalActivity_;
import com.lanbelor.bm.presentation.view.main.impl.MainActivity_;

import org.junit.Test;


import static com.lanbelor.bm.presentation.view.hospital.HomeTabTest.find;
import static com.lanbelor.bm.presentation.view.hospital.HomeTabTest.itemOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The find-a-doctor page, the two-level pickers, doctors of a department, hospitals by name. */
public class FindDoctorTest extends AppTestBase {

    private static Activity next(Class<? extends Activity> expected) {
        Intent intent = nextStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The activity is launched with the app's own intent, so any extras the app put in reach
        // the new screen.
        return launch(expected, intent);
    }

    private static View popup(Activity screen, String name) throws Exception {
        // The field is read from the superclass because the launched class is a subclass of the
        // one that declares it. The name must match exactly, or getDeclaredField throws
        // NoSuchFieldException.
        java.lang.reflect.Field f = screen.getClass().getSuperclass().getDeclaredField(name);
        f.setAccessible(true);
        return ((android.widget.PopupWindow) f.get(screen)).getContentView();
    }

    private static Activity findDoctor() throws Exception {
        Activity main = launch(MainActivity_.class, new Intent(app(), MainActivity_.class));
        // The find_doctor view may not exist right after launch, so the click waits until it does.
        until("the home shortcuts", () -> main.findViewById(R.id.find_doctor) != null);
        main.findViewById(R.id.find_doctor).performClick();
        return next(FindDoctorActivity_.class);
    }

    @Test
    public void entryPageShowsTotalsAndOpensDepartmentDoctors() throws Exception {
        Activity page = findDoctor();
        // find matches the whole text, so the totals label must read exactly as given, count
        // included.
        until("the totals and departments", () -> find(page, "3种疾病") != null && find(page, "妇产科") != null);
        until("the department's doctor count", () -> find(page, "(3位)") != null); // 王丽, 张华, 陈静
        find(page, "产科").performClick();
        Activity doctors = next(DepartmentForDoctorActivity_.class);
        until("the department's doctors", () -> find(doctors, "王丽医生工作室") != null && find(doctors, "张华医生工作室") != null);
        // the area, then the hospital filter: the hospital list loaded, no spinner left over it
        doctors.findViewById(R.id.menu_area).performClick();
        // The area picker has two levels: the province list first, then its cities in rv_child.
        View areas = popup(doctors, "areaPopup");
        until("the provinces", () -> ScreenTestBase.item(areas, "北京市") != null);
        ScreenTestBase.item(areas, "北京市").performClick();
        // For a municipality the city has the same name as the province, so this lookup is scoped
        // to rv_child to avoid matching the province row again.
        until("its cities", () -> ScreenTestBase.item(areas.findViewById(R.id.rv_child), "北京市") != null);
        ScreenTestBase.item(areas.findViewById(R.id.rv_child), "北京市").performClick();
        // Picking the area drops the studio outside it, which is the sign the filter was applied.
        until("only the area's doctors", () -> find(doctors, "张华医生工作室") == null);
        doctors.findViewById(R.id.menu_hospital).performClick();
        View hospitals = popup(doctors, "hospitalPopup");
        until("the area's hospitals", () -> ScreenTestBase.item(hospitals, "北京妇产医院") != null);
        // This is checked right after the list appears, so a progress bar still visible over the
        // loaded list fails the test.
        assertEquals(View.GONE, hospitals.findViewById(R.id.progress_bar).getVisibility());
        ScreenTestBase.item(hospitals, "北京妇产医院").performClick();
        until("the hospital's doctors", () -> find(doctors, "王丽医生工作室") != null);
        // itemOf climbs from the matched text to its row, the child of the RecyclerView, because
        // the row is what takes the click.
        itemOf(find(doctors, "王丽医生工作室")).performClick();
        next(com.lanbelor.bm.presentation.view.doctor.impl.DoctorDetailActivity_.class);
    }

    @Test
    public void diseasePickerOpensTheChosenDisease() throws Exception {
        // The test waits for the illness data file: getIllnessStream is expected to give null
        // until the file is there. The stream is closed again, since only its presence matters.
        until("the disease file downloaded", () -> {
            java.io.InputStream in = com.lanbelor.bm.util.DataFileLoader.INSTANCE.getIllnessStream();
            if (in != null) {
                in.close();
            }
            return in != null;
        });
        Activity page = findDoctor();
        until("the entry header", () -> page.findViewById(R.id.find_according_disease) != null);
        page.findViewById(R.id.find_according_disease).performClick();
        Activity picker = next(DepartmentOrDiseaseListActivity_.class);
        until("the departments", () -> find(picker, "妇产科") != null);
        // There are three levels, department, sub-department and disease, and each click refills
        // the same picker activity, so the same picker is searched again.
        itemOf(find(picker, "妇产科")).performClick();
        until("its sub-departments", () -> find(picker, "产科") != null);
        itemOf(find(picker, "产科")).performClick();
        until("its diseases", () -> find(picker, "妊娠期糖尿病") != null);
        itemOf(find(picker, "妊娠期糖尿病")).performClick();
        next(DiseaseDetailActivity_.class);
    }

    @Test
    public void hospitalListFiltersByName() throws Exception {
        Activity page = findDoctor();
        until("the entry header", () -> page.findViewById(R.id.find_according_hosp) != null);
        page.findViewById(R.id.find_according_hosp).performClick();
        Activity list = next(HospitalForDoctorActivity_.class);
        until("all hospitals", () -> find(list, "上海市第一妇婴保健院") != null && find(list, "北京妇产医院") != null);

        ((android.widget.EditText) list.findViewById(R.id.key_word)).setText("北京");
        // The keyword applies only when submit is pressed. The check then waits for a hospital
        // whose name lacks the keyword to drop out.
        list.findViewById(R.id.submit).performClick();
        until("only the named one", () -> find(list, "上海市第一妇婴保健院") == null);
        View row = itemOf(find(list, "北京妇产医院"));
        // A hospital in another city must also be gone, since its name lacks the keyword as well.
        assertNull(find(list, "广州市妇女儿童医疗中心"));
        row.performClick();
        next(HospitalActivity_.class);
    }
}
