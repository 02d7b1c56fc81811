/*
 * Builds department cards for a doctor-search list, each showing a department's name, doctor count
 * and icon plus a grid of its child departments built in code. bindViews finds the card's views
 * once and wires the look-more button, and bind stores the model and binds it. fillItems, with
 * createRow and createItemView, turns the child list into rows of tappable text cells. Two
 * chainable setters supply the listeners, which are read at click time: the look-more listener
 * receives the card's department and the select listener receives the tapped child.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IDepartmentModel;
import com.ogaclejapan.rx.binding.RxView;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.subscriptions.Subscriptions;

public class FindDoctorDepartmentAdapter extends SingleTypeDelegate {

    /**
     * Four ARGB colors picked in rotation by colorFor.
     */
    private static final int[] tagColors = new int[]{0xFFFDA56B, 0xFF6BADFD, 0xFFFD6B94, 0xFF68DA91};
    private OnDepartmentMoreClickListener clickListener;
    private OnDepartmentSelectedListener selectListener;

    public FindDoctorDepartmentAdapter(int viewType) {
        super(viewType);
    }

    @Override
    public boolean handles(Object object) {
        return object != null && (object instanceof IDepartmentModel);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_find_doctor_department;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View view) {
        return new FindDoctorDepartmentViewHolder(view);
    }

    public FindDoctorDepartmentAdapter setOnMoreClickListener(OnDepartmentMoreClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public FindDoctorDepartmentAdapter setOnSelectListener(OnDepartmentSelectedListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    private class FindDoctorDepartmentViewHolder extends BaseViewHolder implements Bindable<IDepartmentModel> {

        private RxView<LinearLayout> containerView;
        private RxView<ImageView> iconView;
        private RxView<TextView> nameView;
        private RxView<TextView> docNumView;
        private RxView<View> moreView;

        /**
         * Department most recently passed to bind; the look-more click handler reads it at click
         * time, so it refers to the card's current item.
         */
        private IDepartmentModel model;

        FindDoctorDepartmentViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews(View itemView) {
            containerView = RxViewBinder.findInView(itemView, com.lanbelor.im.R.id.container);
            moreView = RxViewBinder.findInView(itemView, R.id.look_more);
            iconView = RxViewBinder.findInView(itemView, R.id.department_icon);
            nameView = RxViewBinder.findInView(itemView, R.id.department_name);
            docNumView = RxViewBinder.findInView(itemView, R.id.department_doc_num);

            // Installed once per holder rather than per bind; it stays correct across recycling
            // only because bind updates model before anything else.
            moreView.get().setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onMoreClicked(model);
                }
            });
        }

        @Override
        public void bind(IDepartmentModel item) {
            this.model = item;
            getSubscription().set(Subscriptions.from(
                    nameView.bind(item.getName(), ViewActions.bindText()),
                    docNumView.bind(item.getDoctorCount(), (v, i) -> v.setText(String.format(Locale.getDefault(), "(%d位)", i))),
                    iconView.bind(item.getIcon(), ViewActions.setLayoutSize()),
                    containerView.bind(Observable.just(item.getChildren()), (v, i) -> {
                        if (v.getChildCount() > 0) {
                            v.removeAllViews();
                        }
                        fillItems(v, i);
                    })
            ));
        }

        /**
         * Picks a color by remainder, so ids wrap around the four entries: id 6 gives 6 % 4 = 2,
         * the third color. The id must be non-negative for the index to stay in range.
         */
        private int colorFor(int id) {
            return tagColors[id % tagColors.length];
        }

        // Lays out up to two rows of four sub-departments each.
        private void fillItems(LinearLayout linearLayout, List<IDepartmentModel> models) {
            // An empty child list adds no rows, leaving the container empty after bind cleared it.
            if (CommonUtils.isEmptyCollection(models)) {
                return;
            }
            LinearLayout ll = createRow(itemView.getContext());
            for (int i = 0; i < models.size(); i++) {
                if (i > 3) break;
                ll.addView(createItemView(itemView.getContext(), models.get(i)));
            }
            linearLayout.addView(ll);
            // A second row is created only when there are more than four children. With six
            // children the first row holds indices 0 to 3 and this row holds 4 and 5; any child
            // past index 7 is skipped.
            if (models.size() > 4) {
                ll = createRow(itemView.getContext());
                for (int i = 4; i < models.size(); i++) {
                    if (i > 7) break;
                    ll.addView(createItemView(itemView.getContext(), models.get(i)));
                }
                linearLayout.addView(ll);
            }
        }

        private LinearLayout createRow(Context context) {
            LinearLayout ll = new LinearLayout(context);
            // Each row fills the card's width at a fixed 45dp height converted to pixels for this
            // device; dividers are drawn between cells and after the last one.
            ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 45)));
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setDividerDrawable(context.getResources().getDrawable(R.drawable.shape_vertical_line));
            ll.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
            return ll;
        }

        private TextView createItemView(Context context, IDepartmentModel model) {
            TextView tv = new TextView(context);
            // Each cell is a quarter of the screen width so four fit in a row; on a
            // 1080-pixel-wide screen each cell is 270 pixels.
            tv.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.getScreenWidth(context) / 4, ViewGroup.LayoutParams.MATCH_PARENT));
            // Reads the name's current value once instead of binding it, so the cell is not
            // subscribed to later changes.
            tv.setText(model.getName().get());
            tv.setTextSize(14);
            tv.setMaxLines(1);
            tv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            tv.setTextColor(context.getResources().getColor(com.lanbelor.live.R.color.colorTextPrimary));
            tv.setGravity(Gravity.CENTER);
            tv.setClickable(true);
            tv.setBackgroundResource(com.lanbelor.im.R.drawable.bg_list_item_default);
            // Captures this cell's child model and reads selectListener only on click, so a
            // listener set later still receives taps.
            tv.setOnClickListener(view -> {
                if (selectListener != null) {
                    selectListener.onSelected(model);
                }
            });
            return tv;
        }
    }

    public interface OnDepartmentMoreClickListener {
        void onMoreClicked(IDepartmentModel model);
    }

    public interface OnDepartmentSelectedListener {
        void onSelected(IDepartmentModel model);
    }
}
