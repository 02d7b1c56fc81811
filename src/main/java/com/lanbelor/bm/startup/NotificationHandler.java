/*
 * Listens for IM custom-message events broadcast inside the app, loads the prescription or live
 * room they name, converts it to a presentation model and posts a system notification. Tapping the
 * notification sends a second broadcast that fills the navigation ActionQueue and opens the main
 * activity. register() attaches both receivers and the event subscription, and unregister()
 * detaches them. The handler keeps only the application context, so it can outlive any activity.
 * It also forwards ServiceOrderCreatedEvent to the doctor as an IM service-order message.
 */
package com.lanbelor.bm.startup;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.navigation.ActionQueue;
import com.bm.lib.common.android.navigation.destination.Destination;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.data.live.RepositoryProvider;
import com.lanbelor.bm.data.repository2.RepositoryFactory;
import com.lanbelor.bm.data.entity.event.ServiceOrderCreatedEvent;
import com.lanbelor.bm.domain.repository.video.VideoCollectRepository;
import com.lanbelor.bm.domain.consultation.ConsultationService;
import com.lanbelor.bm.domain.model.PrescriptionOrder2;
import com.lanbelor.bm.domain.model.live.LiveBroadcast2;
import com.lanbelor.bm.presentation.geo.PrescriptionRouter;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.converter.live.LiveBroadcastMapperImpl;
import com.lanbelor.bm.presentation.model.converter2.ContextPrescriptionConverter;
import com.lanbelor.bm.presentation.model.live.ILiveBroadcastModel;
import com.lanbelor.bm.presentation.view.live.impl.LiveActivity;
import com.lanbelor.bm.presentation.view.main.impl.MainActivity_;
import com.lanbelor.bm.push.action.item.NativeStartAction;
import com.lanbelor.bm.push.action.strategy.StartStrategy;
import com.lanbelor.bm.session.UserManager;
import com.lanbelor.im.impl.rongim.data.entity.event.LiveAppointmentEvent;
import com.lanbelor.im.impl.rongim.data.entity.event.PrescriptionAuditEvent;
import com.lanbelor.im.impl.rongim.data.entity.event.PrescriptionCreatedEvent;
import com.lanbelor.im.message.sender.MessageSender;
import com.lanbelor.im.message.sender.rong.MessageSenderFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Turns custom IM message events into system notifications and routes
 * the user to the matching screen when a notification is clicked.
 */
public class NotificationHandler {
    private static final String TAG = "CustomMessageEventHandler";

    /**
     * Action of the broadcast sent when a notification is tapped; notificationReceiver is
     * registered for it and reads the "data" and "type" extras.
     */
    private static final String CLICK_ACTION = "com.lanbelor.bm.event.notification.click";
    /**
     * Type codes travel in the "type" extra; audit and created both lead to prescription routing,
     * and any other value is ignored on tap.
     */
    private static final int TYPE_PRESCRIPTION_AUDIT = 0;
    private static final int TYPE_PRESCRIPTION_CREATED = 1;
    private static final int TYPE_LIVE_APPOINTMENT = 2;

    private Context context;

    private ConsultationService orderUseCase;
    private Mapper<PrescriptionOrder2, IPrescriptionModel> prescriptionConverter;
    private Mapper<LiveBroadcast2, ILiveBroadcastModel> liveConverter;
    private VideoCollectRepository prescriptionRepository;

    private UserManager imHelper;

    /**
     * Handles the in-app IPC broadcast whose "data" extra carries the event. Prescription events
     * start a notification and are then still posted to EventBus; a live appointment returns
     * early, so it is not re-posted; any other serializable is only posted.
     */
    private BroadcastReceiver clickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Serializable object = intent.getSerializableExtra("data");
            if (object instanceof PrescriptionAuditEvent) {
                PrescriptionAuditEvent event = (PrescriptionAuditEvent) object;
                notifyPrescription(event.prescriptionId, event.message, TYPE_PRESCRIPTION_AUDIT);
            } else if (object instanceof PrescriptionCreatedEvent) {
                PrescriptionCreatedEvent event = (PrescriptionCreatedEvent) object;
                notifyPrescription(event.prescriptionId, event.message, TYPE_PRESCRIPTION_CREATED);
            } else if (object instanceof LiveAppointmentEvent) {
                LiveAppointmentEvent event = (LiveAppointmentEvent) object;
                notifyService(event.liveId, event.content, TYPE_LIVE_APPOINTMENT);
                return;
            }

            // A missing "data" extra posts nothing.
            if (object != null) {
                EventBus.getDefault().post(object);
            }
        }
    };

    /**
     * Handles taps on the notifications built in showNotification.
     */
    private BroadcastReceiver notificationReceiver = new ClickReceiver();

    private NotificationHandler(Context context) {
        this.context = context;
        this.orderUseCase = RepositoryFactory.create(context);
        this.prescriptionConverter = ContextPrescriptionConverter.create(context);
        this.prescriptionRepository = RepositoryProvider.create(context);
        this.liveConverter = LiveBroadcastMapperImpl.create(context);
        this.imHelper = UserManager.getInstance(context);
    }

    public static NotificationHandler create(Context context) {
        // The application context is stored, so receivers registered here are bound to the
        // application, not to a short-lived activity.
        return new NotificationHandler(context.getApplicationContext());
    }

    public void register() {
        // Context.RECEIVER_NOT_EXPORTED exists from API 33, so older versions fall back to the
        // two-argument overload; the flag keeps other apps from delivering these actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(clickReceiver, new IntentFilter("com.lanbelor.bm.event.ipc.main"), Context.RECEIVER_NOT_EXPORTED);
            context.registerReceiver(notificationReceiver, new IntentFilter(CLICK_ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(clickReceiver, new IntentFilter("com.lanbelor.bm.event.ipc.main"));
            context.registerReceiver(notificationReceiver, new IntentFilter(CLICK_ACTION));
        }

        // Pairs with unregisterEvents in unregister(); onServiceOrderCreated depends on this
        // subscription.
        CommonUtils.registerEvents(this);
    }

    public void unregister() {
        AppUtils.unregisterReceiverSafely(context, clickReceiver);
        AppUtils.unregisterReceiverSafely(context, notificationReceiver);

        CommonUtils.unregisterEvents(this);
    }

    /**
     * Looks up the live room for liveId and the current user's uid. Only results with code 1 and
     * non-empty data pass; the whole result goes through the converter, and the first item becomes
     * the notification payload. Work runs off the main thread, and the result is delivered on it.
     * A rejected result or an error (only printed) means no notification.
     */
    private void notifyService(String liveId, String message, int type) {
        prescriptionRepository.getLiveRoomInfo(liveId, imHelper.getUid())
                .filter(result -> result != null && 1 == result.code)
                .filter(result -> !com.bm.lib.common.android.common.file.CommonUtils.isEmpty(result.data))
                .map(LiveResultMapper.create(new UniResultMapper<>(liveConverter)))
                .map(result -> result.data.get(0))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(model -> showNotification(model, message, type), Throwable::printStackTrace);
    }

    /**
     * Same pipeline as notifyService, but for the prescription with this id, converted to
     * IPrescriptionModel.
     */
    private void notifyPrescription(String id, String message, int type) {
        orderUseCase.getPrescription(id)
                .filter(result -> result != null && 1 == result.code)
                .filter(result -> !com.bm.lib.common.android.common.file.CommonUtils.isEmpty(result.data))
                .map(PrescriptionResultMapper.create(new UniResultMapper<>(prescriptionConverter)))
                .map(result -> result.data.get(0))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(model -> showNotification(model, message, type), Throwable::printStackTrace);
    }

    /**
     * The model goes into the click intent as a Parcelable so ClickReceiver can route to it later.
     */
    private void showNotification(Parcelable data, String message, int type) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        Intent intent = new Intent(CLICK_ACTION);
        intent.putExtra("data", data);
        intent.putExtra("type", type);
        // The request code and the notification id below are the same fixed value, and
        // FLAG_UPDATE_CURRENT overwrites the extras of the existing PendingIntent. So two events
        // in a row leave one notification, showing the second message and routing to the second
        // model.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 1118634, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Fixed title, with the event message as ticker and text; auto-cancel removes the
        // notification when it is tapped.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(getAppIcon())
                        .setTicker(message)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                        .setAutoCancel(true)
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(contentIntent)
                        .setContentTitle("你有新的消息")
                        .setContentText(message);

        notificationManager.notify(1118634, builder.build());
    }

    /**
     * Reads the application's icon resource id; if the package lookup fails, it returns 0.
     */
    private int getAppIcon() {
        PackageManager pm = context.getPackageManager();
        int icon = 0;
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            icon = info.icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return icon;
    }

    private void openMainActivity() {
        Intent i = new Intent(context, MainActivity_.class);
        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP brings an
        // existing main activity forward and removes the activities above it.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * Builds one start destination for a known type whose action routes to the prescription or
     * live screen; an unknown type yields an empty list. The cast of data runs only when the
     * action executes, so data must match the type.
     */
    private List<Destination> buildNavigationItems(int type, Parcelable data) {
        List<Destination> items = new ArrayList<>();
        switch (type) {
            case TYPE_PRESCRIPTION_AUDIT:
            case TYPE_PRESCRIPTION_CREATED: {
                Destination itemWrapper = new StartStrategy();
                itemWrapper.addAction(new NativeStartAction(activity -> {
                    IPrescriptionModel model = (IPrescriptionModel) data;
                    PrescriptionRouter.route(activity, model);
                }));
                items.add(itemWrapper);
                return items;
            }
            case TYPE_LIVE_APPOINTMENT: {
                Destination itemWrapper = new StartStrategy();
                itemWrapper.addAction(new NativeStartAction(activity -> {
                    ILiveBroadcastModel model = (ILiveBroadcastModel) data;
                    // Starts the live screen with the handler's application context, not with the
                    // activity passed to the action.
                    LiveActivity.start(context, model);
                }));
                items.add(itemWrapper);
                return items;
            }
        }
        return items;
    }

    /**
     * Runs on the main thread; it sends the service-order IM message to the doctor only when both
     * doctorId and orderId are non-empty, and otherwise logs an error and returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceOrderCreated(ServiceOrderCreatedEvent event) {
        MessageSender sender = MessageSenderFactory.create();
        if (com.bm.lib.common.android.common.file.CommonUtils.isEmpty(event.doctorId) || com.bm.lib.common.android.common.file.CommonUtils.isEmpty(event.orderId)) {
            Debugger.printLog(TAG, "接收到订单创建事件, 发现医生id和订单id为空, 取消消息发送", Log.ERROR);
            return;
        }

        sender.sendServiceOrder(event.doctorId, event.orderId, event.title, event.price, event.disease, event.description);
    }

    /**
     * Tap handler: it clears any queued navigation before enqueuing the new destinations, so stale
     * actions do not run, and the queue is filled before the main activity is started.
     */
    class ClickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("接收到通知点击事件------------------------------------------------------");

            // A missing extra yields -1, which matches no case, so the tap does nothing.
            int type = intent.getIntExtra("type", -1);
            switch (type) {
                case TYPE_PRESCRIPTION_AUDIT:
                case TYPE_PRESCRIPTION_CREATED:
                case TYPE_LIVE_APPOINTMENT: {
                    ActionQueue.clear();
                    Parcelable data = intent.getParcelableExtra("data");
                    ActionQueue.enqueueAll(buildNavigationItems(type, data));
                    openMainActivity();
                    break;
                }
            }
        }
    }
}
