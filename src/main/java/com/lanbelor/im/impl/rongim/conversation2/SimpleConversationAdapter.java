/*
 * Displays RMessageModel items in a RecyclerView without paging: messages are appended
 * unconditionally and every row uses the single message layout. getItemViewType keeps the base
 * adapter's type when it is non-zero, otherwise keys the type on the content's runtime class, and
 * falls back to 0 when that class can't be read. MessageViewHolder shows each model on its
 * received (left) or sent (right) side, binding status, avatar, time and provider-drawn content to
 * the model's observable fields. Messages are found by a linear scan over messageId and updated by
 * copying fields into the instance already in the list.
 */
package com.lanbelor.im.impl.rongim.conversation2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.lanbelor.im.R;
import com.lanbelor.im.impl.rongim.RongIMManager;
import com.lanbelor.im.impl.rongim.data.entity.IMUser;
import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;
import com.lanbelor.im.impl.rongim.message.ui.provider.MessageProvider;
import com.lanbelor.im.impl.rongim.message.ui.provider.MessageProviderRegistry;
import com.lanbelor.im.impl.rongim.time.Converter2;
import com.lanbelor.im.impl.rongim.time.ShortTimeFormatter;
import com.ogaclejapan.rx.binding.RxView;

import io.rong.imlib.model.Message;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * 基于{@link com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter 基类}实现的{@link RecyclerView}适配器,
 * {@code item}对象为{@link RMessageModel}
 */
public class SimpleConversationAdapter extends RxRecyclerAdapter<RMessageModel> {
    public static final int NO_POSITION = -1;
    /**
     * Same tag string as ConversationAdapter, so both adapters log under one tag.
     */
    private static final String TAG = "ConversationAdapter";
    /**
     * Static, so addMessage from any instance of this class locks the same monitor.
     */
    private static final Object LOCK = new Object();
    private ResendListener resendListener;
    private Converter2<Long, String> timeFormatter;

    public SimpleConversationAdapter(Context context) {
        super(context);
        // Converts createdTime values for timeView in every bound holder.
        timeFormatter = ShortTimeFormatter.getInstance();
    }


    /**
     * Appends every message with no loading-state check; when items is null, nothing happens.
     */
    public void addMessage(RMessageModel msg) {
        synchronized (LOCK) {
            if (items != null) {
                items.add(msg);
                // The whole list is handed to onDataChanged after each single append.
                onDataChanged(items);
            }
        }
    }


    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        // Every view type gets a MessageViewHolder, since all rows share the message layout.
        return new MessageViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // A non-zero type from the base adapter is returned unchanged; only 0 falls through to the
        // content-class type.
        int itemType = super.getItemViewType(position);
        if(itemType==0){
            RMessageModel model = getItem(position);
            Class<?> clazz = null;
           // Any exception while reading the content, such as from a null model or a null content
           // value, is printed and leaves clazz null.
           try{
               clazz = model.content.get().getClass();
           }catch (Exception e){
               System.out.println("发现错误:"+e.getMessage()+"  消息内容:"+AppUtils.toJson2(model));
           }
            // Contents of the same class give the same type, so their holders are recycled
            // together; a failed read yields 0.
            itemType = clazz!=null?clazz.hashCode():0;
        }
        return itemType;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        // One layout for every type; the type only splits the recycling pools.
        return R.layout.list_item_message;
    }

    /**
     * Finds the position of the given message by its message id.
     *
     * @param messageId the message to look up
     * @return the position, or -1 if it is not found
     */
    public int indexOfMessage(RMessageModel messageId) {
        // Any id, zero or negative included, is searched.
        return getHeaderTop(messageId.messageId);
    }

    /**
     * Finds the position of the message with the given message id.
     *
     * @param msgId message id
     * @return  the position, or -1 if it is not found
     */
    public int getHeaderTop(int msgId) {
        int headerPosition = RecyclerView.NO_POSITION;
        List<RMessageModel> dataSet = getItems();
        // Linear scan in which the first match wins, so for duplicate ids the lowest position is
        // returned; null items are skipped.
        for (int i = 0, size = dataSet.size(); i < size; i++) {

            RMessageModel rMessageModel = getItem(i);
            if (rMessageModel != null && msgId == rMessageModel.messageId) {
                headerPosition = i;
                break;
            }
        }
        return headerPosition;
    }

    /**
     * Finds the message with the given message id.
     *
     * @param msgId  message id
     * @return the message, or null if it is not found
     */
    public RMessageModel shouldAnimate(int msgId) {
        int headerPosition = getHeaderTop(msgId);
        // Reuses getHeaderTop, so a miss gives null rather than an item.
        return RecyclerView.NO_POSITION == headerPosition ? null : getItem(headerPosition);
    }

    /**
     * Copies the given message into the message at the given position.
     * @param position  Message position
     * @param obj   the message to copy from
     */
    public void updateMessage(int position, RMessageModel obj) {
        // Positions outside 0..getCount()-1 are ignored, including -1 from a failed lookup; with 3
        // items, for example, position 3 returns at once.
        if(position < 0 || position >= getCount()) {
            return;
        }

        RMessageModel model = getItem(position);
        // Fields are copied into the listed instance, which stays in place; a null item is
        // skipped, and no change is signalled from here.
        if(model != null) {
            RMessageModel.copy(obj, model);
        }
    }

    /**
     * Stores the ResendListener that the resend button calls, whatever the parameter name
     * suggests, and returns this for chaining.
     */
    public SimpleConversationAdapter setItemClickListener(ResendListener itemClickListener) {
        this.resendListener = itemClickListener;
        return this;
    }

    public interface ResendListener {
        void onResend(RMessageModel msg);
    }


    /**
     * Binds one message to the shared two-sided row layout.
     */
    private class MessageViewHolder extends BaseViewHolder implements Bindable<RMessageModel>{

        private RxView<View> leftContainer;
        private RxView<View> rightContainer;
        private RxView<ImageView> leftAvatar;
        private RxView<ImageView> rightAvatar;
        private RxView<ViewGroup> leftContent;
        private RxView<ViewGroup> rightContent;
        private RxView<ProgressBar> progressBar;
        private RxView<ImageView> resendButton;
        private RxView<TextView> timeView;
        private RxView<TextView> readReceipt;

        MessageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews(View rootView) {
            leftContainer = RxViewBinder.findInView(rootView,R.id.containerLeft);
            rightContainer = RxViewBinder.findInView(rootView,R.id.containerRight);
            // Both sides start GONE until bind shows the one that matches the direction.
            leftContainer.get().setVisibility(View.GONE);
            rightContainer.get().setVisibility(View.GONE);
            leftAvatar = RxViewBinder.findInView(rootView,R.id.headLeft);
            rightAvatar = RxViewBinder.findInView(rootView,R.id.headRight);
            leftContent = RxViewBinder.findInView(rootView, R.id.contentLeft);
            rightContent = RxViewBinder.findInView(rootView,R.id.contentRight);
            timeView = RxViewBinder.findInView(rootView,R.id.time);
            resendButton = RxViewBinder.findInView(rootView, R.id.resend);
            // Resolves the clicked item from getAdapterPosition at click time, so one listener per
            // holder serves every model it is bound to; with no ResendListener the click only
            // logs.
            resendButton.get().setOnClickListener(v -> {
                Debugger.printLog(TAG,"点击重新发送按钮-------------", Log.INFO);
                RMessageModel msg = SimpleConversationAdapter.this.getItem(getAdapterPosition());
                if(resendListener !=null){
                    resendListener.onResend(msg);
                }
            });
            progressBar = RxViewBinder.findInView(rootView,R.id.progress);
            readReceipt = RxViewBinder.findInView(rootView,R.id.readReceipt);
        }

        @Override
        public void bind(RMessageModel model) {
            Debugger.printLog(TAG,String.format(Locale.getDefault(),"消息[%d], 方向[%s], 发送状态[%s], 接收状态[%s]",
                     model.messageId, model.messageDirection.get(), model.sentStatus.get(),
                    AppUtils.toJson2(model.receivedStatus.get())), Log.INFO);
            // All bindings are combined by Subscriptions.from into one CompositeSubscription
            // handed to the holder, so a single unsubscribe stops them all.
            getSubscription().set(Subscriptions.from(
                    leftContainer.bind(model.messageDirection, (view, notType) -> {
                        if (notType == Message.MessageDirection.RECEIVE) {
                            view.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    }),
                    rightContainer.bind(model.messageDirection, (view,notType)->{
                        if(notType==Message.MessageDirection.SEND){
                            view.setVisibility(View.VISIBLE);
                        }else{
                            view.setVisibility(View.GONE);
                        }
                    }),
                    progressBar.bind(model.sentStatus,(view,state)->{
                        // The progress bar shows only while SENDING; INVISIBLE for every other
                        // status keeps its space reserved.
                        switch(state){
                            case SENDING:
                                view.setVisibility(View.VISIBLE);
                                break;
                            default:
                                view.setVisibility(View.INVISIBLE);
                                break;
                        }
                    }),
                    resendButton.bind(model.sentStatus,(view,state)->{
                        // The resend button appears only for FAILED sends, the state in which its
                        // click listener is meant to act.
                        if(Message.SentStatus.FAILED==state){
                            view.setVisibility(View.VISIBLE);
                        }else{
                            view.setVisibility(View.INVISIBLE);
                        }
                    }),

                    leftAvatar.bind(model.messageDirection.asObservable().switchMap(notType -> {
                        Observable<String> avatarUrl =null;
                        if(Message.MessageDirection.RECEIVE==notType) {
                            IMUser fromUser = RongIMManager.getInstance().getUserResolver().resolve(model.senderUserId.get());
                            String url = fromUser==null?null:fromUser.avatar;
                            Debugger.printLog(TAG, "左边头像, Url:" + url, Log.INFO);
                            avatarUrl = Observable.just(url);
                        }else{
                            avatarUrl = Observable.just(null);
                        }
                        return avatarUrl;
                    }), ViewActions.loadImageWithPlaceholder(R.mipmap.default_avatar_receive)),
                    rightAvatar.bind(model.messageDirection.asObservable().switchMap(notType -> {
                        Observable<String> avatarUrl =null;
                        if(Message.MessageDirection.SEND==notType) {
                            IMUser fromUser = RongIMManager.getInstance().getUserResolver().resolve(model.senderUserId.get());
                            String url = fromUser==null?null:fromUser.avatar;
                            Debugger.printLog(TAG, "右边头像, Url:" + url, Log.INFO);
                            avatarUrl = Observable.just(url);
                        }else{
                            avatarUrl = Observable.just(null);
                        }
                        return avatarUrl;
                    }), ViewActions.loadImageWithPlaceholder(R.mipmap.default_avatar_send)),

                    leftContent.bind(model.messageDirection,(view,notType)->{
                        // Only the RECEIVE side's content is drawn, by the provider registered for
                        // objectName; with no provider, the view is left as it was.
                        if(Message.MessageDirection.RECEIVE==notType){
                            MessageProvider provider = getProvider(model.objectName.get());
                            Debugger.printLog(TAG,"View[Receive], Provider:"+provider, Log.INFO);
                            if(provider!=null) {
                                provider.bindView(view, model);
                            }
                        }

                    }),

                    rightContent.bind(model.messageDirection,(view,notType)->{
                        // The SEND side follows the same rule on the right content view.
                        if(Message.MessageDirection.SEND==notType){
                            MessageProvider provider = getProvider(model.objectName.get());
                            Debugger.printLog(TAG,"View[Send], Provider:"+provider, Log.INFO);
                            if(provider!=null) {
                                provider.bindView(view, model);
                            }
                        }

                    }),

                    timeView.bind(model.createdTime,(view,time)->view.setText(timeFormatter.convert(time)))
            ));
        }

        /**
         * true gives VISIBLE and false gives GONE.
         */
        private void setViewVisible(TextView textView, boolean visible) {
            if (visible) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
        /**
         * Provider lookup by object name through MessageProviderRegistry.
         */
        private MessageProvider getProvider(String objectName){
            return MessageProviderRegistry.getProvider(objectName);
        }
    }

}
