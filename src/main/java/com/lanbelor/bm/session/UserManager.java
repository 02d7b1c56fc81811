/*
 * Holds the current User in memory, stores it as JSON in the default SharedPreferences under one
 * key, and mirrors some of its fields into RxProperty values for binding. init restores the stored
 * user, or a guest, and must run before any other call, since the getters and saveUser rely on the
 * user and preferences it sets. Changes go through setUser or the field setters, which update a
 * property and rewrite the stored JSON. login and syncUser fetch the user from the repository and
 * pass the result back into setUser.
 */
package com.lanbelor.bm.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.repository.user.UserRepository;
import com.lanbelor.bm.data.entity.Role;
import com.lanbelor.bm.data.entity.User;
import com.lanbelor.bm.data.entity.event.UserTagChangeEvent;
import com.lanbelor.bm.domain.user.UserApi;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.functions.Actions;
import rx.internal.util.ActionSubscriber;

@EBean(scope = EBean.Scope.Singleton)
public class UserManager implements UserManagerApi {
    private static final String TAG = "UserManager";
    private static final String SP_USER_KEY = "sp_user";

    @RootContext
    protected Context context;

    @Bean(UserRepository.class)
    protected UserApi userRepository;

    private SharedPreferences preferences;
    private RxProperty<Double> currency = RxProperty.of(0.0d);
    private RxProperty<Double> balance = RxProperty.of(0.0d);
    private RxProperty<Boolean> loggedIn = RxProperty.of(false);
    // rx binding.
    private RxProperty<String> avatarUrl = RxProperties.newProperty();
    private RxProperty<Integer> sex = RxProperty.of(0);
    private RxProperty<String> realName = RxProperties.newProperty();

    private User user = null;
    private Gson gson;

    public UserManager() {
        gson = new GsonBuilder().create();
    }

    public static UserManager getInstance(Context context) {
        // Every call returns the SingletonUserManager instance, so all code using getInstance
        // shares one user state.
        return SingletonUserManager.createSingleton(context);
    }

    @AfterInject
    protected void init() {
        // Preferences are opened only once; a repeated init reuses them.
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        String userJson = preferences.getString(SP_USER_KEY, null);
        Debugger.printSimpleLog("userJson present=" + (userJson != null));
        if (userJson != null) {
            // Malformed JSON makes callSilentlyOr return null, which falls through to a guest user
            // below instead of crashing.
            user = CommonUtils.callSilentlyOr(() -> gson.fromJson(userJson, User.class), null);
        }
        if (user == null) {
            user = User.createGuest();
        }
        // Only these four properties are seeded from storage; balance and currency stay at 0.0
        // until setUser runs.
        loggedIn.set(user.isLogin());
        avatarUrl.set(buildAvatarUrl(user));
        sex.set(user.sex);
        realName.set(user.realName);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        // A null or GUEST user is ignored entirely: nothing changes in memory, in the properties
        // or in storage.
        if (user == null || user.role == Role.GUEST) {
            return;
        }

        // Login state is read before the assignment but applied last, after the other properties
        // and the saved JSON are updated; loggedIn is written only when it differs from its
        // current value.
        boolean flag = user.isLogin();
        this.user = user;
        // Then, push new value
        realName.set(user.realName);
        avatarUrl.set(buildAvatarUrl(user));
        sex.set(user.sex);
        balance.set(user.balance);
        currency.set(user.currency);
        // Save user into SP
        saveUser(user);

        if (loggedIn.get() != flag) {
            loggedIn.set(flag);
        }
    }

    private String buildAvatarUrl(User user) {
        return CommonUtils.decodeUrlBlocking(user.domain(), user.avatar());
    }

    /**
     * 是否是同一天
     *
     * @see DateUtils#formatDateTime(Date) formatDateTime
     */
    private boolean isSameDay(Date time1, Date time2) {
        // Both null counts as the same day and one null as different; otherwise the dates match
        // when DateUtils.formatDateTime gives equal strings.
        boolean result;
        if (time1 != null) {
            result = time2 != null && DateUtils.formatDateTime(time1).equals(DateUtils.formatDateTime(time2));
        } else {
            result = time2 == null;
        }
        return result;
    }

    public void setTags(String... tags) {
        // A null array is ignored, while an empty call setTags() stores an empty string, saves it
        // and still posts the change event.
        if (tags != null) {
            user.tags = joinTags(tags);
            saveUser(user);
            // post a event to specific ones.
            EventBus.getDefault().post(new UserTagChangeEvent());
        }
    }

    private void saveUser(User user) {
        // apply() writes asynchronously, and the whole user is serialized again on each call.
        preferences.edit().putString(SP_USER_KEY, gson.toJson(user)).apply();
    }

    public String getUid() {
        return user.uid;
    }

    public RxProperty<String> realNameProperty() {
        return realName;
    }

    public String getPhone() {
        return user.phone;
    }

    public RxProperty<String> avatarUrlProperty() {
        return avatarUrl;
    }

    public RxProperty<Integer> sexProperty() {
        return sex;
    }

    public String getPassword() {
        return user.password;
    }

    public RxProperty<Double> currencyProperty() {
        return currency;
    }

    public RxProperty<Double> balanceProperty() {
        return balance;
    }

    public String getTags() {
        return user.tags;
    }

    private String joinTags(String[] tags) {
        // Example: {"a","b"} builds "a,b," and the last character is cut to give "a,b"; an empty
        // array leaves the builder empty and yields ""; a null element is appended as "null".
        String result = null;
        if (tags != null) {
            StringBuilder sb = new StringBuilder();
            for (String tag : tags) {
                sb.append(tag).append(",");
            }
            if (sb.length() > 0) {
                int lastPos = sb.length() - 1;
                sb.delete(lastPos, sb.length());
            }
            result = sb.toString();
        }
        return result;
    }

    public Role getRole() {
        return user.role;
    }

    public void refresh() {
        syncUser();
    }

    public void syncUser() {
        loginWithStoredCredentials(new ActionSubscriber<>(uniResult -> {
            // A null result, any code other than 1, or empty data is treated as a failed login and
            // logs the current user out.
            if (uniResult == null || uniResult.code != 1 || CommonUtils.isEmptyCollection(uniResult.getData())) {
                // logout current user.
                user.alreadyLoginOut();
                // If the user's role is GUEST at this point, setUser returns early and the change
                // is neither pushed nor saved.
                setUser(user);
            } else {
                // RESTORE the password first.
                User syncUser = uniResult.data.get(0);
                // Carrying the stored password over keeps loginWithStoredCredentials usable for
                // the next sync, since it needs a non-blank password.
                syncUser.password = this.user.password;
                syncUser.alreadyLogin();
                // reset current user.
                setUser(syncUser);
            }
        }, ErrorActions.logError(), Actions.empty()));
    }

    public void loginWithStoredCredentials(Subscriber<UniResult<User>> subscriber) {
        // Login with stored account and password.
        if (user != null && !CommonUtils.isBlank(user.phone) && !CommonUtils.isBlank(user.password)) {
            login(user.phone, user.password, subscriber);
        }
    }

    /**
     * login with specific username and password.
     *
     * @param username   phone
     * @param password   password
     * @param subscriber the subscriber.
     */
    public void login(String username, String password, Subscriber<UniResult<User>> subscriber) {
        // With a blank username or password only an error is logged; the subscriber receives
        // neither a result nor an error.
        if (!(CommonUtils.isBlank(username) || CommonUtils.isBlank(password))) {
            // Null results are dropped before reaching the subscriber, and
            // SchedulerTransformers.ioToMainThread sets the threads the request and its delivery
            // run on.
            userRepository.loginUser(username, password).filter(o -> o != null).compose(SchedulerTransformers.ioToMainThread()).subscribe(subscriber);
        } else {
            Debugger.printLog(TAG, "用户名或者密码为空，无法进行登录操作", Log.ERROR);
        }
    }

    public RxProperty<Boolean> loggedInProperty() {
        return loggedIn;
    }

    public Date getBirthday() {
        return user.birthday;
    }

    public void logout() {
        // Follows the same steps as a failed syncUser.
        user.alreadyLoginOut();
        setUser(user);
    }

    public void updateAvatar(String avatarUrl) {
        // A blank URL is ignored; otherwise the avatar property is rebuilt from the user's domain
        // and new avatar, and the user is saved.
        if (!CommonUtils.isBlank(avatarUrl)) {
            user.setAvatar(avatarUrl);
            this.avatarUrl.set(buildAvatarUrl(user));
            saveUser(user);
        }
    }

    public void setSex(int sex) {
        // No range check: any int is stored, pushed to the property and saved.
        user.sex = sex;
        this.sex.set(sex);
        saveUser(user);
    }

    public void setRealName(String realName) {
        // Blank names are ignored, so this setter cannot clear a name.
        if (!CommonUtils.isBlank(realName)) {
            user.realName = realName;
            this.realName.set(realName);
            saveUser(user);
        }
    }
}
