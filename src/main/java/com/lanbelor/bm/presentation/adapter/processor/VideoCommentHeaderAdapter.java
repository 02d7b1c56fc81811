/*
 * Renders the header row above a video's comments, with collect, like and share controls, their
 * counts and a comment input. The holder's bindViews stores the collect view, like view and
 * comment EditText in adapter-level fields. This is how setCollected, setLiked, getCommentText and
 * clearComment reach the row, so those methods act on the header whose views were looked up most
 * recently. They throw NullPointerException if called before any header row exists. Taps are
 * forwarded to three separate listeners, each read at tap time.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.live.IVideoModel;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Locale;

import rx.subscriptions.Subscriptions;

public class VideoCommentHeaderAdapter extends SingleTypeDelegate {

    private OnHeaderCollectListener headerCollectListener;
    private OnHeaderLikeListener headerLikeListener;
    private OnHeaderShareListener headerShareListener;

    /**
     * Shared between the adapter and its holder: written in bindViews, and read by the public
     * state methods and by bindModel.
     */
    private RxView<View> collectView;
    private View likeView;
    private EditText commentEditText;

    private VideoCommentHeaderAdapter(int layoutId) {
        super(layoutId);
    }

    public static VideoCommentHeaderAdapter create(int layoutId) {
        return new VideoCommentHeaderAdapter(layoutId);
    }

    public VideoCommentHeaderAdapter setHeaderCollectListener(OnHeaderCollectListener headerCollectListener) {
        this.headerCollectListener = headerCollectListener;
        return this;
    }

    public VideoCommentHeaderAdapter setHeaderLikeListener(OnHeaderLikeListener headerLikeListener) {
        this.headerLikeListener = headerLikeListener;
        return this;
    }

    public VideoCommentHeaderAdapter setHeaderShareListener(OnHeaderShareListener headerShareListener) {
        this.headerShareListener = headerShareListener;
        return this;
    }

    public void setCollected(boolean collected) {
        // Sets the selected state directly; the next value from the model's status property, bound
        // in bindModel, overwrites it.
        collectView.get().setSelected(collected);
    }

    public void setLiked(boolean liked) {
        // Marking the like view selected also stops further like taps from reaching the listener,
        // because the click handler only reports taps on an unselected view.
        likeView.setSelected(liked);
    }

    public String getCommentText() {
        // Returns the current input as trimmed by AppUtils.getTrimmedText.
        return AppUtils.getTrimmedText(commentEditText);
    }

    public void clearComment() {
        // Empties the input's Editable in place.
        commentEditText.getText().clear();
    }

    @Override
    public boolean handles(Object item) {
        return item instanceof IVideoModel;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_comment_header;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View view) {
        return new VideoCommentHeaderViewHolder(view);
    }

    private class VideoCommentHeaderViewHolder extends BaseViewHolder implements Bindable<IVideoModel> {

        private RxView<TextView> likeNumView;
        private RxView<TextView> collectNumView;
        private View shareView;

        VideoCommentHeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews(View itemView) {
            this.collectNumView = RxViewBinder.findInView(itemView, R.id.collectNum);
            this.likeNumView = RxViewBinder.findInView(itemView, R.id.likeNum);
            collectView = RxViewBinder.findInView(itemView, R.id.collect);
            likeView = itemView.findViewById(R.id.like);
            shareView = itemView.findViewById(R.id.share);
            commentEditText = (EditText) itemView.findViewById(R.id.edit);
        }

        @Override
        public void bindModel(IVideoModel model) {
            // A collect tap is reported whatever the current selected state; the listener decides
            // what to do with it.
            collectView.get().setOnClickListener(v -> {
                if (headerCollectListener != null) {
                    headerCollectListener.onClick(v, model);
                }
            });

            // A like is only reported while the view is not yet selected.
            likeView.setOnClickListener(v -> {
                if (!v.isSelected()) {
                    if (headerLikeListener != null) {
                        headerLikeListener.onClick(v, model);
                    }
                }
            });

            // A share tap is reported whenever a listener is set, with no selected-state check as
            // for likes.
            shareView.setOnClickListener(v -> {
                if (headerShareListener != null) {
                    headerShareListener.onClick(v, model);
                }
            });

            // The collect view counts as selected only when the status value equals 1. Both counts
            // are printed as plain integers with %d in the default locale.
            subscriptions().set(Subscriptions.from(
                    collectView.bind(model.getStatusProperty(), (v, value) -> v.setSelected(1 == value)),
                    collectNumView.bind(model.getCollectionCountProperty(), (v, value) -> v.setText(String.format(Locale.getDefault(), "%d", value))),
                    likeNumView.bind(model.getLikeCountProperty(), (v, value) -> v.setText(String.format(Locale.getDefault(), "%d", value)))
            ));
        }
    }


    public interface OnHeaderShareListener {
        void onClick(View view, IVideoModel video);
    }


    public interface OnHeaderLikeListener {
        void onClick(View view, IVideoModel video);
    }


    public interface OnHeaderCollectListener {
        void onClick(View view, IVideoModel video);
    }
}
