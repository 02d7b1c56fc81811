/*
 * Supplies canned recommendation results for doctors, treatment centers, hospitals and medicines
 * by building sample entities in memory and wrapping each list in a UniResult with code 1 inside
 * Observable.just. Each public override picks a fixed count and delegates to a create* list
 * builder, which calls a single-entity factory once per element. Every factory assigns a fresh
 * CommonUtils.uuid(), so ids differ between elements and between calls even though all other
 * fields are identical. No state is shared between calls and no call order is required.
 */
package com.lanbelor.bm.data.datasource.mock.recommend;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.base.recommend2.BaseRecommendDataSource;
import com.lanbelor.bm.data.entity.Disease;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.DoctorType;
import com.lanbelor.bm.data.entity.Hospital;
import com.lanbelor.bm.data.entity.Medicine;
import com.lanbelor.bm.data.entity.TreatCenter;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

/**
 * Every public method ignores its query arguments and returns fixed sample entities, so paging,
 * areas, types, statuses and filters have no effect here. Null arguments are accepted because
 * none are read.
 */
public class MockRecommendDataSource extends BaseRecommendDataSource {


    @Override
    public Observable<UniResult<DoctorType>> recommendDoctorAndTreatCenter(Page page) {
        List<DoctorType> filterDoctor=createRecommendDoctorAndTreatCenter();
        // Observable.just receives a list that is already built when this method runs, not at
        // subscription, so every subscriber gets that same list instance once, followed by
        // completion.
        return Observable.just(new UniResult<>(1, "操作成功", filterDoctor));
    }

    /**
     * Returns four entries alternating doctor, treatment center, doctor, treatment center, so
     * consumers see both kinds mixed in one DoctorType list; the two doctors have different ids,
     * as do the two centers.
     */
    private List<DoctorType> createRecommendDoctorAndTreatCenter() {
        List<DoctorType> data=new ArrayList<>();
        data.add(createDoctor());
        data.add(createTreatCenter());
        data.add(createDoctor());
        data.add(createTreatCenter());
        return data;

    }

    private TreatCenter createTreatCenter() {
        TreatCenter treatCenter =new TreatCenter();
        treatCenter.id= CommonUtils.uuid();
        treatCenter.description="麒麟960还集成了inSE安全模块，支持CRT-RSA、RSA、DES/3DES、AES等加解密算法。在今年的10月，麒麟960率先获得央行和银联双重安全认证，是全球首款达到金融级安全的手机芯片";
        treatCenter.image="http://d.ifengimg.com/mw978_mh598/p0.ifengimg.com/a/2017_31/e344f049bf3ae02_size363_w1120_h710.jpg";
        // Each center gets its own newly built manager, so one center consumes two uuids: the
        // center id and the manager's id.
        treatCenter.manager=createDoctor();
        treatCenter.memberNumber=5;
        treatCenter.name="Li诊疗中心";
        // goodAt holds a JSON array string rather than a list, so readers must parse it; here it
        // serializes four entries.
        treatCenter.goodAt=new Gson().toJson(Arrays.asList("肝癌","肺癌","脑瘤","淋巴癌"));
        return treatCenter;
    }

    /**
     * Returns null, not an empty list, when CommonUtils.isEmptyArray reports the varargs array
     * empty; createDiseases("a", "b") yields two Disease objects named a and b, each with its own
     * id.
     */
    private List<Disease> createDiseases(String ... ds){
        List<Disease> data=null;
        if (!CommonUtils.isEmptyArray(ds)){
            data=new ArrayList<>();
            for (String e : ds) {
                data.add(createDisease(e));
            }
        }
        return data;
    }
    private Disease createDisease(String name) {
        Disease disease=new Disease();
        disease.name=name;
        disease.id=CommonUtils.uuid();

        return disease;
    }

    private Doctor createDoctor() {
        Doctor doctor =new Doctor();
        doctor.name="Snow";
        doctor.hospitalName="中国中医研究院广安门医院";
        doctor.department="肿瘤科";
        doctor.job="主任医师";
        doctor.id= CommonUtils.uuid();
        doctor.goodAt="高通方面解释称，高通提供给厂商的远不止是一颗处理器这么简单，在SoC之外，高通还提供很多硬件、软件、服务。它提供的创新元素已经跨越简单的处理器概念";
        doctor.address="北京";
        doctor.district="朝阳区";
        // Unlike the other fields, which are assigned directly, the avatar URL goes through
        // setAvatar.
        doctor.setAvatar("https://timg01.bdimg.com/timg?pa&imgtype=0&sec=1439619614&di=9e2dd314bcd878b62c47d86a1fb07107&quality=90&size=b870_10000&src=http%3A%2F%2Fbos.nj.bpc.baidu.com%2Fv1%2Fmediaspot%2F2178ed7360bd9cf357d7352bdf6e8798.jpeg");

        return doctor;
    }

    @Override
    public Observable<UniResult<Hospital>> recommendHospital(String city,int type) {
        // The requested city and type are ignored, so this always returns 8 hospitals.
        List<Hospital> data= createHospitals(8);
        return Observable.just(new UniResult<>(1, "操作成功", data));
    }

    @Override
    public Observable<UniResult<Hospital>> hospital(String area, int type, Page page,String hospitalName,int status) {
        // Always 5 hospitals, whatever the area, type, hospital name, status or page.
        List<Hospital> data= createHospitals(5);
        return Observable.just(new UniResult<>(1, "操作成功", data));
    }
    /**
     * Builds i independent hospitals with distinct ids; an i of zero or less skips the loop and
     * returns an empty list, never null.
     */
    private List<Hospital> createHospitals(int i) {
        List<Hospital> data=new ArrayList<>();
        for (int x=0;x<i;x++){
            data.add(createHospital());
        }
        return data;

    }

    private Hospital createHospital() {
        Hospital hospital =new Hospital();
        hospital.id=CommonUtils.uuid();
        hospital.level="三甲 综合";
        hospital.type="公立";
        hospital.address="湖北省武汉市武珞路627号";
        hospital.description="集成到处理器中，越来越多的元件都开始被集成到处理器当中，这也成为了行业趋势。而高度集成化的好处很多，最明显的就是可以减少手机主板元器件数量，不仅可以降低成本和功耗，而且还可以简化终端手机厂商的";
        hospital.name="广州军区武汉总医院";
        hospital.location="湖北 武汉 武昌区";
        // Four labelled numbers share one string, separated by newline characters, so display code
        // must handle multi-line text.
        hospital.telephone="总院咨询电话：027-50773333\n生殖咨询电话：027-68877686\n市医保办电话：027-59335944\n妇产咨询电话：027-68877777";
        return hospital;
    }

    @Override
    public Observable<UniResult<TreatCenter>> recommendTreatCenter(int status, Page page,RecommendQueryParams params) {
        // Eight centers, each with its own manager doctor, so the result carries sixteen distinct
        // ids.
        List<TreatCenter> data=createTreatCenters(8);
        return Observable.just(new UniResult<>(1, "操作成功", data));
    }

    private List<TreatCenter> createTreatCenters(int count) {
        List<TreatCenter> data=new ArrayList<>();
        for(int i=0;i<count;i++){
            data.add(createTreatCenter());
        }
        return data;
    }

    @Override
    public Observable<UniResult<Doctor>> recommendDoctor(int status, Page page,final RecommendQueryParams params) {
        // Eight doctors with distinct ids and otherwise identical fields.
        List<Doctor> data=createDoctors(8);
        return Observable.just(new UniResult<>(1, "操作成功", data));

    }

    private List<Doctor> createDoctors(int count) {
        List<Doctor> data=new ArrayList<>();
        for(int i=0;i<count;i++){
            data.add(createDoctor());
        }
        return data;

    }

    /**
     * Exactly two doctors, whatever diseaseName holds; the center and medicine lookups below
     * follow the same pattern with a count of two.
     */
    @Override
    public Observable<UniResult<Doctor>> diseaseRecommendDoctor(String diseaseName) {
        return Observable.just(new UniResult<>(1,"操作成功",createDoctors(2)));
    }

    @Override
    public Observable<UniResult<TreatCenter>> diseaseRecommendTreatCenter(String diseaseName) {
        return Observable.just(new UniResult<>(1,"操作成功",createTreatCenters(2)));
    }

    @Override
    public Observable<UniResult<Medicine>> diseaseRecommendMedicine(String diseaseName) {
        return Observable.just(new UniResult<>(1,"操作成功",createMedicines(2)));
    }

    /**
     * A count of zero or less gives an empty list; each element is built separately, so no two
     * medicines share an id.
     */
    private List<Medicine> createMedicines(int count) {
        List<Medicine> result=new ArrayList<>();
        for(int i=0;i<count;i++){
            result.add(createMedicine());
        }
        return result;
    }

    private Medicine createMedicine() {
        Medicine medicine=new Medicine();
        medicine.id=CommonUtils.uuid();
        medicine.ingredients="板蓝根、连翘、薄荷、荆芥穗、桑叶、芦根、牛蒡子、菊花、苦杏仁、桑梓、六区神。辅料为蔗糖、糊精";
        medicine.adverseReactions="尚不明确";
        medicine.contraindications="尚不明确";
        medicine.name="风热感冒颗粒";
        medicine.nationalDrugCertificate="国药准字Z2000000";
        // Three numbered notes are packed into one string and separated by newline characters,
        // like the hospital telephone field.
        medicine.note="1、忌烟、酒及辛辣、生冷、油腻食物\n2、不宜在服药期间同时服用滋补性中成药\n3、风寒感冒者不适用，其表现为恶寒重、发热轻，无汗，鼻塞流清涕，口不渴，咳吐稀白痰。";
        medicine.producer="山东孔府制药有限公司";
        medicine.indications="疏风清热、利咽解毒。用于风热感冒，发热，有汗，鼻塞，头疼，咽痛，咳嗽，多痰。";
        medicine.properties="本品为棕褐色颗粒；气芳香、味甘、微苦。";
        medicine.recommended=true;
        medicine.specifications="每袋装10克。";
        medicine.usage="口服。一次1袋，一日3次。";
        // specificationsId draws its own uuid, independent of id, so the two values differ within
        // one medicine.
        medicine.specificationsId= CommonUtils.uuid();
        return medicine;
    }
}
