/*
 * Answers the IM layer's requests for a user's display data by id, drawing on a static cache, the
 * signed-in user, or a doctor fetch. resolve returns a cached IMUser at once, and builds and
 * caches one for the current session user. For any other id it starts an asynchronous doctor
 * lookup and returns null, and the lookup later caches the result and passes it to the callback.
 * The cache is static and only ever added to here, so it is shared by every instance and keeps its
 * entries. Instances come from UserProviderSingleton through getInstance.
 */
package com.lanbelor.bm.presentation.presenter.im;

import android.content.Context;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.data.entity.User;
import com.lanbelor.bm.data.doctor.DoctorRepositoryImpl;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.lanbelor.bm.domain.repository.doctor.DoctorRepository;
import com.lanbelor.bm.session.UserManager;
import com.lanbelor.im.impl.rongim.data.entity.IMUser;
import com.lanbelor.im.ui.UserResolver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.functions.Action1;

@EBean(scope = EBean.Scope.Singleton)
public class UserProvider implements UserResolver {

    private static final String TAG = "UserProvider";

    /**
     * Keyed by user id. Entries are added by resolve for the session user and by fetchDoctor for
     * doctors.
     */
    private static Map<String, IMUser> userCache = new ConcurrentHashMap<>();

    @Bean
    protected UserManager userSession;

    @Bean(DoctorRepositoryImpl.class)
    protected DoctorRepository doctorRepository;

    /**
     * A single callback serves every fetch. setCallback replaces the previous one, and fetches
     * that finish while it is null are cached but not reported.
     */
    private Action1<IMUser> callback;

    public static UserProvider getInstance(Context context) {
        return UserProviderSingleton.createInstance(context);
    }

    public UserProvider setCallback(Action1<IMUser> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * A blank id returns null without any lookup. On a cache miss for anyone but the session user,
     * this returns null now, and a later resolve of the same id hits the cache once fetchDoctor
     * has finished. Repeated calls before then each start another request.
     */
    @Override
    public IMUser resolve(String userId) {
        Debugger.printLog(TAG, "用户提供者向IM提供用户信息:" + userId, Log.INFO);
        if (CommonUtils.isNotBlank(userId)) {
            if (userCache.containsKey(userId)) {
                Debugger.printLog(TAG, "内存缓存匹配:" + AppUtils.toJson2(userCache.get(userId)), Log.INFO);
                return userCache.get(userId);
            }
            if (userId.equals(userSession.getUid())) {
                User user = userSession.getUser();
                // The cache key is userId, while the IMUser carries user.uid. The avatar is
                // decoded against the user's domain, unlike the doctor path.
                IMUser imUser = new IMUser(user.uid, user.realName, CommonUtils.decodeUrlBlocking(user.domain(), user.avatar()));
                userCache.put(userId, imUser);
                Debugger.printLog(TAG, "自己:" + AppUtils.toJson2(imUser), Log.INFO);
                return imUser;
            }
            // Unknown users are loaded asynchronously and delivered through the callback
            fetchDoctor(userId);
        }
        return null;
    }

    /**
     * Unlike the presenters, this uses no converter. It filters on code 1 and a non-empty list,
     * then maps the first non-null DoctorDto straight to an IMUser. The cache is written before
     * the callback runs, so a resolve made from inside the callback already finds the entry.
     * Errors are only printed.
     */
    private void fetchDoctor(String doctorId) {
        if (CommonUtils.isBlank(doctorId)) {
            return;
        }
        doctorRepository.getDoctor(doctorId)
                .filter(e -> e != null && 1 == e.code)
                .map(e -> e.data)
                .filter(l -> l != null && l.size() > 0)
                .map(l -> l.get(0))
                .filter(doctorModel -> doctorModel != null)
                .map(doctorModel -> toIMUser(doctorModel))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(imUser -> {
                    userCache.put(doctorId, imUser);
                    if (callback != null) {
                        callback.call(imUser);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * The doctor's avatar is used exactly as received, with no domain decoding.
     */
    private IMUser toIMUser(DoctorDto doctorModel) {
        Debugger.printLog(TAG, "医生转换为IMUser:" + AppUtils.toJson2(doctorModel), Log.INFO);
        AppUtils.logObject(doctorModel);
        return new IMUser(doctorModel.id, doctorModel.name, doctorModel.avatar);
    }

}
