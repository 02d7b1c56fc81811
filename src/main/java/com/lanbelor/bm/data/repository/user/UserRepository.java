/*
 * Implements UserApi by forwarding each call to a fresh user data source from DataSourceProvider.
 * Where the domain type differs from the stored entity, it converts through one of the injected
 * mappers. Address lists, income figures and statements are mapped from entity to domain on the
 * way out, and addresses are mapped back with mapBack on the way in. Image upload skips the data
 * source: it sends the file through AliYunUploadHelper, using the context and the uid from
 * fileUploader, then wraps the results in a UniResult.
 */
package com.lanbelor.bm.data.repository.user;

import android.content.Context;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.callback.UploadCallback;
import com.lanbelor.bm.data.datasource.DataSourceProvider;
import com.lanbelor.bm.data.entity.Address;
import com.lanbelor.bm.data.entity.ExpenditureStatistics;
import com.lanbelor.bm.data.entity.FileResult;
import com.lanbelor.bm.data.entity.FirstRevenueTime;
import com.lanbelor.bm.data.entity.Image;
import com.lanbelor.bm.data.entity.PaymentLog;
import com.lanbelor.bm.data.entity.Turnover;
import com.lanbelor.bm.data.entity.User;
import com.lanbelor.bm.data.mapper4.ImageMapper;
import com.lanbelor.bm.data.mapper3.AddressMapper;
import com.lanbelor.bm.data.mapper3.PaymentLogMapper;
import com.lanbelor.bm.data.mapper3.TurnoverMapper;
import com.lanbelor.bm.data.util.AliYunUploadHelper;
import com.lanbelor.bm.domain.user.UserApi;
import com.lanbelor.bm.domain.model.AddressModel2;
import com.lanbelor.bm.domain.model.Rating;
import com.lanbelor.bm.domain.model.Schedule;
import com.lanbelor.bm.session.UserManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import rx.Observable;

@EBean
public class UserRepository implements UserApi {
    /**
     * Handed to AliYunUploadHelper in uploadFiles. It is set either by injection or by
     * ContextUserRepository.
     */
    @RootContext
    protected Context context;
    /**
     * Only its getUid is used here, to supply the user id to AliYunUploadHelper.
     */
    @Bean
    protected UserManager fileUploader;
    /**
     * Used in both directions: through UniResultMapper for listShippingAddresses, and through
     * mapBack for addAddress and updateAddress.
     */
    @Bean(AddressMapper.class)
    protected AbstractTwoWayListMapper<Address, AddressModel2> addressMapper;
    @Bean(PaymentLogMapper.class)
    protected Mapper<PaymentLog, Schedule> paymentLogMapper;
    @Bean(TurnoverMapper.class)
    protected Mapper<Turnover, Rating> turnoverMapper;

    @Override
    public Observable<UniResult<User>> loginUser(String username, String password) {
        return DataSourceProvider.getUserDataSource().login(username, password);
    }

    @Override
    public Observable<UniResult<User>> registerUser(String phone, String password, String province, String city, String district) {
        return DataSourceProvider.getUserDataSource().register(phone, password, province, city, district);
    }

    @Override
    public Observable<UniResult<Object>> changeUserPassword(String username, String password) {
        // A password change goes through the data source's retrieve call, with the same username
        // and password arguments.
        return DataSourceProvider.getUserDataSource().retrieve(username, password);
    }

    @Override
    public Observable<UniResult<Object>> phoneExists(String phone) {
        return DataSourceProvider.getUserDataSource().phoneExists(phone);
    }

    @Override
    public Observable<UniResult<Object>> sendCode(String phone, String code) {
        return DataSourceProvider.getUserDataSource().sendCode(phone, code);
    }

    @Override
    public Observable<UniResult<Image>> uploadUserImage(String type, String filename, UploadCallback uploadCallback) {
        // The single filename is wrapped in a one-element array. The resulting UniResult of
        // FileResult is then converted by a new ImageMapper through UniResultMapper.map2.
        return this.uploadFiles(new String[]{filename}, uploadCallback)
                .map(result -> new UniResultMapper<>(new ImageMapper()).map2(result));
    }

    private Observable<UniResult<FileResult>> uploadFiles(String[] files, UploadCallback... uploadCallbacks) {
        // Only the first callback is used. If isEmptyArray reports the varargs empty, null is
        // passed to the helper.
        UploadCallback callback = CommonUtils.isEmptyArray(uploadCallbacks) ? null : uploadCallbacks[0];

        // The uid is passed as a lambda, so fileUploader.getUid runs when the helper invokes it,
        // not here. The upload output is flattened with Observable.from, and each element becomes
        // a FileResult. collect gathers them into one list, emitted only when the upload stream
        // completes, and that list is wrapped with status 1 and an empty message. For two files,
        // two FileResults end up in a single UniResult. An upload error skips the wrapping and
        // reaches the subscriber.
        return AliYunUploadHelper.builder(context, () -> fileUploader.getUid())
                .basePath("avatar/mami")
                .urlType(AliYunUploadHelper.UrlType.ABSOLUTE)
                .build()
                .uploadImages(Arrays.asList(files), callback)
                .flatMap(Observable::from)
                .map(FileResult::from)
                .collect(ArrayList<FileResult>::new, ArrayList::add)
                .map(fileResults -> new UniResult<>(1, "", fileResults));
    }

    @Override
    public Observable<UniResult<Object>> modifySex(String userId, String sex) {
        return DataSourceProvider.getUserDataSource().modifySex(userId, sex);
    }

    @Override
    public Observable<UniResult<Object>> modifyName(String userId, String name) {
        return DataSourceProvider.getUserDataSource().modifyName(userId, name);
    }

    @Override
    public Observable<UniResult<Object>> modifyAvatar(String userId, String avatarUrl) {
        return DataSourceProvider.getUserDataSource().modifyAvatar(userId, avatarUrl);
    }

    @Override
    public Observable<UniResult<Object>> updateLocation(String userId, String province, String city) {
        // Maps to the data source's modifyUserLocation, with province and city only.
        return DataSourceProvider.getUserDataSource().modifyUserLocation(userId, province, city);
    }

    @Override
    public Observable<UniResult<User>> getUserProfile(String userId) {
        return DataSourceProvider.getUserDataSource().user(userId);
    }

    @Override
    public Observable<UniResult<AddressModel2>> listShippingAddresses(String userId, Page page) {
        // Each returned result is rebuilt by AddressResultMapper, with a new UniResultMapper over
        // addressMapper.
        return DataSourceProvider.getUserDataSource().shippingAddress(userId, page)
                .map(AddressResultMapper.of(new UniResultMapper<>(addressMapper)));
    }

    @Override
    public Observable<UniResult<Object>> updateAddress(String userId, AddressModel2 address) {
        // The AddressModel2 is converted back to an Address entity before sending; addAddress
        // below does the same.
        return DataSourceProvider.getUserDataSource().updateAddress(userId, addressMapper.mapBack(address));
    }

    @Override
    public Observable<UniResult<Object>> deleteAddress(String userId, String addressId) {
        return DataSourceProvider.getUserDataSource().delAddress(userId, addressId);
    }

    @Override
    public Observable<UniResult<Object>> addAddress(String userId, AddressModel2 address) {
        return DataSourceProvider.getUserDataSource().addAddress(userId, addressMapper.mapBack(address));
    }

    @Override
    public Observable<UniResult<Rating>> getIncomeAndExpenditure(String userId, String date) {
        // Turnover entities are converted to Rating through turnoverMapper.
        return DataSourceProvider.getUserDataSource().userIncomeAndExpenditure(userId, date)
                .map(TurnoverResultMapper.of(new UniResultMapper<>(turnoverMapper)));
    }

    @Override
    public Observable<UniResult<Schedule>> listUserStatements(String userId, String date, Page page) {
        // PaymentLog entities are converted to Schedule through paymentLogMapper.
        return DataSourceProvider.getUserDataSource().searchUserPayLog(userId, date, page)
                .map(PaymentLogResultMapper.of(new UniResultMapper<>(paymentLogMapper)));
    }

    @Override
    public Observable<UniResult<FirstRevenueTime>> getFirstRevenueTime(String userId) {
        // Returned as the entity type with no mapper applied; getExpenditureStatistics below does
        // the same.
        return DataSourceProvider.getUserDataSource().firstIncomeMonth(userId);
    }

    @Override
    public Observable<UniResult<ExpenditureStatistics>> getExpenditureStatistics(String userId) {
        return DataSourceProvider.getUserDataSource().expenditureStatistics(userId);
    }
}
