/*
 * Serves fixed doctor lists instead of a real doctor backend. Both overridden queries emit,
 * through Observable.just, one UniResult with code 1 and a success message, holding five doctors
 * that createDoctors builds from createDoctor. The list is built when the method is called, so
 * each call yields new Doctor objects.
 */
package com.lanbelor.bm.data.datasource.mock.doctor;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.base.doctor.DoctorBaseDataSource;
import com.lanbelor.bm.data.entity.Doctor;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 模拟医生数据源
 */
public class MockDoctorDataSource extends DoctorBaseDataSource {
    /**
     * Keyword and page do not change the result, so every page request gets the same five entries
     * and the list never runs out.
     */
    @Override
    public Observable<UniResult<Doctor>> searchAttendingDoctor(String keyword, Page page) {
        return Observable.just(new UniResult(1,"操作成功",createDoctors(5)));
    }

    @Override
    public Observable<UniResult<Doctor>> doctor(String keyword, String area, Page page) {
        // The keyword, area and page are ignored, and the result matches searchAttendingDoctor.
        return Observable.just(new UniResult(1,"操作成功",createDoctors(5)));
    }

    /**
     * Calls createDoctor once per entry, so every element is a separate object. A count of zero or
     * less yields an empty list.
     */
    private List<Doctor> createDoctors(int count){
        List<Doctor> doctors = new ArrayList<>();
        for(int i=0; i<count; i++){
            doctors.add(createDoctor());
        }
        return doctors;
    }

    private Doctor createDoctor(){
        Doctor doctor = new Doctor();
        doctor.name = "Snow";
        doctor.hospitalName = "中国中医研究院广安门医院";
        doctor.department = "肿瘤科";
        doctor.job="主任医师";
        // The id is the only value produced per call, from CommonUtils.uuid. Every other field is
        // identical across the list.
        doctor.id= CommonUtils.uuid();
        doctor.goodAt = "高通方面解释称，高通提供给厂商的远不止是一颗处理器这么简单，在SoC之外，高通还提供很多硬件、软件、服务。它提供的创新元素已经跨越简单的处理器概念";
        doctor.address = "北京";
        doctor.district = "北京";
        doctor.setAvatar("https://timg01.bdimg.com/timg?pa&imgtype=0&sec=1439619614&di=9e2dd314bcd878b62c47d86a1fb07107&quality=90&size=b870_10000&src=http%3A%2F%2Fbos.nj.bpc.baidu.com%2Fv1%2Fmediaspot%2F2178ed7360bd9cf357d7352bdf6e8798.jpeg");
        return doctor;
    }
}
