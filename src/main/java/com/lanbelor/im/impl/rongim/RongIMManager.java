/*
 * Connects the app's chat layer to the Rong IM SDK through a lazily created singleton. launch must
 * run first: it initialises the SDK, swaps in the custom extension module, registers the custom
 * message types, installs the connection, receive, send and user-info hooks, and subscribes to the
 * SDK event bus, which release later leaves. Logging in fetches a token through RongWebDataSource
 * and then connects, and each outcome is reported through the inherited navigator. Incoming
 * messages pass a visibility filter and may raise a system notification keyed by the order id read
 * from each message's JSON extra. SDK events are converted to RMessageModel objects and reposted
 * on the global EventBus.
 */
package com.lanbelor.im.impl.rongim;

import static com.bm.lib.common.android.common.file.CommonUtils.callLoggedOr;
import static com.bm.lib.common.android.common.file.CommonUtils.callSilently;
import static com.bm.lib.common.android.common.file.CommonUtils.callSilentlyOr;
import static com.bm.lib.common.android.common.file.CommonUtils.isBlank;
import static com.bm.lib.common.android.common.file.CommonUtils.isEmptyCollection;
import static com.bm.lib.common.android.common.file.CommonUtils.runLogged;
import static com.bm.lib.common.android.common.file.CommonUtils.runSilently;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.reflect.Reflector;
import com.lanbelor.im.impl.AbstractIMImpl;
import com.lanbelor.im.impl.rongim.data.datasource.web.RongWebDataSource;
import com.lanbelor.im.impl.rongim.data.entity.CustomReadReceiptEvent;
import com.lanbelor.im.impl.rongim.data.entity.IMUser;
import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;
import com.lanbelor.im.impl.rongim.data.entity.event.CheckLoginStatusEvent;
import com.lanbelor.im.impl.rongim.digest.CompositeMessageDigest;
import com.lanbelor.im.impl.rongim.message.AbstractCustomMessageContent;
import com.lanbelor.im.impl.rongim.message.MMAppointmentLiveMessage;
import com.lanbelor.im.impl.rongim.message.MMAuditPrescribeMessage;
import com.lanbelor.im.impl.rongim.message.MMCaseAuditSuccessMessage;
import com.lanbelor.im.impl.rongim.message.MMCreatePhotoOrderMessage;
import com.lanbelor.im.impl.rongim.message.MMCreatePrescriptionMessage;
import com.lanbelor.im.impl.rongim.message.MMCreateTelOrderMessage;
import com.lanbelor.im.impl.rongim.message.MMDoctorStartOrderMessage;
import com.lanbelor.im.impl.rongim.message.MMPatientBuyServiceMessage;
import com.lanbelor.im.impl.rongim.message.MMPublishCaseTaskMessage;
import com.lanbelor.im.impl.rongim.message.MMRecommendObstetricsDoctorMessage;
import com.lanbelor.im.impl.rongim.message.MMRecommendPediatricsDoctorMessage;
import com.lanbelor.im.impl.rongim.message.MMRefundPhotoOrderMessage;
import com.lanbelor.im.impl.rongim.message.MMRefundTelOrderMessage;
import com.lanbelor.im.impl.rongim.message.MMScanCodeBindingMessage;
import com.lanbelor.im.impl.rongim.message.MMScanPrescriptionMessage;
import com.lanbelor.im.impl.rongim.message.MMShowPrescriptionMessage;
import com.lanbelor.im.impl.rongim.message.MMStartTelConsultMessage;
import com.lanbelor.im.impl.rongim.message.MMUserFirstLoginMessage;
import com.lanbelor.im.impl.rongim.message.MMUserStartOrderMessage;
import com.lanbelor.im.impl.rongim.message.MMWithdrawApplyAuditSuccessMessage;
import com.lanbelor.im.impl.rongim.message.MMWithdrawApplyBroadcastMessage;
import com.lanbelor.im.impl.rongim.message.annotation.MessageVisibility;
import com.lanbelor.im.ui.ChatNavigator;
import com.lanbelor.im.ui.UserResolver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ogaclejapan.rx.binding.RxProperty;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ReadReceiptMessage;
import io.rong.message.TextMessage;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.functions.Func0;

/**
 * 融云提供的IM 的实现
 */
public class RongIMManager extends AbstractIMImpl implements RongIM.OnSendMessageListener {

    private static final String LOG_TAG = "RongIMManager";

    /**
     * Passed both to RongIM.init in launch and to the token request in login.
     */
    private static final String APP_KEY = "YOUR_RONG_APP_KEY";
    private static final String APP_SECRET = "YOUR_RONG_APP_SECRET";

    // 发送提醒所使用的id
    private static final int NOTIFICATION_ID = 1244928;


    /**
     * Created on first use inside the synchronized getInstance, and only there.
     */
    private static RongIMManager instance;

    /**
     * Only a kick-off caused by another client logging in runs the inherited startAction, when one
     * is set; every other status change is just logged.
     */
    private RongIMClient.ConnectionStatusListener connectionStatusListener = connectionStatus -> {
        Debugger.printLog(LOG_TAG, "IM登录状态变化:" + connectionStatus, Log.ERROR);
        if (RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT == connectionStatus) {
            if (startAction != null) {

                startAction.call();
            }
        }
    };

    /**
     * Returns true on every path. Non-custom content always goes on to the notification check,
     * while custom content goes on only when its class carries MessageVisibility set to VISIBLE.
     */
    private RongIMClient.OnReceiveMessageListener receiveMessageListener = (message, left) -> {
        Debugger.printSimpleLog("接收到消息, 剩余数量:" + left + ", 消息内容:" + AppUtils.toJson2(message));
        if (message.getContent() instanceof AbstractCustomMessageContent) {
            // 自定义消息只有标注为可见时才继续处理
            MessageContent content = message.getContent();
            Debugger.printSimpleLog("自定义通知消息：" + content);
            // A custom class without the annotation counts as hidden, so it is dropped before any
            // order id is read.
            if (!content.getClass().isAnnotationPresent(MessageVisibility.class)) {
                return true;
            }
            MessageVisibility visibility = message.getContent().getClass().getAnnotation(MessageVisibility.class);
            if (visibility != null && visibility.value() == MessageVisibility.Visibility.VISIBLE) {
                Debugger.printSimpleLog("自定义通知消息需要进行显示--------------------------");
            } else {
                return true;
            }
        }
        String orderId = getOrderIdFromMessage(message);
        Debugger.printLog(LOG_TAG, "接收到消息, 订单id为:" + orderId, Log.INFO);
        Debugger.printLog(LOG_TAG, "消息是否需要提醒:" + visible + " 例外列表:" + DISABLED_KEYS, Log.INFO);
        // left is the number of messages still queued behind this one, so a burst of 5 offline
        // messages raises at most one notification, for the fifth.
        if (left == 0) {
            // Both the inherited visible flag and isKeyAllowed for the order id must pass; a blank
            // id that gets through is still dropped inside notifyNewMessage.
            if (visible && isKeyAllowed(orderId)) {
                notifyNewMessage(message, orderId);
            }
        }

        return true;
    };

    /**
     * Set through watchMessages; onSend compares targets only against watchTo, and watchFrom is
     * only logged.
     */
    private String watchFrom, watchTo;
    /**
     * Kept so that release can stop the enable/disable stream that setEnabledWhen starts.
     */
    private Subscription loginSubscription;

    private RongIMManager() {
    }

    public static synchronized RongIMManager getInstance() {
        if (instance == null) {
            instance = new RongIMManager();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void launch(Context context) {
        // The superclass launch runs before any SDK call, and RongIM.init runs before the
        // extension, listener and provider setup that follows it.
        super.launch(context);
        RongIM.init(context, APP_KEY);
        // Placed after init, so the extension manager's module list can be searched for the
        // default module.
        replaceDefaultExtensionModule();
        RongIM.setConnectionStatusListener(connectionStatusListener);
        RongIM.setOnReceiveMessageListener(receiveMessageListener);
        registerMessageTypes();
        // Both unread counters are initialised here; setEnabledWhen later points them at the
        // logged-in id.
        UnreadMsgNumProvider.getInstance().init(context);
        UnreadNotificationMsgNumProvider.getInstance().init(context);
        RongIM.getInstance().setSendMessageListener(this);
        //noinspection CodeBlock2Expr
        RongIM.setUserInfoProvider((userId) -> {
            UserInfo result = null;
            if (config != null) {
                IMUser user = config.resolve(userId);
                if (user != null) {
                    // An avatar failure here yields a null Uri, while getAvatarUri alone falls
                    // back to Uri.EMPTY.
                    result = new UserInfo(userId, user.name, callSilentlyOr(() -> getAvatarUri(user), null));
                }
            }
            return result;
        }, true);
        //noinspection CodeBlock2Expr
        runSilently(() -> {
            // Registering on the SDK's own event bus routes its events to the onEventMainThread
            // overloads below; any failure is swallowed.
            RongContext.getInstance().getEventBus().register(this);
        });
    }

    /**
     * 用自定义的扩展模块替换默认扩展模块
     */
    private void replaceDefaultExtensionModule() {
        // Only the first DefaultExtensionModule found is replaced, and RongExtensionModule is
        // registered only when one was found, so a list without it is left as it is.
        List<IExtensionModule> extensionModuleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (extensionModuleList != null) {
            for (IExtensionModule module : extensionModuleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new RongExtensionModule());
            }

        }
    }

    private void registerMessageTypes() {
        final List<Class<? extends MessageContent>> msgTypes = Arrays.asList(
                MMCaseAuditSuccessMessage.class,
                MMCreatePhotoOrderMessage.class,
                MMCreateTelOrderMessage.class,
                MMDoctorStartOrderMessage.class,
                MMPublishCaseTaskMessage.class,
                MMRecommendObstetricsDoctorMessage.class,
                MMRecommendPediatricsDoctorMessage.class,
                MMRefundPhotoOrderMessage.class,
                MMRefundTelOrderMessage.class,
                MMScanCodeBindingMessage.class,
                MMStartTelConsultMessage.class,
                MMUserFirstLoginMessage.class,
                MMUserStartOrderMessage.class,
                MMWithdrawApplyAuditSuccessMessage.class,
                MMWithdrawApplyBroadcastMessage.class,
                MMCreatePrescriptionMessage.class,
                MMAuditPrescribeMessage.class,
                MMScanPrescriptionMessage.class,
                MMShowPrescriptionMessage.class,
                MMPatientBuyServiceMessage.class,
                MMAppointmentLiveMessage.class);
        // Each class goes both to the SDK and to MessageContentRegistry. The try wraps the whole
        // loop, so if, for example, the fifth class throws AnnotationNotFoundException, that class
        // and every later one stay unregistered in both places.
        try {
            for (int i = 0; i < msgTypes.size(); i++) {
                RongIMClient.registerMessageType(msgTypes.get(i));
                MessageContentRegistry.register(msgTypes.get(i));
            }
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void refreshUserInfo(IMUser user) {
        // Overwrites the SDK's cached user info at once, instead of waiting for the provider set
        // in launch.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(user.uid, user.name, getAvatarUri(user)));
    }

    private Uri getAvatarUri(IMUser user) {
        // Any parse failure is logged and gives Uri.EMPTY; for example, a null avatar makes
        // Uri.parse throw.
        return callLoggedOr(() -> Uri.parse(user.avatar), Uri.EMPTY);
    }


    @Override
    public void sendTextMessage(String orderId, String userId, String userName) {
        Debugger.printLog(LOG_TAG, String.format(Locale.getDefault(), "%s:%s   extra[%s]", orderId, userId, userName), Log.ERROR);
        // The parameters are remapped: orderId becomes the private-conversation target id, userId
        // becomes the text body, and userName becomes both the message extra and the third
        // sendMessage argument.
        String target = orderId;
        String content = userId;
        String extra = userName;
        // A blank target skips the send without any report.
        if (!isBlank(target)) {
            TextMessage textMessage = TextMessage.obtain(content);
            textMessage.setExtra(extra);
            Message message = Message.obtain(target, Conversation.ConversationType.PRIVATE, textMessage);
            Debugger.printLog(LOG_TAG, "发送消息-------------------", Log.ERROR);
            // With no callback, the result is seen only through onSent and the send-error event
            // handler.
            RongIM.getInstance().sendMessage(message, null, extra, (IRongCallback.ISendMessageCallback) null);

        }
    }


    @Override
    public ChatNavigator setUserResolver(UserResolver config) {
        // The resolver is read by the user-info provider and by notifyNewMessage; returning this
        // allows chained setup.
        this.config = config;
        return this;
    }

    public UserResolver getUserResolver() {
        return config;
    }

    @Override
    public ChatNavigator setEnabledWhen(RxProperty<Boolean> property, Func0<String> loginCheck) {
        // Each emitted value drives the connection. true logs in when not connected and points
        // both unread counters at loginCheck's id, while false logs out when connected. loginCheck
        // is called up to three times for each true value, and login and both counters rely on it
        // giving the same id each time.
        loginSubscription = property
                .asObservable()
                .subscribe((enabled) -> {
                    if (enabled) {
                        if (!isConnected()) {
                            login(loginCheck.call());
                        }
                        UnreadMsgNumProvider.getInstance().setConversationId(loginCheck.call());
                        UnreadNotificationMsgNumProvider.getInstance().setConversationId(loginCheck.call());
                    } else {
                        if (isConnected()) {
                            logout();
                        }
                    }
                }, Throwable::printStackTrace);
        return this;
    }

    private boolean isConnected() {
        // Only CONNECTED counts, so a connection still being set up reads as not connected and can
        // lead to another login.
        return RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }


    @Override
    public void release() {
        // Undoes the event bus registration made in launch, then stops the setEnabledWhen
        // subscription if it is still live.
        runSilently(() -> {
            RongContext.getInstance().getEventBus().unregister(this);
        });
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
    }

    @Override
    public void logout() {
        Debugger.printLog(LOG_TAG, "融云IM退出登录----------------------", Log.INFO);
        RongIM.getInstance().logout();
    }

    @Override
    public void login(String userId) {
        login(userId, null);
    }


    @Override
    public void login(String userId, String body) {
        Debugger.printLog(LOG_TAG, "融云IM登录--------------------------", Log.INFO);
        // Name and avatar come from the inherited providers; a missing provider or one that throws
        // falls back to an empty string.
        String name = callSilentlyOr(() -> nameProvider.call(), "");
        String avatar = callSilentlyOr(() -> avatarProvider.call(), "");
        RongWebDataSource dataSource = new RongWebDataSource();
        // The token request runs on an io thread and delivers its result on the main thread. Code
        // 200 moves on to connect; any other code reports the failure text to navigator. On an
        // error, doOnError reports the same text and the subscribe error handler then prints the
        // trace.
        dataSource.getToken(APP_KEY, APP_SECRET, userId, name, avatar)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnError(error -> {
                    if (navigator != null) {
                        navigator.onTriggerWith("获取登录token失败");
                    }
                })
                .subscribe(result -> {
                    if (result.code == 200) {
                        Debugger.printLog(LOG_TAG, "融云TOKEN获取成功", Log.INFO);
                        connect(result.token);
                    } else {
                        if (navigator != null) {
                            navigator.onTriggerWith("获取登录token失败");
                        }
                    }
                }, Throwable::printStackTrace);
    }

    private void connect(String token) {
        // Every outcome goes to navigator: onTrigger on success, or onTriggerWith and a message on
        // an error or a rejected token. With no navigator set, the outcome is dropped.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(Object o) {
                onConnected((String) o);

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (navigator != null) {
                    navigator.onTriggerWith("登录错误:" + errorCode.getMessage());
                }
            }

            @Override
            public void onTokenIncorrect() {
                if (navigator != null) {
                    navigator.onTriggerWith("登录token错误");
                }
            }

            private void onConnected(String userId) {
                if (navigator != null) {
                    navigator.onTrigger();
                }
            }

        });
    }

    @Override
    public void launchConversation(Context context, String type, String targetId, String extra) {

    }

    @Override
    public Intent createIntent(Context context, String type, String targetId, String extra) {
        return new Intent();
    }

    @Override
    public void watchMessages(String watchFrom, String watchTo) {
        // Stored for onSend, where a send to watchTo runs the registered tasks.
        this.watchFrom = watchFrom;
        this.watchTo = watchTo;
    }

    public final void onEventMainThread(Event.OnMessageSendErrorEvent event) {
        // The failed message still takes the same convert-and-post path as a received one, so
        // listeners see its failed sent status; RC_NET_CHANNEL_INVALID also posts a
        // CheckLoginStatusEvent.
        Debugger.printLog(LOG_TAG, "接收到发送消息失败消息:" + event.getErrorCode().getMessage(), Log.ERROR);
        onEventMainThread(event.getMessage());
        if (event.getErrorCode() == RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID) {
            EventBus.getDefault().post(new CheckLoginStatusEvent());
        }

    }

    public final void onEventMainThread(Event.OnReceiveMessageEvent event) {
        // Received messages are handed to the same conversion as failed sends.
        onEventMainThread(event.getMessage());
    }

    public final void onEventMainThread(Message message) {
        if (message != null) {
            Debugger.printLog(LOG_TAG, "onEventMainThread:" + message.getSentStatus(), Log.INFO);
            // The current user id is null if the SDK lookup throws. The model is then posted on
            // the global EventBus, not on the SDK's bus.
            RMessageModel messageModel = RongMessageConverter.convertAndSave(message, getCurrentUserId());
            EventBus.getDefault().post(messageModel);
        }
    }

    private String getCurrentUserId() {
        // Logs any exception from the SDK and returns null instead of throwing.
        return callLoggedOr(() -> RongIM.getInstance().getCurrentUserId(), null);
    }

    public final void onEventMainThread(Event.MessageDeleteEvent event) {
        List<Integer> list = event.getMessageIds();
        // Each message id deleted in the SDK is passed to RongMessageConverter.deleteById; an
        // empty list does nothing.
        if (!isEmptyCollection(list)) {
            for (Integer id : list) {
                RongMessageConverter.deleteById(id);
            }
        }
    }


    public final void onEventMainThread(Event.ReadReceiptEvent event) {
        Message message = event.getMessage();
        if (message != null) {
            MessageContent content = message.getContent();
            // Only ReadReceiptMessage content is handled. The message named by the receipt's UID
            // is fetched asynchronously, and its converted order id is posted together with the
            // receipt's last send time as a CustomReadReceiptEvent.
            if (content instanceof ReadReceiptMessage) {
                ReadReceiptMessage readReceiptMessage = (ReadReceiptMessage) content;
                RongIMClient.getInstance().getMessageByUid(message.getUId(), new RongIMClient.ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onMessageLoaded((Message) o);

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Debugger.printLog(LOG_TAG, "处理消息回执信息，根据UID获取消息出现错误:" + errorCode.getMessage(), Log.ERROR);
                    }

                    private void onMessageLoaded(Message message) {
                        if (message != null) {
                            String key = RongMessageConverter.toModel(message, getCurrentUserId()).orderId.get();
                            // A blank order id or a failed fetch posts nothing.
                            if (!isBlank(key)) {
                                EventBus.getDefault().post(new CustomReadReceiptEvent(key, readReceiptMessage.getLastMessageSendTime()));
                            }
                        }

                    }

                });
            }
        }
    }

    /**
     * 发送消息前会调用的监听
     *
     * @param message 消息
     * @return 消息对象
     */
    @Override
    public Message onSend(Message message) {

        Debugger.printLog(LOG_TAG, "融云IM发送消息：" + AppUtils.toJson2(message), Log.INFO);

        Debugger.printLog(LOG_TAG, "watchFrom:" + watchFrom + "/ watchTo:" + watchTo, Log.INFO);
        // Before the SDK sends, the inherited statusListener supplies an extra for the target,
        // which is written into the content through its setExtra method; content without that
        // method is left as it is and the failure is logged.
        if (statusListener != null) {
            String status = statusListener.getExtra(message.getTargetId());
            setMessageExtra(message.getContent(), status);
        }
        Debugger.printLog(LOG_TAG, "设置消息额外信息后：" + AppUtils.toJson2(message), Log.INFO);

        if (message == null) {
            return null;
        }
        // With no watchTo set, every message passes through untouched.
        if (watchTo == null) {
            return message;
        }
        // A send to watchTo runs every registered task while holding the LISTENERS lock, before
        // the message goes back to the SDK.
        if (message.getTargetId().equals(watchTo)) {
            synchronized (LISTENERS) {
                for (ChatNavigator.Task task : LISTENERS) {
                    task.execute();
                }
            }
        }
        return message;


    }

    private void setMessageExtra(MessageContent content, String extra) {
        // runLogged logs a missing or failing setExtra instead of throwing.
        runLogged(() -> Reflector.on(content).call("setExtra", new Object[]{extra}).get());

    }



    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        Debugger.printLog(LOG_TAG, "发送消息完毕：" + AppUtils.toJson2(message) + "  code:" + sentMessageErrorCode, Log
                .INFO);
        // Returning false leaves the SDK's default handling of the send result in place.
        return false;
    }

    private String getOrderIdFromMessage(Message message) {
        return getOrderIdFromContent(message.getContent());
    }

    private String getOrderIdFromContent(MessageContent messageContent) {

        // Reads the content's extra through reflection, parses it as a JSON object of strings and
        // returns its orderid entry; for example, {"orderid":"A12"} gives A12. Content without
        // getExtra, malformed JSON or a null extra all end in the logged fallback null; a null
        // extra becomes the text "null", which Gson parses to a null map, so map.get throws.
        return callLoggedOr(() -> {
            String metaData = String.valueOf(Reflector.on(messageContent).call("getExtra", new Object[0]).get());
            Gson gson = AppUtils.getGson();
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> map = gson.fromJson(metaData, type);
            return map.get("orderid");
        }, null);
    }

    private void notifyNewMessage(Message message, String key) {
        Debugger.printLog(LOG_TAG, "开始发送提醒:" + key, Log.INFO);
        String userId = message.getSenderUserId();
        String userName = null;
        // The name first comes from the user info embedded in the content; if that is blank or
        // unavailable, the resolver is asked.
        userName = callSilently(() -> message.getContent().getUserInfo().getName());
        if (isBlank(userName) && config != null) {
            IMUser user = config.resolve(userId);
            if (user != null) {
                userName = user.name;
            }
        }
        Debugger.printLog(LOG_TAG, "消息类型:" + message.getContent().getClass().getName(), Log.INFO);

        // The digest turns content and name into the notification text; a null result suppresses
        // the notification.
        String msg = CompositeMessageDigest.getInstance().digest(message.getContent(), userName);

        Debugger.printLog(LOG_TAG, "处理后消息内容:" + msg, Log.INFO);
        if (msg == null) {
            Debugger.printLog(LOG_TAG, "发现消息内容为空, 不提醒-------", Log.INFO);
            return;
        }
        // An order id is required because it is the key handed to the intent factory.
        if (isBlank(key)) {
            Debugger.printLog(LOG_TAG, "发现消息订单id为空, 不提醒-------", Log.INFO);
            return;
        }

        NotificationManagerCompat manager = NotificationManagerCompat.from(context);

        // No intentFactory, or a null intent from it, means nothing is posted.
        if (intentFactory == null) {
            return;
        }
        Intent intent = intentFactory.create(context, userId, userName, key);
        if (intent == null) {
            return;
        }
        // NEW_TASK lets the activity start from the notification outside an existing activity
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // NOTIFICATION_ID is both the request code and the notification id. A newer message
        // therefore replaces the earlier notification, and FLAG_UPDATE_CURRENT rewrites the
        // existing PendingIntent's extras with this intent's.
        PendingIntent pi = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent
                .FLAG_UPDATE_CURRENT);

        // The title is fixed, the digest is both ticker and body, sound and lights use system
        // defaults, and a tap dismisses the notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(getAppIconResId())
                .setTicker(msg)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pi)
                .setContentTitle("你有新的消息")
                .setContentText(msg);
        Notification notification = builder.build();

        manager.notify(NOTIFICATION_ID, notification);
    }

    private int getAppIconResId() {
        // Stays 0 if the app's own package info cannot be read.
        int iconResId = 0;
        PackageManager manager = context.getPackageManager();
        try {
            ApplicationInfo appInfo = manager.getApplicationInfo(context.getPackageName(), 0);
            iconResId = appInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return iconResId;
    }

}
