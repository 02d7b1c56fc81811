/*
 * Renders recommended-video items as list rows: handles() accepts any IVideoModel, and newHolder()
 * optionally passes the new row to a view-created callback before wrapping it in a
 * VideoRecommendViewHolder. bindModel() then ties the title, cover, tag chips and play count to
 * the video's Rx properties. Settings are chained through the setters after create().
 * paddingEnabled is applied when a holder looks up its views, while the click listener is read
 * each time a row is tapped.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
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
import com.lanbelor.bm.presentation.view.components.FlowLayout;
import com.ogaclejapan.rx.binding.Rx;
import com.ogaclejapan.rx.binding.RxView;

import java.util.List;
import java.util.Locale;

import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

public class VideoRecommendAdapter extends SingleTypeDelegate {

    private OnVideoRecommendClickListener clickListener;
    private Action1<View> viewCreatedCallback;
    /**
     * Read in bindViews only, so it affects only rows whose views are looked up after it is set.
     */
    private boolean paddingEnabled = false;

    private VideoRecommendAdapter(int layoutId) {
        super(layoutId);
    }

    public static VideoRecommendAdapter create(int layoutId) {
        return new VideoRecommendAdapter(layoutId);
    }

    public VideoRecommendAdapter setViewCreatedCallback(Action1<View> callback) {
        this.viewCreatedCallback = callback;
        return this;
    }

    public VideoRecommendAdapter setPaddingEnabled(boolean paddingEnabled) {
        this.paddingEnabled = paddingEnabled;
        return this;
    }

    public VideoRecommendAdapter setClickListener(OnVideoRecommendClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public boolean handles(Object item) {
        return item instanceof IVideoModel;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_video_recommend;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View view) {
        if (viewCreatedCallback != null) {
            // Sees the inflated row before the holder is constructed around it.
            viewCreatedCallback.call(view);
        }
        return new VideoRecommendViewHolder(view);
    }

    private class VideoRecommendViewHolder extends BaseViewHolder implements Bindable<IVideoModel> {

        private RxView<TextView> titleView;
        private RxView<TextView> audienceView;
        private RxView<ImageView> imageView;
        private RxView<FlowLayout> tagsView;

        VideoRecommendViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews(View itemView) {
            this.titleView = RxViewBinder.findInView(itemView, R.id.title);
            this.audienceView = RxViewBinder.findInView(itemView, R.id.audience);
            this.tagsView = RxViewBinder.findInView(itemView, R.id.tags);
            this.imageView = RxViewBinder.findInView(itemView, R.id.image);

            // Only the top padding changes, to 16 dp converted to pixels; the other three sides
            // keep their current values.
            if (paddingEnabled) {
                itemView.setPadding(itemView.getPaddingLeft(),
                        AppUtils.dpToPx(itemView.getContext(), 16),
                        itemView.getPaddingRight(),
                        itemView.getPaddingBottom());
            }
        }

        @Override
        public void bindModel(IVideoModel model) {
            // If no listener is set at tap time, the tap does nothing.
            itemView.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onClick(view, model);
                }
            });
            // Each tag becomes its own chip in the flow layout, and the play count is formatted
            // with %d followed by fixed text in the default locale. All four bindings form one
            // composite subscription.
            this.subscriptions().set(Subscriptions.from(
                    titleView.bind(model.getTitleProperty(), ViewActions.bindText()),
                    imageView.bind(model.getCoverProperty(), ViewActions.loadImageIfPresent()),
                    tagsView.bind(model.getTagsProperty(), createTagsBinder()),
                    audienceView.bind(model.getPlayCountProperty(), (v, value) -> v.setText(String.format(Locale.getDefault(), "%d人观看", value)))
            ));
        }


        /**
         * On each emission the layout is emptied first, so chips from a previously bound video
         * never remain. Then one chip is added per non-null tag: ["x", null] gives one chip, and
         * an empty or null list gives none.
         */
        private Rx.Action<FlowLayout, List<String>> createTagsBinder() {
            return (flowLayout, tags) -> {
                flowLayout.removeAllViews();
                if (!CommonUtils.isEmptyCollection(tags)) {
                    for (String tag : tags) {
                        if (tag != null) {
                            flowLayout.addView(createTagView(flowLayout, tag));
                        }
                    }
                }
            };
        }

        private View createTagView(FlowLayout flowLayout, String value) {
            // Chips reuse the treatment-center disease chip layout. attachToRoot is false because
            // the caller attaches the chip with addView.
            TextView textView = (TextView) LayoutInflater.from(flowLayout.getContext()).inflate(R.layout.component_treat_center_disease, flowLayout, false);
            textView.setText(CommonUtils.nullToEmpty(value));
            return textView;
        }

    }


    public interface OnVideoRecommendClickListener {
        void onClick(View view, IVideoModel video);
    }
}
