/*
 * Declares the remote calls for bills, saved cards, adding a card, settlement, recharge, bank
 * names and card verification. Five of the seven share the /zmmm/mami path, while lists uses
 * /home/bank and bankcardverify uses /home/validate. Each sets the custom rpc verb, names the
 * remote function in the _method header and sends arguments as query parameters. bankcardverify
 * returns UniResultSingleData and the other six return UniResult, all wrapped in an Observable
 * that sends its request on subscription.
 */
package com.lanbelor.bm.data.datasource.web.user;

import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.lanbelor.bm.data.entity.Bill;
import com.lanbelor.bm.data.entity.CreditCard;

import java.util.Map;

import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

public interface CreditCardApi {
    @HTTP(method = "rpc", path = "/zmmm/mami")
    @Headers("_method:bills")
    Observable<UniResult<Bill>> bills(@Query("doctorId") String doctorId,
                                      @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * type is a separate int from paging; all three ints are sent as given.
     */
    @HTTP(method = "rpc", path = "/zmmm/mami")
    @Headers("_method:creditCards")
    Observable<UniResult<CreditCard>> creditCards(@Query("doctorId") String doctorId,
            @Query("type") int type, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * The amount goes out under the fubi query as an int, so it carries no fractional part.
     */
    @HTTP(method = "rpc", path = "/zmmm/mami")
    @Headers("_method:submitSettlement")
    Observable<UniResult<Object>> submitSettlement(@Query("doctorId") String doctorId,
            @Query("creditCardId") String creditCardId, @Query("fubi") int amount);

    /**
     * validated is an int flag filled from the caller's type argument in CreditCardWebDataSource.
     */
    @HTTP(method = "rpc", path = "/zmmm/mami")
    @Headers("_method:addCreditCard")
    Observable<UniResult<CreditCard>> addCreditCard(@Query("doctorId") String doctorId,
            @Query("bankName") String bankName, @Query("creditCardNo") String creditCardNo,
            @Query("idCardNo")String idCardNo, @Query("name") String name,
            @Query("phone") String phone, @Query("validated") int validated);

    /**
     * fen is an integer; CreditCardWebDataSource fills it by scaling a double amount by 100.
     */
    @HTTP(method = "rpc", path = "/zmmm/mami")
    @Headers("_method:recharge")
    Observable<UniResult<Map<String, String>>> recharge(@Query("doctorId") String doctorId,
                                                        @Query("fen") int fen,
                                                        @Query("type") int type, @Query("source") int source);


    @HTTP(method = "rpc", path = "/home/bank")
    @Headers("_method:lists")
    Observable<UniResult<Map<String, String>>> lists();

    /**
     * Sends the same identity fields that addCreditCard sends, but without a doctorId.
     */
    @HTTP(method = "rpc", path = "/home/validate")
    @Headers("_method:bankcardverify")
    Observable<UniResultSingleData<Object>> bankcardverify(@Query("creditCardNo") String creditCardNo,
                                                           @Query("idCardNo") String idCardNo,
                                                           @Query("name") String name,
                                                           @Query("phone") String phone);

}
