/*
 * Builds the data-source objects the repositories call, with one static getter per domain area.
 * Each getter creates a fresh TakeFirstProxyBuilder, adds one or more concrete source instances in
 * a fixed order and returns the proxy that builder creates for the requested interface. Callers
 * such as UserRepository and DoctorRepository therefore depend only on the interface type. Nothing
 * is cached: every call constructs new source objects and a new proxy. The static initializer
 * installs AuthInterceptor before any getter can return.
 */
package com.lanbelor.bm.data.datasource;

import com.bm.lib.common.android.data.proxy.TakeFirstProxyBuilder;
import com.lanbelor.bm.data.datasource.base.advertisement.AdvertisementDataSource;
import com.lanbelor.bm.data.datasource.base.disease.DiseaseDataSource;
import com.lanbelor.bm.data.datasource.base.doctor.IDoctorDataSource;
import com.lanbelor.bm.data.datasource.base.doctor2.DoctorDataSource;
import com.lanbelor.bm.data.datasource.base.hospital.HospitalDataSource;
import com.lanbelor.bm.data.datasource.base.live.LiveDataSource;
import com.lanbelor.bm.data.datasource.base.location.ILocationDataSource;
import com.lanbelor.bm.data.datasource.base.medicine.MedicineDataSource;
import com.lanbelor.bm.data.datasource.base.order.ServiceOrderDataSource;
import com.lanbelor.bm.data.datasource.base.patient.IPatientDataSource;
import com.lanbelor.bm.data.datasource.base.pharmacy.MedicalHistoryDataSource;
import com.lanbelor.bm.data.datasource.base.pharmacy.PharmacyDataSource;
import com.lanbelor.bm.data.datasource.base.pharmacy.PrescriptionOrderDataSource;
import com.lanbelor.bm.data.datasource.base.recommend2.RecommendDataSource;
import com.lanbelor.bm.data.datasource.base.recommend.RecommendDataSource2;
import com.lanbelor.bm.data.datasource.base.search.IdNameDataSource;
import com.lanbelor.bm.data.datasource.base.search.SearchDataSource;
import com.lanbelor.bm.data.datasource.base.service.ServiceDataSource;
import com.lanbelor.bm.data.datasource.base.user.CreditCardDataSource;
import com.lanbelor.bm.data.datasource.base.user.IUserDataSource;
import com.lanbelor.bm.data.datasource.disk.doctor.DoctorDiskDataSource;
import com.lanbelor.bm.data.datasource.disk.patient.PatientDiskDataSource;
import com.lanbelor.bm.data.datasource.disk.search.DiskSearchParamsDataSource;
import com.lanbelor.bm.data.datasource.web.advertisement.AdvertisementWebDataSource;
import com.lanbelor.bm.data.datasource.web.auth.AuthInterceptor;
import com.lanbelor.bm.data.datasource.web.disease.DiseaseWebDataSource;
import com.lanbelor.bm.data.datasource.web.doctor.DoctorWebDataSource;
import com.lanbelor.bm.data.datasource.web.studio.WebDoctorStudioDataSource;
import com.lanbelor.bm.data.datasource.web.hospital.HospitalWebDataSource;
import com.lanbelor.bm.data.datasource.web.live.LiveWebDataSource;
import com.lanbelor.bm.data.datasource.web.location.LocationWebDataSource;
import com.lanbelor.bm.data.datasource.web.medicine.MedicineWebDataSource;
import com.lanbelor.bm.data.datasource.web.order.WebServiceOrderDataSource;
import com.lanbelor.bm.data.datasource.web.patient.PatientWebDataSource;
import com.lanbelor.bm.data.datasource.web.recommend.WebRecommendDataSource;
import com.lanbelor.bm.data.datasource.web.recommend2.RecommendWebDataSource;
import com.lanbelor.bm.data.datasource.web.search.SearchWebDataSource;
import com.lanbelor.bm.data.datasource.web.service.WebServiceDataSource;
import com.lanbelor.bm.data.datasource.web.user.CreditCardWebDataSource;
import com.lanbelor.bm.data.datasource.web.user.UserWebDataSource;

public class DataSourceProvider {
    static {
        // Runs once, when the JVM first initializes this class, which happens on the first call to
        // any getter here. Every source built below is therefore created only after
        // AuthInterceptor.install has run.
        AuthInterceptor.install();
    }

    public static IUserDataSource getUserDataSource() {
        // A single web-backed source. UserRepository asks for a new proxy on every operation, so
        // no source state carries over between its calls.
        return new TakeFirstProxyBuilder<IUserDataSource>()
                .add(new UserWebDataSource())
                .create(IUserDataSource.class);
    }

    public static ILocationDataSource getLocationDataSource() {
        return new TakeFirstProxyBuilder<ILocationDataSource>()
                .add(new LocationWebDataSource())
                .create(ILocationDataSource.class);
    }

    public static IPatientDataSource getPatientDataSource() {
        // Two sources are added, the disk one first and the web one second. The builder receives
        // them in add order, so swapping these lines changes which source comes first in the
        // proxy.
        return new TakeFirstProxyBuilder<IPatientDataSource>()
                .add(new PatientDiskDataSource())
                .add(new PatientWebDataSource())
                .create(IPatientDataSource.class);
    }

    public static IDoctorDataSource getDoctorDataSource() {
        // Uses the same disk-then-web order as the patient source. IDoctorDataSource is a
        // different interface from the doctor2 DoctorDataSource that getDoctorStudioDataSource
        // returns.
        return new TakeFirstProxyBuilder<IDoctorDataSource>()
                .add(new DoctorDiskDataSource())
                .add(new DoctorWebDataSource())
                .create(IDoctorDataSource.class);
    }

    public static MedicalHistoryDataSource getMedicalHistoryDataSource() {
        // The implementation is named by its full package path because it lives in
        // web.prescription, while its interface comes from base.pharmacy. The pharmacy and
        // prescription-order getters below use the same pattern.
        return new TakeFirstProxyBuilder<MedicalHistoryDataSource>()
                .add(new com.lanbelor.bm.data.datasource.web.prescription.MedicalHistoryWebDataSource())
                .create(MedicalHistoryDataSource.class);
    }

    public static ServiceOrderDataSource getServiceOrderDataSource() {
        return new TakeFirstProxyBuilder<ServiceOrderDataSource>()
                .add(new WebServiceOrderDataSource())
                .create(ServiceOrderDataSource.class);
    }

    public static ServiceDataSource getServiceDataSource() {
        return new TakeFirstProxyBuilder<ServiceDataSource>()
                .add(new WebServiceDataSource())
                .create(ServiceDataSource.class);
    }

    public static PharmacyDataSource getPharmacyDataSource() {
        // PharmacyDataSource is served by PrescriptionWebDataSource, so pharmacy calls reach the
        // prescription web implementation.
        return new TakeFirstProxyBuilder<PharmacyDataSource>()
                .add(new com.lanbelor.bm.data.datasource.web.prescription.PrescriptionWebDataSource())
                .create(PharmacyDataSource.class);
    }

    public static PrescriptionOrderDataSource getPrescriptionOrderDataSource() {
        return new TakeFirstProxyBuilder<PrescriptionOrderDataSource>()
                .add(new com.lanbelor.bm.data.datasource.web.prescription.PrescriptionOrderWebDataSource())
                .create(PrescriptionOrderDataSource.class);
    }

    public static RecommendDataSource getRecommendDataSource() {
        // Pairs RecommendDataSource from base.recommend2 with WebRecommendDataSource from
        // web.recommend. getRecommendedListDataSource crosses the two packages the other way, so
        // check both getters when changing either one.
        return new TakeFirstProxyBuilder<RecommendDataSource>()
                .add(new WebRecommendDataSource())
                .create(RecommendDataSource.class);
    }

    public static DoctorDataSource getDoctorStudioDataSource() {
        // Returns the doctor2 DoctorDataSource interface that DoctorRepository.listDoctors calls.
        // It is backed only by the studio web source.
        return new TakeFirstProxyBuilder<DoctorDataSource>()
                .add(new WebDoctorStudioDataSource())
                .create(DoctorDataSource.class);
    }

    public static RecommendDataSource2 getRecommendedListDataSource() {
        // Pairs RecommendDataSource2 from base.recommend with RecommendWebDataSource from
        // web.recommend2.
        return new TakeFirstProxyBuilder<RecommendDataSource2>()
                .add(new RecommendWebDataSource())
                .create(RecommendDataSource2.class);
    }

    public static CreditCardDataSource getCreditCardDataSource() {
        // Card operations go through a single web source with no disk layer.
        return new TakeFirstProxyBuilder<CreditCardDataSource>()
                .add(new CreditCardWebDataSource())
                .create(CreditCardDataSource.class);
    }

    public static IdNameDataSource getSearchParamsDataSource() {
        // The only getter backed solely by a disk source. Search parameters are never fetched from
        // a web source here.
        return new TakeFirstProxyBuilder<IdNameDataSource>()
                .add(new DiskSearchParamsDataSource())
                .create(IdNameDataSource.class);
    }

    public static SearchDataSource getSearchDataSource() {
        return new TakeFirstProxyBuilder<SearchDataSource>()
                .add(new SearchWebDataSource())
                .create(SearchDataSource.class);
    }

    public static HospitalDataSource getHospitalDataSource() {
        return new TakeFirstProxyBuilder<HospitalDataSource>().add(new HospitalWebDataSource())
                .create(HospitalDataSource.class);
    }

    public static DiseaseDataSource getDiseaseDataSource() {
        return new TakeFirstProxyBuilder<DiseaseDataSource>()
                .add(new DiseaseWebDataSource())
                .create(DiseaseDataSource.class);
    }

    public static MedicineDataSource getMedicineDataSource() {
        return new TakeFirstProxyBuilder<MedicineDataSource>()
                .add(new MedicineWebDataSource())
                .create(MedicineDataSource.class);
    }

    public static AdvertisementDataSource getAdvertisementDataSource() {
        return new TakeFirstProxyBuilder<AdvertisementDataSource>()
                .add(new AdvertisementWebDataSource())
                .create(AdvertisementDataSource.class);
    }

    public static LiveDataSource getLiveDataSource() {
        return new TakeFirstProxyBuilder<LiveDataSource>()
                .add(new LiveWebDataSource())
                .create(LiveDataSource.class);
    }
}
