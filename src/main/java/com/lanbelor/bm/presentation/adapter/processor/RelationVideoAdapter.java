/*
 * Renders related-video items as list rows: handles() accepts any IVideoModel, newHolder() creates
 * a RelationVideoViewHolder, and bindModel() ties the row's title, author, hospital and cover to
 * the video's Rx properties. Row taps are forwarded to the click listener.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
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

public class RelationVideoAdapter extends SingleTypeDelegate {

    private OnRelationVideoClickListener clickListener;

    /**
     * The constructor is private, so instances come from create().
     */
    private RelationVideoAdapter(int layoutId) {
        super(layoutId);
    }

    public static RelationVideoAdapter create(int layoutId) {
        return new RelationVideoAdapter(layoutId);
    }

    public RelationVideoAdapter setClickListener(OnRelationVideoClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public boolean handles(Object item) {
        // instanceof is false for null, so this delegate never claims a null item.
        return item instanceof IVideoModel;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_relationvideo;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View view) {
        return new RelationVideoViewHolder(view);
    }


    private class RelationVideoViewHolder extends BaseViewHolder implements Bindable<IVideoModel> {

        private RxView<TextView> titleView;
        private RxView<TextView> nameView;
        private RxView<TextView> hospitalView;
        private RxView<RoundedImageView> imageView;

        RelationVideoViewHolder(View itemView) {
            super(itemView);
        }


        /**
         * Caches the child views. bindModel dereferences these fields, so the lookup must have run
         * before any bind.
         */
        @Override
        protected void bindViews(View itemView) {
            this.titleView = RxViewBinder.findInView(itemView, R.id.title);
            this.nameView = RxViewBinder.findInView(itemView, R.id.name);
            this.hospitalView = RxViewBinder.findInView(itemView, R.id.hospital);
            this.imageView = RxViewBinder.findInView(itemView, R.id.img);
        }

        @Override
        public void bindModel(IVideoModel video) {
            // The listener is read at tap time; when none is set, the tap is ignored.
            itemView.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onClick(view, video);
                }
            });

            // The author is shown after a fixed prefix, and a cover that fails to load shows the
            // default picture. All four bindings are combined into one composite subscription.
            this.subscriptions().set(Subscriptions.from(
                    titleView.bind(video.getTitleProperty(), ViewActions.bindText()),
                    nameView.bind(video.getAuthorProperty(), (v, value) -> v.setText(String.format(Locale.getDefault(), "讲者：%s", value))),
                    hospitalView.bind(video.getHospitalProperty(), ViewActions.bindText()),
                    imageView.bind(video.getCoverProperty(), ViewActions.loadImageWithErrorPlaceholder(R.mipmap.default_pic))
            ));
        }
    }


    public interface OnRelationVideoClickListener {
        void onClick(View view, IVideoModel video);
    }
}
