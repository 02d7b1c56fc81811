/*
 * Hosts the instant-messaging conversation between the current user and one doctor, tied to one
 * service order. The static start and createIntent methods validate the doctor and order ids and
 * pack them as extras. initView embeds the chat fragment from ImClientFactory and resolves the
 * doctor for the header. Unless the free flag is set, it also builds the talk cover and loads the
 * order. Presenter callbacks write RxProperty fields, and bindCoverStatus chains these so they
 * decide which cover TalkCoverHelper shows. finish undoes the listeners, bindings, event-bus
 * registration and order-chain push that the earlier steps set up.
 */
package com.lanbelor.bm.presentation.view.im.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.reflect.Reflector;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.ui.components.DefaultHeader;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.presentation.chain.PropertyChain;
import com.lanbelor.bm.presentation.geo.OrderSignature;
import com.lanbelor.bm.presentation.geo.PrescriptionRouter;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.impl.CustomerServiceLauncher;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.presenter.im.ConversationPresenter;
import com.lanbelor.bm.presentation.view.doctor.impl.DoctorDetailActivity;
import com.lanbelor.bm.presentation.view.im.charge.CallbackRegistry;
import com.lanbelor.bm.presentation.view.im.contract.ConversationView;
import com.lanbelor.bm.presentation.view.im.charge.OrderCallback;
import com.lanbelor.bm.presentation.view.im.charge.TextCallback;
import com.lanbelor.bm.presentation.view.im.impl.status.StartOrderStatus;
import com.lanbelor.bm.presentation.view.im.impl.status.ValidateStatus;
import com.lanbelor.bm.presentation.view.order.impl.OrderViewActivity;
import com.lanbelor.bm.session.UserManager;
import com.lanbelor.im.ImClientFactory;
import com.lanbelor.im.ImDataSourceProvider;
import com.lanbelor.im.impl.rongim.conversation.view.Editable2;
import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;
import com.lanbelor.im.impl.rongim.data.entity.event.OrderStatusChangedEvent;
import com.lanbelor.im.impl.rongim.data.entity.event.ViewOrderDetailEvent;
import com.lanbelor.im.impl.rongim.data.entity.event.ViewPrescriptionDetailEvent;
import com.lanbelor.im.ui.ChatNavigator;
import com.lanbelor.im.ui.FabConfigurer;
import com.lanbelor.im.ui.SourceConsumer;
import com.lanbelor.im.ui.UserInfoSource;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;
import com.ogaclejapan.rx.binding.RxWeakRef;

import io.rong.imlib.model.Message;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

@EActivity(R.layout.activity_conversation)
public class ConversationActivity extends BaseActivity implements
        TextCallback,
        ConversationView,
        CallbackRegistry,
        com.lanbelor.bm.presentation.view.im.ConversationView,
        UserInfoSource {

    private static final String LOG_TAG = "ConversationActivity";
    private static final String DOCTOR_ID_EXTRA = "_doctor_id";
    private static final String DOCTOR_NAME_EXTRA = "_doctor_name";
    private static final String ORDER_ID_EXTRA = "_order_id";
    private static final String FREE_EXTRA = "_free";
    private static final String SERVICE_ORDER_EXTRA = "_service_order";

    @ViewById(com.lanbelor.im.R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;

    @Bean
    protected ConversationPresenter presenter;
    @ViewById(R.id.ext_info_container)
    protected FrameLayout extInfoContainer;


    /**
     * This is null when the activity is launched without an order model. onOrderLoaded later
     * replaces it with the order that was found, and the REMAINING cover and extInfoFragment read
     * that value.
     */
    @Extra(SERVICE_ORDER_EXTRA)
    protected IServiceOrderModel serviceOrder;
    @Extra(DOCTOR_ID_EXTRA)
    protected String doctorId;
    @Extra(ORDER_ID_EXTRA)
    protected String orderId;
    /**
     * Both start methods set this to true through createFreeIntent, so the talk cover is built
     * only for intents made directly with createIntent.
     */
    @Extra(FREE_EXTRA)
    protected boolean free = false;
    @Extra(DOCTOR_NAME_EXTRA)
    protected String doctorName;

    @Bean
    protected UserManager imSession;

    /**
     * setCallback assigns this only once, so any later callback is ignored. Being weak, it may be
     * cleared, which messageSentListener checks for before running it.
     */
    private WeakReference<Callback> presenterView;
    private TalkCoverHelper coverHelper;
    /**
     * Collects the cover bindings and the doctor-info bindings so that finish can unsubscribe them
     * all at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * These properties form a small state machine wired up in bindCoverStatus. validateStatus and
     * startOrderStatus feed coverStatus and showCover, which drive coverHelper. Setting them has
     * no visible effect until that binding exists.
     */
    private RxProperty<Boolean> showCover = RxProperty.of(true);
    private RxProperty<TalkCoverHelper.CoverStatus> coverStatus = RxProperty.of(TalkCoverHelper.CoverStatus.MESSAGE);
    private RxProperty<ValidateStatus> validateStatus = RxProperty.of(ValidateStatus.NONE);
    private RxProperty<StartOrderStatus> startOrderStatus = RxProperty.of(StartOrderStatus.NONE);
    private RxProperty<String> orderStatusText = RxProperty.of("");

    private OrderCallback<IServiceOrderModel> orderCallback;
    private ConversationExtInfoFragment extInfoFragment;
    /**
     * Assigned and pushed in onOrderLoaded and popped in finish, so each push is balanced on exit.
     */
    private PropertyChain<IServiceOrderModel> orderChain;

    /**
     * Registered through setCallback and removed in finish. On every sent message it runs the
     * presenter callback, but only while the weak reference still holds one.
     */
    private ChatNavigator.Task messageSentListener = new ChatNavigator.Task() {
        @Override
        public void execute() {
            Debugger.printSimpleLog("消息已经发送:" + (presenterView != null && presenterView.get() != null));
            if (presenterView != null && presenterView.get() != null) {
                presenterView.get().run();
            }
        }
    };

    /**
     * Added by waitForUserMessage after the user chooses to continue. It fires on the user's next
     * message and then tells the presenter to stop.
     */
    private ChatNavigator.Task userSentListener = new ChatNavigator.Task() {
        @Override
        public void execute() {
            Debugger.printLog("ConversationActivity", "用户消息已发出-------------------------", Log.INFO);
            Schedulers.newThread().createWorker()
                    .schedule(() -> {
                        // Inside this lambda, this is the enclosing anonymous Task rather than the
                        // activity, so the listener unregisters itself. The removal runs on a
                        // new-thread worker instead of inline.
                        ImDataSourceProvider.getDataSource().removeSendListener(this);
                    });
            presenter.onStop();
        }
    };

    private IDoctorModel doctor;
    private ProgressDialog progressDialog;

    /**
     * Nothing is launched when createFreeIntent returns null, which happens when doctorId or
     * orderId is blank.
     */
    public static void start(Context context, String doctorId, String doctorName, String orderId) {
        Intent intent = createFreeIntent(context, doctorId, doctorName, orderId);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 启动IM界面
     *
     * @param context
     * @param serviceOrder 服务订单
     */
    public static void start(Context context, IServiceOrderModel serviceOrder) {
        // The doctor id and name stay null when the order has no service or doctor. A null
        // doctorId then makes createIntent return null, so no activity starts.
        String doctorId = null;
        String doctorName = null;
        if (serviceOrder == null) {
            Debugger.printSimpleLog("order为空 不能启动ConversationActivity");
            return;
        }
        IServiceModel service = serviceOrder.getService().get();
        if (service != null) {
            IDoctorModel doctor = service.getDoctor().get();
            if (doctor != null) {
                doctorId = doctor.getId();
                doctorName = doctor.getName().get();
            }
        }
        Intent intent = createFreeIntent(context, doctorId, doctorName, serviceOrder.getOrderId().get());
        Debugger.printLog(LOG_TAG, "进入会话界面:" + doctorId, Log.INFO);
        if (intent != null) {
            // The order model travels as an extra so that the serviceOrder field is filled on
            // arrival, and initView and loadOrder can skip fetching it.
            intent.putExtra(ConversationActivity.SERVICE_ORDER_EXTRA, serviceOrder);
            context.startActivity(intent);
        }
    }

    /**
     * Same as createIntent, plus FREE_EXTRA set to true, which makes initView skip the talk cover
     * and order loading.
     */
    @Nullable
    public static Intent createFreeIntent(Context context, String doctorId, String doctorName, String orderId) {
        Intent intent = createIntent(context, doctorId, doctorName, orderId);
        if (intent != null) {
            intent.putExtra(FREE_EXTRA, true);
        }
        return intent;
    }

    /**
     * doctorId is checked first, then orderId, and either one being blank logs an error and yields
     * null. doctorName is not checked and may be null. For example, ("d1", "Ann", " ") fails the
     * orderId check and returns null.
     */
    @Nullable
    public static Intent createIntent(Context context, String doctorId, String doctorName, String orderId) {
        Intent rsIntent = null;

        if (CommonUtils.isBlank(doctorId)) {
            Debugger.printLog(LOG_TAG, "The parameter doctorId can not be null", Log.ERROR);
        } else if (CommonUtils.isBlank(orderId)) {
            Debugger.printLog(LOG_TAG, "The parameter orderId can not be null", Log.ERROR);
        } else {
            rsIntent = new Intent(context, ConversationActivity_.class);
            rsIntent.putExtra(DOCTOR_NAME_EXTRA, doctorName);
            rsIntent.putExtra(DOCTOR_ID_EXTRA, doctorId);
            rsIntent.putExtra(ORDER_ID_EXTRA, orderId);
            Debugger.printLog(LOG_TAG, "进入会话界面:" + doctorId, Log.INFO);
        }
        return rsIntent;
    }


    @AfterViews
    protected void initView() {
        // ADJUST_PAN pans the window to keep the focused input visible instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        header.update();
        pureHeader();
        // Enables the @Subscribe handlers below. The matching unregister call is in finish.
        com.bm.lib.common.android.utils.CommonUtils.register(this);
        Debugger.printLog(LOG_TAG, String.format(Locale.getDefault(),
                "会话界面参数列表: 医生id[%s], 医生姓名[%s], 订单id[%s], 订单模型是否为空[%s]",
                doctorId, doctorName, orderId, serviceOrder == null), Log.INFO);

        // The chat fragment is configured through the optional SourceConsumer and FabConfigurer
        // interfaces before it is committed, and each one applies only if the fragment implements
        // it.
        Fragment conversationFragment = ImClientFactory.create().getFragment();

        // 配置Message
        if (conversationFragment instanceof SourceConsumer) {
            ((SourceConsumer) conversationFragment).accept(() -> OrderSignature.signParams(orderId));
        }
        // 配置FAB
        if (conversationFragment instanceof FabConfigurer) {
            ((FabConfigurer) conversationFragment).configureFab(createChatButton());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.conversation, conversationFragment).commit();
        presenter.setValue(this);


        // The doctor comes from the order model when the whole service-to-doctor path yields one.
        // Otherwise the fallback null, like a missing order, sends the request to
        // presenter.loadDoctor.
        if (serviceOrder == null) {
            presenter.loadDoctor();
        } else {
            // 尝试直接使用ServiceOrder中带有的信息，建立页面。这里需要判断Doctor信息完整性
            IDoctorModel doctor = CommonUtils.callLoggedOr(() -> serviceOrder.getService().get().getDoctor().get(), null);
            if (doctor == null) {  // 解析找不到时，需要重新加载
                presenter.loadDoctor();
            } else {
                setDoctor(doctor);
            }
        }

        // The cover, the order info panel and the order loading exist only in non-free mode, so
        // coverHelper and extInfoFragment stay null otherwise.
        if (!free) {
            initTalkCover();
        }


    }

    /**
     * A 50dp button. maxImageSize (mMaxImageSize before support 28), a private field of the support FloatingActionButton, is set by
     * reflection to 36dp to size the icon. A click goes to CustomerServiceLauncher.
     */
    private FloatingActionButton createChatButton() {
        FloatingActionButton button = new FloatingActionButton(this);
        button.setLayoutParams(new ViewGroup.LayoutParams(AppUtils.dpToPx(this, 50), AppUtils.dpToPx(this, 50)));
        button.setImageResource(R.mipmap.text_lxyz);
        button.setBackgroundResource(com.lanbelor.im.R.color.colorAccent);
        Reflector.of(button).setField("maxImageSize", Integer.valueOf(AppUtils.dpToPx(this, 36))).apply();
        button.setOnClickListener(v -> openDoctorInfo());
        return button;
    }

    private void openDoctorInfo() {
        CustomerServiceLauncher.launch(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extra source is reinstalled on every resume and cleared with null in finish.
        if (CommonUtils.isNotBlank(orderId)) {
            bindExtraParams(orderId);
        }
        // onShow here and onHide in onPause tell the IM data source when the conversation is on
        // screen.
        ImDataSourceProvider.getDataSource().getCallback().onShow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ImDataSourceProvider.getDataSource().getCallback().onHide();
    }

    private void initTalkCover() {
        // The repay callback only reports an error when the order has no service. The continue
        // callback hides the cover and arms userSentListener for the user's next message.
        coverHelper = TalkCoverHelper.create()
                .attachTo(coordinatorLayout)
                .setRepayCallback(() -> {  // 付款回调
                    IServiceModel service = serviceOrder.getService().get();
                    if (service == null) {
                        showMsg("获取服务错误");
                    }
                }).setContinueCallback(() -> {
                    // 点击继续咨询隐藏Cover
                    coverHelper.hide();
                    // 等待用户发送消息
                    waitForUserMessage();
                });
        // The order's info panel, which onOrderLoaded hands the order to.
        extInfoFragment = ConversationExtInfoFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.ext_info_container, extInfoFragment).commit();
        presenter.setValue(this);
        // Messages are watched between the logged-in user and the doctor, because getTargetId
        // returns doctorId.
        String userId = getCurrentUserId();
        String remoteUserId = getTargetId();
        ImDataSourceProvider.getDataSource().watchMessages(userId, remoteUserId); //监听消息发出
        // This must come after coverHelper and extInfoFragment are created, since onOrderLoaded
        // uses both of them.
        loadOrder();
    }

    @Override
    public void setCallback(Callback callback) {
        if (this.presenterView == null) {
            this.presenterView = new WeakReference<>(callback);
        }
        ImDataSourceProvider.getDataSource().addSendListener(messageSentListener);
    }


    /**
     * 若无法从其他页面传入已有的Order参数，则需要先查询
     */
    private void loadOrder() {
        if (serviceOrder == null) {
            presenter.onResume();
        } else {
            onOrderLoaded(serviceOrder);
        }
    }

    @Override
    public void onOrderLoaded(IServiceOrderModel order) {
        Debugger.printLog(LOG_TAG, "查找到订单-------------------------", Log.INFO);
        // The loaded order replaces the extra, so every later reader sees the fetched model.
        serviceOrder = order;
        extInfoFragment.setServiceOrderModel(serviceOrder);
        orderChain = PropertyChain.get(IServiceOrderModel.class);
        if (orderChain != null) {
            orderChain.push(serviceOrder);
        }

        // There are three outcomes. Status 3 shows the refunded cover and binds nothing. A missing
        // orderCallback shows an unsupported-order-type message. Otherwise the order is bound to
        // the callback, the cover bindings are wired, and validation starts.
        if (order.getStatus().get() == 3) {
            coverHelper.showRefunded();
        } else if (orderCallback == null) {
            Debugger.printLog(LOG_TAG, "无法创建正确的计费控制器，无法正常完成计费功能!", Log.ERROR);
            coverHelper.setMessage("不支持的订单类型，无法完成订单");
            coverHelper.showMessage();
            coverHelper.show();
        } else {
            orderCallback.bindOrder(order);
            bindCoverStatus();
            validateOrder();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceived(RMessageModel model) {
        // The local orderId shadows the field. The condition compares the event's id against
        // this.orderId, which the intent builders guarantee is not blank.
        String orderId = model.orderId.get();
        // Only incoming messages for this activity's order count as a reply, and outgoing messages
        // or other orders are ignored.
        if (Message.MessageDirection.RECEIVE == model.messageDirection.get() && this.orderId.equals(orderId)
                && orderCallback != null) {
            orderCallback.onReply();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(OrderStatusChangedEvent event) {
        Debugger.printLog(LOG_TAG, "接收到订单状态变化事件:" + AppUtils.toJson(event), Log.ERROR);
        // Blank event ids are ignored, and the comparison ignores case, so "AB12" matches "ab12".
        if (CommonUtils.isNotBlank(event.orderId)) {
            if (event.orderId.equalsIgnoreCase(orderId)) {
                presenter.onDestroy();
            }
        }
    }

    private void bindExtraParams(String orderId) {
        // Signed params are attached only to messages whose target is this doctor, and any other
        // target gets null.
        ImDataSourceProvider.getDataSource().setExtraSource(targetId -> {
            Debugger.printSimpleLog(String.format(Locale.getDefault(), "额外参数, targetId:[%s], 医生id:[%s]", targetId, doctorId));
            if (doctorId != null && doctorId.equals(targetId)) {
                return OrderSignature.signParams(orderId);
            }
            return null;
        });
    }

    /**
     * 校验订单
     */
    private void validateOrder() {
        Debugger.printLog(LOG_TAG, "开始校验订单-------------------------", Log.INFO);
        presenter.onDestroy();
    }

    /**
     * 绑定状态信息和绑定信息
     */
    private void bindCoverStatus() {
        // There are four bindings, each holding coverHelper through RxWeakRef. For example,
        // validateStatus FAILED sets coverStatus to FINISHED, which calls showFinished and then
        // sets showCover to true. A startOrderStatus of FAILED or ERROR leads to REMAINING, and
        // SUCCESS hides the cover. Validation ERROR only changes the message text.
        subscriptions.add(Subscriptions.from(
                // 显示或隐藏Cover
                RxWeakRef.of(coverHelper).bind(showCover, (coverHelper, value) -> {
                    if (value) {
                        coverHelper.show();
                    } else {
                        coverHelper.hide();
                    }
                }),
                // 显示哪一种类型的Cover
                RxWeakRef.of(coverHelper).bind(coverStatus, (coverHelper, value) -> {
                    switch (value) {
                        case MESSAGE:
                            coverHelper.showMessage();
                            break;
                        case REMAINING:
                            coverHelper.showRemaining(serviceOrder);
                            break;
                        case FINISHED:
                            coverHelper.showFinished();
                            break;
                    }
                    // Any change of cover type forces the cover visible again, even after
                    // hideCover or hideCoverTemporarily.
                    showCover.set(true);  // 防止Cover被隐藏
                }),
                // 校验状态
                RxWeakRef.of(coverHelper).bind(validateStatus, (coverHelper, value) -> {
                    switch (value) {
                        case FAILED:
                            coverStatus.set(TalkCoverHelper.CoverStatus.FINISHED);
                            break;
                        case ERROR:
                            coverHelper.setMessage("校验订单失败");
                            break;
                    }
                }),
                // 启动状态
                RxWeakRef.of(coverHelper).bind(startOrderStatus, (coverHelper, value) -> {
                    switch (value) {
                        case FAILED:
                        case ERROR:
                            coverStatus.set(TalkCoverHelper.CoverStatus.REMAINING);
                            break;
                        case SUCCESS:
                            showCover.set(false);
                    }
                })
        ));
    }

    private Subscription bindDoctorInfo() {
        // zip pairs the three streams by position and joins each non-blank part followed by two
        // spaces. For example, "City Hospital", "", "Chief" becomes "City Hospital  Chief  ",
        // trailing spaces included.
        Observable<String> doctorInfo = Observable.zip(
                doctor.getHospitalName().asObservable(),
                doctor.getDepartment().asObservable(),
                doctor.getTitle().asObservable(),
                (s1, s2, s3) -> {
                    StringBuilder builder = new StringBuilder();
                    appendIfNotEmpty(builder, s1);
                    appendIfNotEmpty(builder, s2);
                    appendIfNotEmpty(builder, s3);
                    return builder.toString();
                });
        // The bindings are returned as one subscription so that setDoctor can add them to
        // subscriptions and finish can release them.
        return Subscriptions.from(
                RxView.of(header).bind(doctor.getName(), DefaultHeader::setHeaderTitle),
                RxViewBinder.findInActivity(this, R.id.doctor_avatar).bind(doctor.getAvatar(), ViewActions.loadImageWithPlaceholder(com.lanbelor.im.R.drawable.no_head)),
                RxViewBinder.findInActivity(this, R.id.doctor_name).bind(doctor.getName(), ViewActions.bindText()),
                RxViewBinder.findInActivity(this, R.id.doctor_intro).bind(doctorInfo, ViewActions.bindText())
        );
    }

    private void appendIfNotEmpty(StringBuilder sb, String text) {
        if (CommonUtils.isNotBlank(text)) {
            sb.append(text).append("  ");
        }
    }

    @Override
    public void onValidateSuccess(IServiceOrderModel model) {
        // ValidateStatus SUCCESS has no case in the cover binding, so this only records the status
        // and hands the refreshed order to orderCallback.
        validateStatus.set(ValidateStatus.SUCCESS);
        orderCallback.updateOrder(model);
    }

    @Override
    public void onValidateFailed() {
        validateStatus.set(ValidateStatus.FAILED);
    }

    @Override
    public void onStartOrderError(Throwable e) {
        startOrderStatus.set(StartOrderStatus.ERROR);
    }

    @Override
    public void onStartOrderFailed() {
        startOrderStatus.set(StartOrderStatus.FAILED);
    }

    @Override
    public void onValidateError(Throwable e) {
        validateStatus.set(ValidateStatus.ERROR);
    }

    @Override
    public void onStartOrderSuccess(IServiceOrderModel data) {
        Debugger.printLog(LOG_TAG, "开始订单成功:" + data.getOrderId().get(), Log.INFO);
        // SUCCESS hides the cover through the startOrderStatus binding before the started order is
        // passed to orderCallback.
        startOrderStatus.set(StartOrderStatus.SUCCESS);
        orderCallback.updateOrder(data);
    }

    @Override
    public Observable<Date> getCurrentTime() {
        return presenter.observeServerTime();
    }

    @Override
    public void onOrderRejected() {
        presenter.onDestroy();
    }

    @Override
    public void onOrderCancelled() {
        presenter.onDestroy();
    }

    @Override
    public void hideCover() {
        // This is the same as hideCoverTemporarily. The cover stays hidden until the next
        // coverStatus change sets showCover back to true.
        showCover.set(false);
    }

    @Override
    public void showRemaining() {
        coverStatus.set(TalkCoverHelper.CoverStatus.REMAINING);
    }

    @Override
    public void showFinished() {
        coverStatus.set(TalkCoverHelper.CoverStatus.FINISHED);
    }

    @Override
    public void hideCoverTemporarily() {
        showCover.set(false);
    }

    @Override
    public ServiceCategory getServiceCategory() {
        return ServiceCategory.IM_SERVICE;
    }

    @Override
    public void setDoctor(IDoctorModel doctor) {
        // A null doctor is ignored and keeps any earlier one. Each non-null call adds a new set of
        // header bindings.
        if (doctor != null) {
            this.doctor = doctor;
            subscriptions.add(bindDoctorInfo());
        }
    }

    private void waitForUserMessage() {
        Debugger.printLog(LOG_TAG, "等待用户发送消息-------------------------", Log.INFO);
        // Cleared by userSentListener itself after the first user message, or by finish.
        ImDataSourceProvider.getDataSource().addSendListener(userSentListener);
    }

    @Override
    public void showCoverText(String text) {
        // The status is set before the text. The status binding calls showMessage and forces the
        // cover visible, and then the message is replaced.
        coverStatus.set(TalkCoverHelper.CoverStatus.MESSAGE);
        coverHelper.setMessage(text);
    }

    @Override
    public String getDoctorId() {
        return doctorId;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public String getCurrentUserId() {
        return imSession.getUid();
    }

    @Override
    public String getTargetId() {
        // The chat target is the doctor, so this returns the same value as getDoctorId.
        return doctorId;
    }

    @Override
    public void onWaitingStart() {
        coverHelper.showLoading();
    }

    @Override
    public void onWaitingEnd() {
        coverHelper.hideLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewPrescription(ViewPrescriptionDetailEvent event) {
        presenter.loadPrescription(event.prescriptionId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewOrderDetail(ViewOrderDetailEvent event) {
        OrderViewActivity.start(this, event.orderId);
    }

    @Override
    public void openPrescription(IPrescriptionModel prescription) {
        PrescriptionRouter.route(this, prescription);
    }

    @Override
    public void showPrescriptionLoading() {
        // The dialog is kept so that hidePrescriptionLoading can dismiss it. Nulling it there
        // makes repeated hide calls do nothing.
        progressDialog = AppUtils.showProgressDialog(this, "获取处方中...");
    }

    @Override
    public void hidePrescriptionLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showMessage(String msg) {
        showMsg(msg);
    }

    @Click({2131755844, 2131755394, 2131755848, 2131755315})
    protected void onViewClicked(View v) {
        // Back closes the activity. The doctor-info click opens the detail page only after a
        // doctor has been resolved, and any other id does nothing.
        switch (v.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                finish();
                break;
            case R.id.doctor_info:
                if (doctor != null) {
                    DoctorDetailActivity.start(this, doctor);
                }
                break;
        }
    }

    /**
     * Back is consumed, with nothing done here, when the first fragment is an Editable2 whose
     * handleBackPressed consumed it. No fragment, or any other fragment, falls through to the
     * default.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = CommonUtils.callSilently(() -> getSupportFragmentManager().getFragments().get(0));
        if (fragment == null || !(fragment instanceof Editable2) || !((Editable2) fragment).handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * 注销监听，结束计费等
     */
    @Override
    public void finish() {
        // Teardown runs in this order: the RxProperty bindings, the order callback, the extra
        // source, both send listeners, the event-bus registration, and the chain push. Then the
        // activity finishes.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        if (orderCallback != null) {
            orderCallback.release();
        }
        // 解除ext绑定
        ImDataSourceProvider.getDataSource().setExtraSource(null);
        ImDataSourceProvider.getDataSource().removeSendListener(messageSentListener);
        ImDataSourceProvider.getDataSource().removeSendListener(userSentListener);
        com.bm.lib.common.android.utils.CommonUtils.unregister(this);
        // This is null when no order was loaded or PropertyChain had no chain for the type, and in
        // that case there is nothing to pop.
        if (orderChain != null) {
            orderChain.pop();
        }
        super.finish();
    }

    @Override
    public String onPageTitle() {
        return "会话界面";
    }

    @Override
    public void handle(String value) {
        Debugger.printSimpleLog("接收到订单状态变化消息:" + value);
        // The text of each order-status message is stored in orderStatusText.
        orderStatusText.set(value);
    }
}
