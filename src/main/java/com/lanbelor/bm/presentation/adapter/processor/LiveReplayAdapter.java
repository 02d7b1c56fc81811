/*
 * Renders replay video items as list rows: handles() accepts only IVideoReplayModel items,
 * newHolder() wraps each inflated row in a LiveReplayViewHolder, and bindModel() ties the row's
 * title, cover, first tag and play count to the model's Rx properties. Settings are chained
 * through the setters after create(). The click listener is read each time a row is tapped, while
 * paddingEnabled is read only when a holder looks up its views. The optional view-created callback
 * sees each new row before its holder exists.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.live.IVideoModel;
import com.lanbelor.bm.presentation.model.live.IVideoReplayModel;
import com.ogaclejapan.rx.binding.Rx;
import com.ogaclejapan.rx.binding.RxView;

import java.util.List;
import java.util.Locale;

import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

public class LiveReplayAdapter extends SingleTypeDelegate {

    private OnLiveReplayClickListener clickListener;
    private Action1<View> viewCreatedCallback;
    /**
     * Read only in bindViews, so changing it affects only rows whose views are looked up
     * afterwards.
     */
    private boolean paddingEnabled = false;

    private LiveReplayAdapter(int layoutId) {
        super(layoutId);
    }

    public static LiveReplayAdapter create(int layoutId) {
        return new LiveReplayAdapter(layoutId);
    }

    public LiveReplayAdapter setViewCreatedCallback(Action1<View> callback) {
        this.viewCreatedCallback = callback;
        return this;
    }

    public LiveReplayAdapter setPaddingEnabled(boolean paddingEnabled) {
        this.paddingEnabled = paddingEnabled;
        return this;
    }

    public LiveReplayAdapter setClickListener(OnLiveReplayClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public boolean handles(Object item) {
        // bindModel passes the replay model where an IVideoModel is expected, so every replay
        // model is also an IVideoModel. Delegates that test for IVideoModel therefore accept these
        // items too.
        return item instanceof IVideoReplayModel;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_live_replay;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View view) {
        if (viewCreatedCallback != null) {
            // Runs on the freshly inflated row before the holder wraps it, so the caller can
            // adjust the view first.
            viewCreatedCallback.call(view);
        }
        return new LiveReplayViewHolder(view);
    }

    private class LiveReplayViewHolder extends BaseViewHolder implements Bindable<IVideoReplayModel> {

        private RxView<TextView> titleView;
        private RxView<TextView> audienceView;
        private RxView<TextView> videoTagView;
        private RxView<ImageView> imageView;

        LiveReplayViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews(View itemView) {
            this.titleView = RxViewBinder.findInView(itemView, R.id.title);
            this.audienceView = RxViewBinder.findInView(itemView, R.id.audience);
            this.videoTagView = RxViewBinder.findInView(itemView, R.id.video_tag);
            this.imageView = RxViewBinder.findInView(itemView, R.id.image);

            // The cover height is forced to 100 dp converted to pixels, overriding the height the
            // layout declares; the width is left as laid out.
            ViewGroup.LayoutParams lp = imageView.get().getLayoutParams();
            lp.height = AppUtils.dpToPx(itemView.getContext(), 100);
            imageView.get().setLayoutParams(lp);

            if (paddingEnabled) {
                // Only the top padding is replaced, with 16 dp in pixels; left, right and bottom
                // keep their current values.
                itemView.setPadding(itemView.getPaddingLeft(),
                        AppUtils.dpToPx(itemView.getContext(), 16),
                        itemView.getPaddingRight(),
                        itemView.getPaddingBottom());
            }
        }

        @Override
        public void bindModel(IVideoReplayModel model) {
            // The listener field is checked at tap time, so a listener set after binding still
            // receives clicks, and with no listener a tap does nothing.
            itemView.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onClick(view, model);
                }
            });
            // Subscriptions.from combines the four bindings into one composite, so unsubscribing
            // it releases them all at once. The play count is formatted with %d followed by fixed
            // text in the default locale.
            this.subscriptions().set(Subscriptions.from(
                    titleView.bind(model.getTitleProperty(), ViewActions.bindText()),
                    imageView.bind(model.getCoverProperty(), ViewActions.loadImageIfPresent()),
                    videoTagView.bind(model.getTagsProperty(), createTagBinder()),
                    audienceView.bind(model.getPlayCountProperty(), (v, value) -> v.setText(String.format(Locale.getDefault(), "%d人观看", value)))
            ));
        }


        // Shows only the first tag; the view is hidden when there are none.
        private Rx.Action<TextView, List<String>> createTagBinder() {
            return (textView, tags) -> {
                if (CommonUtils.isEmptyCollection(tags)) {
                    textView.setVisibility(View.GONE);
                } else {
                    System.out.println("视频回放标签列表:" + AppUtils.toJson2(tags));
                    // Visibility is set back to VISIBLE because a recycled row may still be hidden
                    // from an earlier item that had no tags. A null first tag is shown as empty
                    // text.
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(CommonUtils.nullToEmpty(tags.get(0)));
                }
            };
        }
    }


    public interface OnLiveReplayClickListener {
        void onClick(View view, IVideoModel video);
    }
}
