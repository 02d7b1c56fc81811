/*
 * Declares the package-private Retrofit contract for pharmacy and prescription calls, spread over
 * the "/Order2/Prescription", "/Order2/TcOrder", "/Deputycenter/Dealer" and "/Home2/Dealer" rpc
 * services. Each call is routed by its path plus its "_method" header and carries its arguments as
 * query parameters. List arguments travel as JsonList values. PrescriptionWebDataSource calls this
 * contract and adapts domain arguments such as GeoPosition and Page into these flat parameters.
 */
package com.lanbelor.bm.data.datasource.web.prescription;

import com.bm.lib.common.android.common.functional.JsonList;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.MedicineStore;
import com.lanbelor.bm.data.entity.MedicineStoreBranch;
import com.lanbelor.bm.data.entity.Prescription;
import com.lanbelor.bm.data.entity.ServiceOrder;

import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

interface PrescriptionApi {
    /**
     * meIdSet carries a whole collection of ids in one query parameter through JsonList, while eid
     * is a single id.
     */
    @Headers(value = { "_method:validateOnlineDealer" })
    @HTTP(method = "rpc", path = "/Deputycenter/Dealer")
    Observable<UniResult<Object>> validateOnlineDealer(@Query("meIdSet") JsonList meIdSet, @Query("eid") String eid);

    @Headers(value = { "_method:getBranchDrugstore" })
    @HTTP(method = "rpc", path = "/Order2/Prescription")
    Observable<UniResult<MedicineStoreBranch>> getBranchDrugstore(@Query("sn") String sn);

    /**
     * page and pageSize are primitive ints, so they are always sent. Retrofit drops a null String
     * argument such as type from the query.
     */
    @Headers(value = { "_method:getPharmacyListByMode" })
    @HTTP(method = "rpc", path = "/Order2/Prescription")
    Observable<UniResult<MedicineStore>> getPharmacyListByMode(@Query("type") String type, @Query("page") int page, @Query("pageSize") int pageSize);

    @Headers(value = { "_method:updateEnterprise" })
    @HTTP(method = "rpc", path = "/Order2/Prescription")
    Observable<UniResult<Object>> updateEnterprise(@Query("prescriptionId") String prescriptionId, @Query("drugstoreId") String drugstoreId);

    @Headers(value = { "_method:buildQuickPrescription" })
    @HTTP(method = "rpc", path = "/Order2/TcOrder")
    Observable<UniResult<ServiceOrder>> buildQuickPrescription(@Query("uid") String uid, @Query("doctorId") String doctorId, @Query("images") JsonList images);

    /**
     * The coordinates are named "lat" and "lng" here but "latitude" and "longitude" in
     * getUpLineBranch on the same service. Each name must match its own operation.
     */
    @Headers(value = {"_method:getUpLineDealer"})
    @HTTP(method = "rpc", path = "/Home2/Dealer")
    Observable<UniResult<MedicineStore>> getUpLineDealer(@Query("lat") String lat, @Query("lng") String lng, @Query("medicineIds") JsonList medicineIds, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * This call shares both header and path with updateEnterprise, so the server sees the same
     * operation, told apart only by the extra "branchId" parameter.
     */
    @Headers(value = { "_method:updateEnterprise" })
    @HTTP(method = "rpc", path = "/Order2/Prescription")
    Observable<UniResult<Object>> updateEnterpriseWithBranch(@Query("prescriptionId") String prescriptionId, @Query("drugstoreId") String drugstoreId, @Query("branchId") String branchId);

    @Headers(value = { "_method:searchPrescriptionHistory" })
    @HTTP(method = "rpc", path = "/Order2/Prescription")
    Observable<UniResult<Prescription>> searchPrescriptionHistory(@Query("doctorId") String doctorId, @Query("date") String date, @Query("status") String status, @Query("page") int page, @Query("pageSize") int pageSize);

    @Headers(value = { "_method:getPrescription" })
    @HTTP(method = "rpc", path = "/Order2/Prescription")
    Observable<UniResult<Prescription>> getPrescription(@Query("id") String id);

    @Headers(value = { "_method:fetchBranchDrugstoreList" })
    @HTTP(method = "rpc", path = "/Order2/Prescription")
    Observable<UniResult<MedicineStoreBranch>> fetchBranchDrugstoreList(@Query("drugstoreId") String drugstoreId, @Query("page") int page, @Query("pageSize") int pageSize);

    @Headers(value = { "_method:convertToOffline" })
    @HTTP(method = "rpc", path = "/Order2/Prescription")
    Observable<UniResult<Object>> convertToOffline(@Query("prescriptionId") String orderId, @Query("status") String status);

    /**
     * storeId is declared as a JsonList, so a caller holding one store id must wrap it in a
     * one-element list.
     */
    @Headers(value = {"_method:getUpLineBranch"})
    @HTTP(method = "rpc", path = "/Home2/Dealer")
    Observable<UniResult<MedicineStoreBranch>> getUpLineBranch(@Query("latitude") String latitude, @Query("longitude") String longitude, @Query("storeId") JsonList meIdSet, @Query("page") int page, @Query("pageSize") int pageSize);

    @Headers(value = { "_method:setNormalUpLinePreAddress" })
    @HTTP(method = "rpc", path = "/Order2/Prescription")
    Observable<UniResult<Object>> setNormalUpLinePreAddress(@Query("prescriptionId") String prescriptionId, @Query("uid") String uid, @Query("addressId") String addressId);
}
