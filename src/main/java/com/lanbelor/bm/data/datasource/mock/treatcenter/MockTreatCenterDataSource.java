/*
 * Builds sample recommendation entries of doctors and treatment centers, both held as DoctorType.
 * Their goodAt fields hold JSON array text produced by Gson, not plain names. createDoctorTypes
 * alternates doctor and center entries. Each center embeds its own manager from createDoctor, and
 * createDiseases turns name strings into Disease objects.
 */
package com.lanbelor.bm.data.datasource.mock.treatcenter;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.lanbelor.bm.data.datasource.base.recommend.DefaultRecommendDataSource;
import com.lanbelor.bm.data.entity.Disease;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.DoctorType;
import com.lanbelor.bm.data.entity.TreatCenter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MockTreatCenterDataSource extends DefaultRecommendDataSource {
    /**
     * Four entries in the order doctor, center, doctor, center; each add calls a builder anew, so
     * all ids differ.
     */
    private List<DoctorType> createDoctorTypes() {
        List<DoctorType> list = new ArrayList<>();
        list.add(createDoctor());
        list.add(createTreatCenter());
        list.add(createDoctor());
        list.add(createTreatCenter());
        return list;
    }

    /**
     * memberNumber is fixed at 5 rather than counted from any member list.
     */
    private TreatCenter createTreatCenter() {
        TreatCenter treat = new TreatCenter();
        treat.id = CommonUtils.uuid();
        treat.description = "麒麟960还集成了inSE安全模块，支持CRT-RSA、RSA、DES/3DES、AES等加解密算法。在今年的10月，麒麟960率先获得央行和银联双重安全认证，是全球首款达到金融级安全的手机芯片";
        treat.image = "http://d.ifengimg.com/mw978_mh598/p0.ifengimg.com/a/2017_31/e344f049bf3ae02_size363_w1120_h710.jpg";
        treat.manager = createDoctor();
        treat.memberNumber = 5;
        treat.name = "Li诊疗中心";
        // Gson writes the list as JSON array text, e.g. a list of "a" and "b" becomes ["a","b"],
        // so readers must parse goodAt before using it.
        treat.goodAt = new Gson().toJson(Arrays.asList("肝癌", "肺癌", "脑瘤", "淋巴癌"));
        return treat;
    }

    /**
     * The avatar goes through setAvatar while all other fields are assigned directly.
     */
    private Doctor createDoctor() {
        Doctor doctor = new Doctor();
        doctor.name = "Alex";
        doctor.hospitalName = "中国中医研究院广安门医院";
        doctor.department = "肿瘤科";
        doctor.job = "主任医师";
        doctor.id = CommonUtils.uuid();
        doctor.goodAt = new Gson().toJson(Arrays.asList("肝癌", "肺癌"));
        doctor.address = "北京";
        doctor.district = "朝阳区";
        doctor.setAvatar("https://timg01.bdimg.com/timg?pa&imgtype=0&sec=1439619614&di=9e2dd314bcd878b62c47d86a1fb07107&quality=90&size=b870_10000&src=http%3A%2F%2Fbos.nj.bpc.baidu.com%2Fv1%2Fmediaspot%2F2178ed7360bd9cf357d7352bdf6e8798.jpeg");
        return doctor;
    }

    private Disease createDisease(String name) {
        Disease disease = new Disease();
        disease.name = name;
        disease.id = CommonUtils.uuid();
        return disease;
    }

    /**
     * Returns null, not an empty list, when CommonUtils.isEmptyArray is true for the names.
     * Otherwise it returns one Disease per name in argument order, e.g. two names give two
     * Diseases with new UUIDs.
     */
    private List<Disease> createDiseases(String... disStrs) {
        List<Disease> list = null;
        if (!CommonUtils.isEmptyArray(disStrs)) {
            list = new ArrayList<>();
            for (String str : disStrs) {
                list.add(createDisease(str));
            }
        }
        return list;
    }

}
