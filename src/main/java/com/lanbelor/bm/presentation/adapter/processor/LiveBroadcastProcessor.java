/*
 * Renders live broadcast rows for ILiveBroadcastModel items: title, start time, cover image, tags
 * and a status button. Instances come from the static create factory and are configured with
 * chained setters. Those setters include an optional callback run on each newly inflated row and
 * optional top padding applied when holders look up their views. Each bind merges five reactive
 * bindings into the holder's subscription slot. The button status is derived from three combined
 * model properties and stored as the button's tag, so its click listener can report it.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.live.ILiveBroadcastModel;
import com.lanbelor.bm.presentation.view.components.FlowLayout;
import com.ogaclejapan.rx.binding.Rx;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

/**
 * liveBroadcasts的处理
 */
public class LiveBroadcastProcessor extends SingleTypeDelegate {
    private ItemClickListener itemClickListener;
    private ItemStatusClickListener itemStatusClickListener;
    private Action1<View> viewCreatedCallback;
    /**
     * Read in bindViews, so changing it affects only holders created afterwards.
     */
    private boolean topPaddingEnabled = false;

    public static LiveBroadcastProcessor create(int type) {
        return new LiveBroadcastProcessor(type);
    }

    public LiveBroadcastProcessor setViewCreatedCallback(Action1<View> viewCreatedCallback) {
        this.viewCreatedCallback = viewCreatedCallback;
        return this;
    }

    public LiveBroadcastProcessor setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public LiveBroadcastProcessor setItemStatusClickListener(ItemStatusClickListener itemStatusClickListener) {
        this.itemStatusClickListener = itemStatusClickListener;
        return this;
    }

    public LiveBroadcastProcessor setTopPaddingEnabled(boolean topPaddingEnabled) {
        this.topPaddingEnabled = topPaddingEnabled;
        return this;
    }

    /**
     * Private, so instances come only from create.
     */
    private LiveBroadcastProcessor(int type) {
        super(type);
    }

    @Override
    public boolean handles(Object item) {
        return item instanceof ILiveBroadcastModel;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_live;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View view) {
        // Runs before the holder is constructed, so the callback receives the inflated row view
        // as-is.
        if (viewCreatedCallback != null) viewCreatedCallback.call(view);
        return new LiveBroadcastViewHolder(view);
    }

    private class LiveBroadcastViewHolder extends BaseViewHolder implements Bindable<ILiveBroadcastModel> {
        private RxView<TextView> titleView;
        private RxView<TextView> timeView;
        private RxView<TextView> buttonView;
        private RxView<ImageView> imageView;
        private RxView<FlowLayout> tagsView;

        LiveBroadcastViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews(View v) {
            titleView = RxViewBinder.findInView(v, io.rong.imkit.R.id.title);
            timeView = RxViewBinder.findInView(v, io.rong.imkit.R.id.time);
            buttonView = RxViewBinder.findInView(v, R.id.button);
            imageView = RxViewBinder.findInView(v, com.lanbelor.im.R.id.image);
            tagsView = RxViewBinder.findInView(v, R.id.tags);
            //根据setting设置上升间距
            if (topPaddingEnabled) {
                // Only the top padding is replaced, with 16dp converted to pixels for the device;
                // the other three sides are kept.
                v.setPadding(v.getPaddingLeft(), AppUtils.dpToPx(v.getContext(),16), v.getPaddingRight(), v.getPaddingBottom());
            }
        }

        @Override
        public void bind(ILiveBroadcastModel model) {
            itemView.setOnClickListener(view -> {
                if (itemClickListener != null) itemClickListener.onItemClick(view, model);
            });

            // The status is read from the button's tag, which createStatusAction sets on every
            // emission, so the click reports the latest status shown.
            buttonView.get().setOnClickListener(view -> {
                LiveStatus liveStatus = (LiveStatus) view.getTag();
                if (itemStatusClickListener != null)
                    itemStatusClickListener.onStatusClick(view, liveStatus, model);
            });

            Observable statusObservable = createStatusObservable(model);
            getSubscription().set(Subscriptions.from(titleView.bind(model.getNameProperty(), ViewActions.bindText()),
                    timeView.bind(model.getStartTimeProperty(), createTimeAction()),
                    buttonView.bind(statusObservable, createStatusAction()),
                    imageView.bind(model.getTitleProperty(), ViewActions.loadImageIfPresent()),
                    tagsView.bind(model.getTagsProperty(), createTagsAction())));
        }

        private Observable<LiveStatus> createStatusObservable(ILiveBroadcastModel model) {
            // combineLatest emits only after each of the three properties has emitted at least
            // once. After that it emits again whenever any one of them changes.
            return Observable.combineLatest(model.isLiveProperty().asObservable(),
                    model.getStartTimeProperty().asObservable(),
                    model.isAppointedProperty().asObservable(),
                    (isLive, startTime, isAppointed) -> {
                        LiveStatus status;
                        // isLive and isAppointed are unboxed here, so a null value would throw.
                        if (isLive) {
                            status = LiveStatus.PLAYING;
                        } else {
                            // If the broadcast is not live and its start time is in the past, the
                            // status is PLAYING. If the start time is in the future, the status is
                            // APPOINTED when appointed and APPOINTING otherwise. A null start time
                            // becomes 0, which is always in the past, so it yields PLAYING. The
                            // status is recomputed only when a property emits, not as the clock
                            // passes the start time.
                            long time = startTime == null ? 0 : startTime.getTime();
                            if (System.currentTimeMillis() > time) status = LiveStatus.PLAYING;
                            else {
                                status = isAppointed ? LiveStatus.APPOINTED : LiveStatus.APPOINTING;
                            }
                        }
                        return status;
                    });
        }

        private Rx.Action<TextView, LiveStatus> createStatusAction() {
            return (v, liveStatus) -> {
                v.setTag(liveStatus);
                v.setText(liveStatus.text);
                // Only APPOINTED disables the button, so an already booked broadcast cannot be
                // tapped again while the other two states stay clickable.
                v.setEnabled(LiveStatus.APPOINTED != liveStatus);
                // Each of the three states gets its own background drawable.
                switch (liveStatus) {
                    case APPOINTING:
                        v.setBackgroundResource(R.drawable.shape_button_live_status_appointing);
                        break;
                    case APPOINTED:
                        v.setBackgroundResource(R.drawable.shape_button_live_status_appointed);
                        break;
                    case PLAYING:
                        v.setBackgroundResource(R.drawable.shape_button_live_status_playing);
                        break;
                }
            };
        }

        private Rx.Action<FlowLayout, List<String>> createTagsAction() {
            return (flowLayout, tags) -> {
                // Existing tags are removed first so recycled rows and repeated emissions do not
                // accumulate chips. A list that isEmptyCollection reports as empty leaves the
                // layout blank.
                flowLayout.removeAllViews();
                if (CommonUtils.isEmptyCollection(tags)) return;
                for (String tag : tags) {
                    // Null entries are skipped rather than shown as blank chips.
                    if (tag == null) continue;
                    flowLayout.addView(createTagView(flowLayout, tag));
                }
            };
        }

        private View createTagView(FlowLayout flowLayout, String tag) {
            // Inflated with the flow layout as parent but not attached, so layout params come from
            // that parent and addView does the attaching. The layout's root is used directly as
            // the TextView.
            View view = LayoutInflater.from(flowLayout.getContext()).inflate(R.layout.component_treat_center_disease, flowLayout, false);
            ((TextView) view).setText(CommonUtils.nullToEmpty(tag));
            return view;
        }

        private Rx.Action<TextView, Date> createTimeAction() {
            // The null fallback passed to callLoggedOr, or any null result, is shown as empty text.
            return (v, time) -> v.setText(CommonUtils.nullToEmpty(CommonUtils.callLoggedOr(() -> String.format(Locale.getDefault(), "直播时间:%s", DateUtils.formatChineseDate(time)), null)));
        }
    }


    public interface ItemStatusClickListener {
        void onStatusClick(View view, LiveStatus liveStatus, ILiveBroadcastModel model);
    }

    public interface ItemClickListener {
        void onItemClick(View view, ILiveBroadcastModel model);
    }

    /**
     * Status shown on a broadcast row's button. text holds the button label for each state.
     */
    public enum LiveStatus {
        APPOINTING("预约观看"),
        APPOINTED("已预约"),
        PLAYING("正在直播");

        public final String text;

        LiveStatus(String value) {
            this.text = value;
        }
    }
}
