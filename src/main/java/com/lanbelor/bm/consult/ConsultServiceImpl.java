/*
 * Implements ConsultService on the chat SDK. The constructor registers the shared
 * ConsultMessageReceiver for the SDK's local broadcasts. initialize() starts the asynchronous SDK
 * setup, which sets initialized on success, and installs UI and lifecycle hooks.
 * createConsultIntent works only after that success: it builds an SDK intent carrying the user's
 * profile and a hashed customized id, and records the group and doctor as pending on the receiver
 * for the conversation screen's resume to promote. The open methods wrap it and start the activity
 * when an intent is returned.
 */
package com.lanbelor.bm.consult;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.Md5Util;
import com.bm.lib.common.android.common.functional.ThrowingRunnable;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.User;
import com.lanbelor.bm.data.entity.enums.Gender;
import com.lanbelor.bm.session.SingletonUserManager;
import com.lanbelor.bm.session.UserManager;
import com.meiqia.core.MQScheduleRule;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.callback.MQSimpleActivityLifecyleCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.util.HashMap;

class ConsultServiceImpl implements ConsultService {
    private static final String LOG_TAG = "美洽";
    private final Context context;
    /**
     * The process-wide receiver singleton. The lifecycle callbacks in configureUi pause and resume
     * this same object.
     */
    private final ConsultMessageReceiver receiver;
    /**
     * Set only by the init success callback. Until then, createConsultIntent shows a toast and
     * returns null.
     */
    private boolean initialized = false;

    ConsultServiceImpl(Context context) {
        this.context = context;
        this.receiver = ConsultMessageReceiver.getInstance();
        // Unregistering first keeps the shared receiver from being registered twice with the
        // LocalBroadcastManager; failures are caught and printed.
        release();
        // 注册广播接收器
        try {
            IntentFilter intentFilter = new IntentFilter();
            // These action strings must match the cases in ConsultMessageReceiver.onReceive.
            intentFilter.addAction("new_msg_received_action");
            intentFilter.addAction("agent_inputting_action");
            intentFilter.addAction("agent_change_action");
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        try{
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initialize(ThrowingRunnable successCallback, ThrowingRunnable failureCallback) {
        // With a blank key the method returns before init, so neither callback runs, initialized
        // stays false and configureUi is skipped.
        if (CommonUtils.isBlank(APP_KEY)) {
            Debugger.printLog(LOG_TAG, "无法初始化美洽，AppKey为空", Log.ERROR);
            return;
        }
        MQConfig.init(context, APP_KEY, new OnInitCallback() {
            @Override
            public void onSuccess(String clientId) {
                Debugger.printLog(LOG_TAG, "美洽初始成功:" + clientId, Log.ERROR);
                initialized = true;
                // The callbacks arrive after init returns. Each user callback is optional, and a
                // null one is skipped.
                if(successCallback != null) {
                    CommonUtils.runLogged(successCallback);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                Debugger.printLog(LOG_TAG, "美洽初始失败:" + code + ", message:" + message, Log.ERROR);
                if(failureCallback != null) {
                    CommonUtils.runLogged(failureCallback);
                }
            }
        });

        // Runs right after the init request without waiting for its result, so the UI hooks are
        // installed even if init later fails.
        configureUi();
    }

    private void configureUi() {
        // 对美洽界面进行调整
        // 标题居中
        MQConfig.ui.titleGravity = MQConfig.ui.MQTitleGravity.CENTER;
        MQConfig.ui.backArrowIconResId = -1;
        // The hooks apply to every SDK conversation activity. Creation restyles the header, and
        // resume/pause toggle the receiver so notifications appear only while that screen is
        // paused.
        MQConfig.setActivityLifecycleCallback(new MQSimpleActivityLifecyleCallback() {
            @Override
            public void onActivityCreated(MQConversationActivity activity, Bundle savedInstanceState) {
                // 自定义返回icon
                View view = activity.findViewById(R.id.back_iv);
                if (view instanceof ImageView) {
                    ImageView backImageView = (ImageView)view;
                    TypedValue typedValue = new TypedValue();
                    if(activity.getTheme().resolveAttribute(com.lanbelor.im.R.attr.homeAsUpIndicator, typedValue, true)) {
                        // The resolved resource is loaded into a temporary AppCompatImageView and
                        // tinted there, and the resulting drawable is handed to the SDK's own back
                        // ImageView.
                        AppCompatImageView imageView = new AppCompatImageView(activity);
                        imageView.setImageResource(typedValue.resourceId);
                        Drawable drawable = imageView.getDrawable();
                        DrawableCompat.setTint(drawable, activity.getResources().getColor(com.lanbelor.im.R.color.colorIconHeader));
                        imageView.setImageDrawable(drawable);
                        backImageView.setImageDrawable(imageView.getDrawable());
                    }
                }
                // 替换顶部标题背景
                view = activity.findViewById(R.id.title_rl);
                if (view != null) {
                    view.setBackgroundResource(com.lanbelor.im.R.color.colorPrimary);
                }
                // 设置标题文字颜色
                TextView textView = (TextView) activity.findViewById(R.id.title_tv);
                if (textView != null) {
                    textView.setTextColor(Color.WHITE);
                }
            }

            @Override
            public void onActivityResumed(MQConversationActivity activity) {
                super.onActivityResumed(activity);
                if(receiver != null) {
                    receiver.resume();
                }
            }

            @Override
            public void onActivityPaused(MQConversationActivity activity) {
                super.onActivityPaused(activity);
                if(receiver != null) {
                    receiver.pause();
                }
            }
        });
    }

    @Override
    public void openConsult(Context context, String agentId, String groupId) {
        // No doctor is passed, so only the group id is recorded as pending.
        Intent intent = createConsultIntent(context, agentId, groupId, null);
        if(intent != null) {
            context.startActivity(intent);
        }
    }


    @Override
    public Intent createConsultIntent(Context context, String agentId, String groupId, String doctorId) {
        Intent intent = null;
        if (!initialized) {
            AppUtils.showToast(context, "美洽客户端尚未初始化");
        } else {
            MQIntentBuilder builder = createIntentBuilder(groupId, agentId);
            if (builder != null) {
                // 设置需要预先打开的doctorId
                if(CommonUtils.isNotBlank(groupId)) {
                    ConsultMessageReceiver.setPendingGroupId(groupId);
                }
                if(CommonUtils.isNotBlank(doctorId)) {
                    ConsultMessageReceiver.setPendingDoctorId(doctorId);
                }
                // The agent may be null, as all four open*Consult helpers pass.
                intent = builder.setScheduledGroup(groupId).setScheduledAgent(agentId).build();
            }
        }
        return intent;
    }

    @Override
    public void openDefaultConsult(Context context) {
        openConsult(context, null, ConsultService.DOCTOR_GROUP_ID);
    }

    @Override
    public void openDoctorConsult(Context context) {
        openConsult(context, null, ConsultService.SERVICE_GROUP_ID);
    }

    @Override
    public void openPregnancyConsult(Context context) {
        openConsult(context, null, ConsultService.PREGNANCY_GROUP_ID);
    }

    @Override
    public void openBabyConsult(Context context) {
        openConsult(context, null, ConsultService.BABY_GROUP_ID);
    }

    private MQIntentBuilder createIntentBuilder(String groupId, String agentId) {
        // A null manager yields no builder, so createConsultIntent returns null and openConsult
        // starts nothing.
        UserManager userManager = SingletonUserManager.createSingleton(context);
        if (userManager == null) {
            return null;
        }
        // Profile fields sent to the SDK as client info: the real name, an avatar URL built from
        // the user's domain and avatar, gender text from the sex code, and the phone.
        HashMap<String, String> clientInfo = new HashMap<>();
        User user = userManager.getUser();
        clientInfo.put("name", user.realName);
        clientInfo.put("avatar", CommonUtils.decodeUrlBlocking(user.domain(), user.avatar()));
        clientInfo.put("gender", Gender.fromCode(user.sex).text);
        clientInfo.put("tel", userManager.getPhone());

        return new MQIntentBuilder(context)
                .setScheduleRule(MQScheduleRule.REDIRECT_GROUP)
                .setCustomizedId(buildCustomizedId(userManager.getUid(), groupId, agentId))
                .setClientInfo(clientInfo);
    }

    /**
     * 构建用于标识咨询的唯一ID
     * @param uid 用户ID
     * @param groupId 要咨询的客服组ID
     * @param agentId 要咨询的客服ID
     * @return id字符串的MD5值
     */
    private String buildCustomizedId(String uid, String groupId, String agentId) {
        String customizedId;
        // Example: uid "42" with DOCTOR_GROUP_ID hashes "42" plus that group id and ignores the
        // agent. With BABY_GROUP_ID and agent "7", it hashes "42" plus the group id plus "7". Only
        // the default branch passes the group and agent parts through nullToEmpty.
        switch (groupId) {
            case ConsultService.DOCTOR_GROUP_ID:
            case ConsultService.SERVICE_GROUP_ID:
                // 按用户和客服组区分会话
                customizedId = uid + groupId;
                break;
            default:
                // 按用户、客服组和客服区分会话
                customizedId = uid + CommonUtils.nullToEmpty(groupId) + CommonUtils.nullToEmpty(agentId);
                break;
        }
        // Hashing yields a fixed-length hex id, and the same user, group and agent always give the
        // same id.
        return Md5Util.md5Hex(customizedId);
    }
}
