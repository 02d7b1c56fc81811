/*
 * Shows a conversation's RMessageModel items in a RecyclerView and pages in more history as the
 * user scrolls near the end of the list. The scroll listener installed by the constructor sets
 * loadingMore, calls the LoadMoreListener and appends a null placeholder row; finishLoadingMore
 * removes the placeholders and clears the flag, and that same flag gates addMessage.
 * getItemViewType maps the trailing null to the load-more view type and every other item to a type
 * keyed on its content class, which createViewHolder and getLayoutResId turn into a holder and a
 * layout. MessageViewHolder binds each model's observable fields to a left (received) or right
 * (sent) side, and a MessageProvider chosen by object name draws the message body. Lookups and
 * in-place updates find messages by scanning for messageId.
 */
package com.lanbelor.im.impl.rongim.conversation2;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * Items and onDataChanged come from RxRecyclerAdapter; this class adds the loading state held in
 * loadingMore and loadMoreEnabled.
 */
public class ConversationAdapter extends RxRecyclerAdapter<RMessageModel> {
    public static final int NO_POSITION = -1;
    private static final String TAG = "ConversationAdapter";
    /**
     * Kept so the constructor can attach the scroll listener, which reads this view's layout
     * manager once when it is created.
     */
    private final RecyclerView recyclerView;
    /**
     * Also gates addMessage, which appends only while this is true.
     */
    private boolean loadingMore = false;
    private List<Long> pendingMessageIds = new ArrayList<>();
    /**
     * When false, scrolling never starts a load; setLoadMoreEnabled changes it without touching a
     * load already under way.
     */
    private boolean loadMoreEnabled = true;
    private ResendListener resendListener;
    private Converter2<Long, String> timeFormatter;
    private LoadMoreListener loadMoreListener;
    /**
     * View type returned for the trailing null placeholder, kept apart from the content-class hash
     * codes used for messages.
     */
    private final static int LOAD_MORE_TYPE = -65535;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which is thirty minutes.
     */
    private static final long TIME_GAP_MILLIS = 30 * 60 * 1000;

    /**
     * How many rows from the end the last visible row may be before a load is triggered.
     */
    private static final int PRELOAD_THRESHOLD = 5;
    /**
     * Static, so addMessage calls from every ConversationAdapter instance lock the same monitor.
     */
    private static final Object LOCK = new Object();

    /**
     * Returns this so the setter can be chained after construction.
     */
    public ConversationAdapter setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        return this;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface ResendListener {
        void onResend(RMessageModel msg);
    }

    public ConversationAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
        timeFormatter = ShortTimeFormatter.getInstance();
        // The RecyclerView needs its LinearLayoutManager set before this runs, because the
        // listener reads and casts it once when the listener is created.
        initScrollListener();
    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Read once here, so a layout manager swapped in later is not seen, and a manager that
            // isn't a LinearLayoutManager throws ClassCastException during construction.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // loadingMore stays true until finishLoadingMore clears it, so one trigger fires
                // per load.
                if(!loadMoreEnabled|| loadingMore){
                    return;
                }

                int itemCount = layoutManager.getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                Debugger.printLog(TAG, String.format(Locale.getDefault(), "ItemCount:[%d], LastVisibleItemPosition[%d]",
                         itemCount, lastVisibleItemPosition), Log.INFO);

                // With 20 items, last visible position 15 triggers a load (20 > 20 is false),
                // while 14 returns early (20 > 19 is true).
                if (loadingMore || itemCount > lastVisibleItemPosition + PRELOAD_THRESHOLD) {
                    return;
                }
                // Set before addMessage below, because addMessage only appends while loadingMore
                // is true; in the other order the placeholder would be dropped.
                loadingMore = true;
                // If the listener calls finishLoadingMore synchronously, loadingMore is already
                // false when addMessage runs, so no placeholder is added; with no listener, the
                // placeholder stays until finishLoadingMore.
                if(loadMoreListener!=null){
                    loadMoreListener.onLoadMore();
                }
                // a null item is shown as the load-more row
                addMessage((RMessageModel)null);
            }
        });
    }

    /**
     * Appends only while a load is in progress, and silently drops the message at any other time,
     * including every call made after finishLoadingMore.
     */
    public void addMessage(RMessageModel msg) {
        if(loadingMore) {
            synchronized (LOCK) {
                // When items is null, nothing is added and no change is reported.
                if (items != null) {
                    items.add(msg);
                    onDataChanged(items);
                }
            }
        }
    }

    /**
     * Removes the load-more rows (null items) and ends the loading state.
     */
    public void finishLoadingMore(){
        // A first pass records the indices of the null rows, so the list is not changed while it
        // is being scanned.
        List<RMessageModel> models = getItems();
        List<Integer> nullItems = new ArrayList<>();
        for(int i=0,s = models.size();i<s;i++){
            if(getItem(i)==null){
                nullItems.add(i);
            }
        }
        for(Integer i:nullItems){
            removeItem(i);
        }
        // Cleared last; this re-arms the scroll trigger and makes addMessage ignore further input.
        loadingMore = false;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // LOAD_MORE_TYPE gets a bare holder with nothing to bind, and every other type gets a
        // MessageViewHolder.
        if(LOAD_MORE_TYPE == viewType){
            holder = new LoadMoreViewHolder(view);
        }else{
            holder = new MessageViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        RMessageModel model = getItem(position);
        int viewType = 0;
        // The placeholder is recognised only in the last position; items at any other position are
        // expected to be non-null with content set, because their content class is read.
        if(position==getCount()-1&&model==null){
            viewType = LOAD_MORE_TYPE;
        }else{
            // Messages whose contents are instances of the same class get the same value and so
            // share recycled holders.
            viewType = model.content.get().getClass().hashCode();
        }
        return viewType;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        int resId = 0;
        // All message types share one layout; the type only splits the recycling pools, and a
        // provider fills the content view for each message.
        if(LOAD_MORE_TYPE==viewType){
            resId = R.layout.list_item_load_more;
        }else{
            resId =R.layout.list_item_message;
        }
        return resId;
    }

    /**
     * Affects only new triggers; a load already under way keeps loadingMore and its placeholder
     * until finishLoadingMore.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /**
     * Finds the position of the given message by its message id.
     *
     * @param messageId the message to look up
     * @return the position, or -1 if the message has no valid id or is not found
     */
    public int indexOfMessage(RMessageModel messageId) {
        int msgId = messageId.messageId;
        // Only positive ids are searched; for example, id 0 returns -1 without scanning.
        return msgId > 0 ? getHeaderTop(msgId) : RecyclerView.NO_POSITION;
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
        // Linear scan from the top in which the first match wins, so with duplicate ids the lowest
        // position is returned; null placeholder rows are skipped.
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
        // Reuses getHeaderTop, so the same first-match and null-skipping rules apply.
        return RecyclerView.NO_POSITION == headerPosition ? null : getItem(headerPosition);
    }

    /**
     * Copies the given message into the message at the given position.
     * @param position  Message position
     * @param obj   the message to copy from
     */
    public void updateMessage(int position, RMessageModel obj) {
        // Out-of-range positions, including the -1 returned by a failed lookup, are ignored.
        if(position < 0 || position >= getCount()) {
            return;
        }

        RMessageModel model = getItem(position);
        // The null placeholder row is left alone; fields are copied into the existing instance
        // rather than replacing it, and no item-change notification is sent from here.
        if(model != null) {
            RMessageModel.copy(obj, model);
        }
    }

    /**
     * Stores the listener that MessageViewHolder calls when a resend button is clicked, and
     * returns this for chaining.
     */
    public ConversationAdapter setTypeDelegate(ResendListener itemClickListener) {
        this.resendListener = itemClickListener;
        return this;
    }


    /**
     * Holder for the placeholder row; it binds nothing.
     */
    private class LoadMoreViewHolder extends RecyclerView.ViewHolder{

        LoadMoreViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Binds one RMessageModel to the shared message layout, which holds both a received (left)
     * side and a sent (right) side.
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
            // Both sides start hidden, and bind reveals the one that matches the message
            // direction.
            leftContainer.get().setVisibility(View.GONE);
            rightContainer.get().setVisibility(View.GONE);
            leftAvatar = RxViewBinder.findInView(rootView,R.id.headLeft);
            rightAvatar = RxViewBinder.findInView(rootView,R.id.headRight);
            leftContent = RxViewBinder.findInView(rootView, R.id.contentLeft);
            rightContent = RxViewBinder.findInView(rootView,R.id.contentRight);
            timeView = RxViewBinder.findInView(rootView,R.id.time);
            resendButton = RxViewBinder.findInView(rootView, R.id.resend);
            // Set once per holder; it looks up the item at click time through getAdapterPosition,
            // so it follows whichever model the holder currently shows. With no resendListener the
            // click only logs.
            resendButton.get().setOnClickListener(v -> {
                Debugger.printLog(TAG,"点击重新发送按钮-------------", Log.INFO);
                RMessageModel msg = ConversationAdapter.this.getItem(getAdapterPosition());
                if(resendListener!=null){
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
            // Subscriptions.from combines every binding into one CompositeSubscription held by the
            // holder, so a single unsubscribe stops all of them.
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
                        // Visible only while SENDING; INVISIBLE for every other status keeps the
                        // spinner's space in the layout.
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
                        // Visible only for FAILED, the state in which the click listener set in
                        // findViews can request a resend.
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
                        if(Message.MessageDirection.RECEIVE==notType){
                            MessageProvider provider = getProvider(model.objectName.get());
                            Debugger.printLog(TAG,"View[Receive], Provider:"+provider, Log.INFO);
                            if(provider!=null) {
                                provider.bindView(view, model);
                            }
                        }

                    }),

                    rightContent.bind(model.messageDirection,(view,notType)->{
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
         * Ignores notType and always shows the view.
         */
        private void showView(TextView view, int notType) {
            setViewVisible(view, true);
        }

        /**
         * true sets VISIBLE and false sets GONE, so a hidden view takes up no space.
         */
        private void setViewVisible(TextView textView, boolean visible) {
            if (visible) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
        /**
         * Looks up the provider for a message's object name in MessageProviderRegistry.
         */
        private MessageProvider getProvider(String objectName){
            return MessageProviderRegistry.getProvider(objectName);
        }
    }

}
