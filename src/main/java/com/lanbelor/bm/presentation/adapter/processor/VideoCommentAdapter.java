/*
 * Renders video comments as list rows: handles() accepts IVideoCommentModel items, and each
 * VideoCommentViewHolder binds the comment's content and time plus the commenting doctor's name
 * and avatar. A title view is shown on only one adapter position, which is decided when the row is
 * bound. All bindings are gathered into a single composite subscription handed to the holder.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.live.IVideoCommentModel;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class VideoCommentAdapter extends SingleTypeDelegate {

    private VideoCommentAdapter(int layoutId) {
        super(layoutId);
    }

    public static VideoCommentAdapter create(int layoutId) {
        return new VideoCommentAdapter(layoutId);
    }


    @Override
    public boolean handles(Object item) {
        // Null items fail the instanceof test and are not handled.
        return item instanceof IVideoCommentModel;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_comment;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View view) {
        return new VideoCommentViewHolder(view);
    }


    private class VideoCommentViewHolder extends BaseViewHolder implements Bindable<IVideoCommentModel> {

        private RxView<TextView> nameView;
        private RxView<TextView> timeView;
        private RxView<TextView> contentView;
        private RxView<TextView> titleView;
        private RxView<ImageView> headView;


        VideoCommentViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Caches the child views. bindModel and bindDoctor use these fields, so the lookup must
         * come before any bind.
         */
        @Override
        protected void bindViews(View itemView) {
            titleView = RxViewBinder.findInView(itemView, R.id.title);
            this.nameView = RxViewBinder.findInView(itemView, R.id.name);
            this.timeView = RxViewBinder.findInView(itemView, R.id.time);
            this.contentView = RxViewBinder.findInView(itemView, R.id.content);
            this.headView = RxViewBinder.findInView(itemView, R.id.head);
        }

        @Override
        public void bindModel(IVideoCommentModel model) {
            // The title visibility is a fixed RxProperty computed from getAdapterPosition() at
            // bind time, so it does not follow the row if it moves without being rebound. The
            // comment time is formatted by DateUtils.formatDateTime.
            this.subscriptions().set(Subscriptions.from(
                    // The title is only visible on the item at adapter position 1.
                    titleView.bind(RxProperty.of(1 == getAdapterPosition()), ViewActions.bindVisibility()),
                    contentView.bind(model.getContentProperty(), ViewActions.bindText()),
                    timeView.bind(model.getCommentTimeProperty(), (v, value) -> v.setText(DateUtils.formatDateTime(value))),
                    bindDoctor(model)
            ));
        }

        private Subscription bindDoctor(IVideoCommentModel model) {
            // The doctor is read once with get(). If the doctor property changes later, the name
            // and avatar keep the old doctor until the next bind. A null doctor clears the name
            // and shows the default avatar.
            IDoctorModel doctor = model.getDoctorProperty().get();
            if (doctor == null) {
                ((TextView) itemView.findViewById(R.id.name)).setText(null);
                ((ImageView) itemView.findViewById(R.id.head)).setImageResource(R.mipmap.default_doctor);
                // Returning an empty subscription keeps null entries out of the composite in
                // bindModel while binding nothing.
                return Subscriptions.empty();
            }
            // An avatar that fails to load shows the default doctor image.
            return Subscriptions.from(
                    nameView.bind(doctor.getName(), ViewActions.bindText()),
                    headView.bind(doctor.getAvatar(), ViewActions.loadImageWithErrorPlaceholder(R.mipmap.default_doctor))
            );
        }
    }
}
