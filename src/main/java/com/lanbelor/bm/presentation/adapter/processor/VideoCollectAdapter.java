/*
 * Renders collected-video items as list rows showing author, hospital, title, cover and four
 * counters. handles() accepts any IVideoModel, and newHolder() creates a VideoCollectViewHolder
 * whose bindViews caches the child views and whose bindModel wires click targets and Rx bindings.
 * Clicks are split over two listeners: a cover tap goes to the collect listener, while taps on the
 * comment and share areas go to the video listener. Both listeners are read at tap time, so they
 * may be set before or after rows are bound.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.live.IVideoModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Locale;

import rx.subscriptions.Subscriptions;

public class VideoCollectAdapter extends SingleTypeDelegate {

    /**
     * Receives taps on a row's cover image.
     */
    private OnCollectClickListener collectClickListener;
    /**
     * Receives taps on the comment and share areas of a row.
     */
    private OnVideoCollectClickListener videoClickListener;

    public VideoCollectAdapter setCollectClickListener(OnCollectClickListener collectClickListener) {
        this.collectClickListener = collectClickListener;
        return this;
    }

    public VideoCollectAdapter setVideoClickListener(OnVideoCollectClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
        return this;
    }

    private VideoCollectAdapter(int layoutId) {
        super(layoutId);
    }

    public static VideoCollectAdapter create(int layoutId) {
        return new VideoCollectAdapter(layoutId);
    }

    @Override
    public boolean handles(Object item) {
        // Accepts every IVideoModel; null fails the instanceof test.
        return item instanceof IVideoModel;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_videocollect;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View view) {
        return new VideoCollectViewHolder(view);
    }


    private class VideoCollectViewHolder extends BaseViewHolder implements Bindable<IVideoModel> {

        private RxView<TextView> nameView;
        private RxView<TextView> hospitalView;
        private RxView<TextView> titleView;
        private RxView<ImageView> avatarView;
        private RxView<RoundedImageView> coverView;
        private RxView<TextView> commentContainerView;

        private RxView<TextView> watchNumView;
        private RxView<TextView> commentNumView;
        private RxView<TextView> goodNumView;
        private RxView<TextView> shareNumView;

        private View numbersLayout;
        private View commentLayout;
        private View zanLayout;
        private View shareLayout;

        VideoCollectViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks up all child views by id and keeps them in fields. bindModel dereferences
         * coverView, commentLayout and shareLayout directly, so this must have run before any
         * bind.
         */
        @Override
        protected void bindViews(View itemView) {
            this.nameView = RxViewBinder.findInView(itemView, R.id.name);
            this.hospitalView = RxViewBinder.findInView(itemView, R.id.hospital);
            this.titleView = RxViewBinder.findInView(itemView, R.id.title);
            this.avatarView = RxViewBinder.findInView(itemView, R.id.avatar);
            this.coverView = RxViewBinder.findInView(itemView, R.id.image);
            this.commentContainerView = RxViewBinder.findInView(itemView, R.id.comment_container);

            this.watchNumView = RxViewBinder.findInView(itemView, R.id.watchNum);
            this.commentNumView = RxViewBinder.findInView(itemView, R.id.commentNum);
            this.goodNumView = RxViewBinder.findInView(itemView, R.id.goodNum);
            this.shareNumView = RxViewBinder.findInView(itemView, R.id.shareNum);

            this.numbersLayout = itemView.findViewById(R.id.layout_numbers);
            this.commentLayout = itemView.findViewById(R.id.layout_comment);
            this.zanLayout = itemView.findViewById(R.id.layout_zan);
            this.shareLayout = itemView.findViewById(R.id.layout_share);
        }

        @Override
        public void bindModel(IVideoModel model) {
            // Listeners are set on every bind, replacing those from the previous item, so a
            // recycled row reports its current model.
            coverView.get().setOnClickListener(v -> {
                if (collectClickListener != null) {
                    collectClickListener.onClick(v, model);
                }
            });

            // A comment-area tap calls onCommentClick; with no video listener set, the tap is
            // ignored.
            commentLayout.setOnClickListener(v -> {
                if (videoClickListener != null) {
                    videoClickListener.onCommentClick(v, model);
                }
            });

            // A share-area tap calls onShareClick on the same video listener.
            shareLayout.setOnClickListener(v -> {
                if (videoClickListener != null) {
                    videoClickListener.onShareClick(v, model);
                }
            });

            // Each counter is printed as a plain integer with %d in the default locale, so a play
            // count of 1200 shows as 1200 with no grouping separator. The eight bindings form one
            // composite subscription.
            subscriptions().set(Subscriptions.from(
                    titleView.bind(model.getTitleProperty(), ViewActions.bindText()),
                    nameView.bind(model.getAuthorProperty(), ViewActions.bindText()),
                    hospitalView.bind(model.getHospitalProperty(), ViewActions.bindText()),
                    coverView.bind(model.getCoverProperty(), ViewActions.loadImageWithErrorPlaceholder(R.mipmap.default_pic)),

                    watchNumView.bind(model.getPlayCountProperty(), (v, value) -> v.setText(String.format(Locale.getDefault(), "%d", value))),
                    commentNumView.bind(model.getCommentCountProperty(), (v, value) -> v.setText(String.format(Locale.getDefault(), "%d", value))),
                    goodNumView.bind(model.getLikeCountProperty(), (v, value) -> v.setText(String.format(Locale.getDefault(), "%d", value))),
                    shareNumView.bind(model.getShareNumProperty(), (v, value) -> v.setText(String.format(Locale.getDefault(), "%d", value)))
            ));
        }
    }


    /**
     * Callback for a tap on a row's cover image, given the tapped view and that row's video.
     */
    public interface OnCollectClickListener {
        void onClick(View view, IVideoModel video);
    }


    /**
     * Callbacks for the action areas of a row; bindModel calls onCommentClick and onShareClick.
     */
    public interface OnVideoCollectClickListener {
        void onCommentClick(View view, IVideoModel video);

        void onZanClick(View view, IVideoModel video);

        void onShareClick(View view, IVideoModel video);
    }
}
