/*
 * Supplies fixed pharmacy data in place of a backend. Each override builds new entity objects with
 * fresh random UUIDs and wraps them in a UniResult with code 1 and a success message. It then
 * emits that result through Observable.just. Prescriptions are assembled by createPrescription
 * from small builders for the patient, doctor, diseases, medical history, store and medicine
 * usages. Nothing is stored between calls, so ids differ on every call and write methods leave
 * later listings unchanged.
 */
package com.lanbelor.bm.data.datasource.mock.prescription;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.base.pharmacy.DefaultPharmacyDataSource;
import com.lanbelor.bm.data.entity.Disease;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.MedicalHistory;
import com.lanbelor.bm.data.entity.MedicineStore;
import com.lanbelor.bm.data.entity.MedicineStoreBranch;
import com.lanbelor.bm.data.entity.MedicineUsage;
import com.lanbelor.bm.data.entity.Patient;
import com.lanbelor.bm.data.entity.Prescription;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import rx.Observable;

/**
 * The list overrides return the same fixed sets whatever keyword, type, user or page is passed.
 */
public class MockPrescriptionDataSource extends DefaultPharmacyDataSource {
    /**
     * Builds eight prescriptions mixing orderType 0 or 1, status 0 to 4 and orderStatus 0, 2 or 3.
     * For example, createPrescription(1, 2, 2) yields orderType 1, status "2" and orderStatus "2".
     */
    @Override
    public Observable<UniResult<Prescription>> listPrescriptions(String userId, String type, String keyword, Page page) {
        UniResult<Prescription> mock = new UniResult<Prescription>(1, "操作成功",
                Arrays.asList(
                        createPrescription(0, 0, 0),
                        createPrescription(0, 1, 0),
                        createPrescription(0, 2, 0),
                        createPrescription(1, 2, 0),
                        createPrescription(0, 2, 3),
                        createPrescription(1, 2, 2),
                        createPrescription(0, 3, 0),
                        createPrescription(0, 4, 0)
                )
        );
        // Observable.just emits an already built value, so the prescriptions are created when this
        // method runs, not when a subscriber attaches.
        return Observable.just(mock);
    }

    /**
     * Always reports success without changing anything, so a later listPrescriptions call still
     * returns all eight items as built.
     */
    @Override
    public Observable<UniResult<Object>> convertToOffline(String id, String status) {
        UniResult<Object> mock = new UniResult<>(1, "操作成功");
        return Observable.just(mock);
    }

    /**
     * Passes the parse to CommonUtils.callLoggedOr, with 0 as the alternative value.
     */
    private int parseId(String id) {
        return CommonUtils.callLoggedOr(() -> Integer.parseInt(id), 0);
    }


    /**
     * Two stores that differ only in name and in the UUID each createMedicineStore call generates.
     */
    @Override
    public Observable<UniResult<MedicineStore>> listStores(String keyword, Page page) {
        UniResult<MedicineStore> mock = new UniResult<>(1, "操作成功", Arrays.asList(
                createMedicineStore("老百姓大药房"),
                createMedicineStore("天联大药房")
        ));
        return Observable.just(mock);
    }

    /**
     * Reports success for any prescription and drugstore id. No status changes, so listed items
     * keep the states they were built with.
     */
    @Override
    public Observable<UniResult<Object>> updateDrugstore(String id, String drugstoreId) {
        UniResult<Object> mock = new UniResult<>(1, "操作成功");
        return Observable.just(mock);
    }

    /**
     * Two branches that share area and street fields and differ in name and id.
     */
    @Override
    public Observable<UniResult<MedicineStoreBranch>> listStoreBranches(String storeId, Page page) {
        UniResult<MedicineStoreBranch> mock = new UniResult<>(1, "操作成功", Arrays.asList(
                createBranch("老百姓大药房丁字桥店", storeId),
                createBranch("老百姓大药房常青花园店", storeId)
        ));
        return Observable.just(mock);
    }

    /**
     * Keeps the area and the street part in separate fields, whereas createMedicineStore puts the
     * full address text into address.
     */
    private MedicineStoreBranch createBranch(String name, String storeId) {
        MedicineStoreBranch branch = new MedicineStoreBranch();
        branch.id = CommonUtils.uuid();
        branch.area = "湖北省 武汉市 武昌区";
        branch.address = "示例路1号";
        branch.name = name;
        return branch;
    }

    /**
     * Every call generates new UUIDs for id and orderId and builds each nested object afresh, so
     * no two listed prescriptions share instances.
     */
    private Prescription createPrescription(int orderType, int status, int orderStatus) {
        Prescription p = new Prescription();
        p.createDate = new Date();
        p.patient = createPatient();
        p.diseases = Arrays.asList(
                createDisease("感冒"),
                createDisease("口腔溃疡")
        );
        p.doctor = createDoctor();
        p.id = CommonUtils.uuid();
        // The history gets its own createPatient result, so it matches p.patient in data but
        // carries different ids.
        p.medicalHistory = createMedicalHistory();
        p.medicineStore = createMedicineStore("老百姓大药房");
        p.medicineUsages = Arrays.asList(
                createMedicineUsage(),
                createMedicineUsage()
        );
        // The int codes are turned into strings by concatenation, e.g. 3 becomes "3"; orderType
        // stays an int.
        p.orderStatus = orderStatus + "";
        p.orderType = orderType;
        p.orderId = CommonUtils.uuid();
        p.pharmacist = "王五";
        p.status = status + "";
        p.suggestion = "多喝水";
        return p;
    }

    /**
     * Patient id and userId are independent new UUIDs on every call; age is set directly to 22.
     */
    private Patient createPatient() {
        Patient patient = new Patient();
        patient.id = CommonUtils.uuid();
        patient.name = "李四";
        patient.userId = CommonUtils.uuid();
        Calendar rightNow = Calendar.getInstance();
        rightNow.set(Calendar.YEAR, 1985);
        patient.age = 22;
        patient.city = "湖北 武汉";
        patient.gender = "女";
        return patient;
    }

    /**
     * Both usages added by createPrescription hold identical text and quantity, differing only in
     * id.
     */
    private MedicineUsage createMedicineUsage() {
        MedicineUsage musage = new MedicineUsage();
        musage.doctorAdvice = "多喝水";
        musage.id = CommonUtils.uuid();
        musage.enterpriseName = "百姓大药房";
        musage.quantity = 2;
        musage.medicinalName = "感康";
        musage.specifications = "2板 * 12片";
        musage.usage = "一日3次， 一次一片";
        return musage;
    }

    /**
     * The address field repeats the area text followed by the street, while area alone is also
     * stored.
     */
    private MedicineStore createMedicineStore(String storeName) {
        MedicineStore mmMedicineStore = new MedicineStore();
        mmMedicineStore.address = "湖北省武汉市武昌区示例路1号";
        mmMedicineStore.area = "湖北省 武汉市 武昌区";
        mmMedicineStore.id = CommonUtils.uuid();
        mmMedicineStore.introduction = "LOGO右侧定位语“合理用药更健康”体现企业服务价值观、企业核心价值建设要点，引导员工、向顾客保证一切的交易以“合理用药”作为判断准则，真诚以待、医药仁心";
        mmMedicineStore.name = storeName;
        return mmMedicineStore;
    }

    private MedicalHistory createMedicalHistory() {
        MedicalHistory history = new MedicalHistory();
        history.id = CommonUtils.uuid();
        history.patient = createPatient();
        return history;
    }

    /**
     * Doctor fields are fixed text apart from a new UUID per call.
     */
    private Doctor createDoctor() {
        Doctor doctor = new Doctor();
        doctor.name = "张三";
        doctor.id = CommonUtils.uuid();
        doctor.hospitalName = "省妇幼保健院";
        doctor.department = "妇科";
        doctor.goodAt = "很多疾病....";
        doctor.job = "副主任医师";
        return doctor;
    }


    private Disease createDisease(String name) {
        Disease disease = new Disease();
        disease.id = CommonUtils.uuid();
        disease.name = name;
        return disease;
    }
}
