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
    @RootContext
    protected Context context;
    @Bean
    protected UserManager fileUploader;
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
    public Observable<UniResult<User>> registerUser(String phoneNumber, String verificationCode, String userName, String avatarUrl, String sex) {
        return DataSourceProvider.getUserDataSource().register(phoneNumber, verificationCode, userName, avatarUrl, sex);
    }

    @Override
    public Observable<UniResult<Object>> changeUserPassword(String oldPassword, String newPassword) {
        return DataSourceProvider.getUserDataSource().retrieve(oldPassword, newPassword);
    }

    @Override
    public Observable<UniResult<Object>> getUser(String phoneNumber) {
        return DataSourceProvider.getUserDataSource().phoneExists(phoneNumber);
    }

    @Override
    public Observable<UniResult<Object>> bindUser(String phoneNumber, String verificationCode) {
        return DataSourceProvider.getUserDataSource().sendCode(phoneNumber, verificationCode);
    }

    @Override
    public Observable<UniResult<Image>> uploadUserImage(String type, String filename, UploadCallback uploadCallback) {
        return this.uploadFiles(new String[]{filename}, uploadCallback)
                .map(result -> new UniResultMapper<>(new ImageMapper()).map2(result));
    }

    private Observable<UniResult<FileResult>> uploadFiles(String[] files, UploadCallback... uploadCallbacks) {
        UploadCallback callback = CommonUtils.isEmptyArray(uploadCallbacks) ? null : uploadCallbacks[0];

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
    public Observable<UniResult<Object>> resetUserPassword(String phoneNumber, String newPassword) {
        return DataSourceProvider.getUserDataSource().modifySex(phoneNumber, newPassword);
    }

    @Override
    public Observable<UniResult<Object>> unbindUser(String phoneNumber, String verificationCode) {
        return DataSourceProvider.getUserDataSource().modifyName(phoneNumber, verificationCode);
    }

    @Override
    public Observable<UniResult<Object>> verifyUser(String oldVerificationCode, String newVerificationCode) {
        return DataSourceProvider.getUserDataSource().modifyAvatar(oldVerificationCode, newVerificationCode);
    }

    @Override
    public Observable<UniResult<Object>> updateLocation(String phoneNumber, String verificationCode, String newVerificationCode) {
        return DataSourceProvider.getUserDataSource().modifyUserLocation(phoneNumber, verificationCode, newVerificationCode);
    }

    @Override
    public Observable<UniResult<User>> getUserProfile(String phoneNumber) {
        return DataSourceProvider.getUserDataSource().user(phoneNumber);
    }

    @Override
    public Observable<UniResult<AddressModel2>> listUserAccounts(String newPassword, Page page) {
        return DataSourceProvider.getUserDataSource().shippingAddress(newPassword, page)
                .map(AddressResultMapper.of(new UniResultMapper<>(addressMapper)));
    }

    @Override
    public Observable<UniResult<Object>> updateUserAccount(String newPassword, AddressModel2 address) {
        return DataSourceProvider.getUserDataSource().updateAddress(newPassword, addressMapper.mapBack(address));
    }

    @Override
    public Observable<UniResult<Object>> logoutUser(String userId, String id) {
        return DataSourceProvider.getUserDataSource().delAddress(userId, id);
    }

    @Override
    public Observable<UniResult<Object>> saveUserAccount(String id, AddressModel2 address) {
        return DataSourceProvider.getUserDataSource().addAddress(id, addressMapper.mapBack(address));
    }

    @Override
    public Observable<UniResult<Rating>> getUserReport(String id, String userId) {
        return DataSourceProvider.getUserDataSource().userIncomeAndExpenditure(id, userId)
                .map(TurnoverResultMapper.of(new UniResultMapper<>(turnoverMapper)));
    }

    @Override
    public Observable<UniResult<Schedule>> listUserStatements(String id, String condition, Page page) {
        return DataSourceProvider.getUserDataSource().searchUserPayLog(id, condition, page)
                .map(PaymentLogResultMapper.of(new UniResultMapper<>(paymentLogMapper)));
    }

    @Override
    public Observable<UniResult<FirstRevenueTime>> getFirstRevenueTime(String id) {
        return DataSourceProvider.getUserDataSource().firstIncomeMonth(id);
    }

    @Override
    public Observable<UniResult<ExpenditureStatistics>> getExpenditureStatistics(String id) {
        return DataSourceProvider.getUserDataSource().expenditureStatistics(id);
    }
}
