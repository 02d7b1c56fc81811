/*
 * Delegate that renders treatment center cards. Each ITreatCenterModel item binds its good-at
 * diseases as tags in a flow layout, its description in a text view collapsed to two lines, and
 * its doctor's name, title, hospital, department and avatar. A toggle button expands or collapses
 * the description. The toggle is shown or hidden through the expanded property, which is set after
 * layout. Because holders are reused, bind resets the collapse state first and then gathers all
 * bindings for the item into the holder's subscription.
 */
package com.lanbelor.bm.presentation.adapter.info;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.ITreatCenterModel;
import com.lanbelor.bm.presentation.view.components.FlowLayout;
import com.ogaclejapan.rx.binding.Rx;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class TreatCenterAdapter extends SingleTypeDelegate {

    public TreatCenterAdapter(int viewType) {
        super(viewType);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_treat_center_info;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View itemView) {
        return new TreatCenterViewHolder(itemView);
    }

    @Override
    public boolean handles(Object data) {
        return data instanceof ITreatCenterModel;
    }

    private class TreatCenterViewHolder extends BaseViewHolder implements Bindable<ITreatCenterModel> {
        /**
         * Line count of the collapsed description; both bind and the toggle listener use it.
         */
        private static final int COLLAPSED_LINES = 2;

        private RxView<ImageView> avatarView;
        private RxView<TextView> nameView;
        private RxView<TextView> titleView;
        private RxView<TextView> hospitalView;
        private RxView<TextView> departView;
        private RxView<FlowLayout> diseasesView;
        private RxView<TextView> descView;
        private ToggleButton toggleButton;

        /**
         * Drives the toggle's visibility. It is true when the description's last laid-out line is
         * ellipsized.
         */
        private RxProperty<Boolean> expanded = RxProperty.of(false);

        TreatCenterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View view) {
            avatarView = RxViewBinder.findInView(view, R.id.avatar);
            nameView = RxViewBinder.findInView(view, com.lanbelor.im.R.id.name);
            titleView = RxViewBinder.findInView(view, R.id.doctor_title);
            hospitalView = RxViewBinder.findInView(view, R.id.hospital);
            departView = RxViewBinder.findInView(view, R.id.depart);
            diseasesView = RxViewBinder.findInView(view, R.id.diseases);
            descView = RxViewBinder.findInView(view, R.id.desc);
            toggleButton = (ToggleButton) view.findViewById(R.id.toggleButton);

            // Checking the toggle lifts the line limit, and unchecking it restores two lines. The
            // getMaxLines check skips the reset when the limit is already two, as it is right
            // after bind.
            toggleButton.setOnCheckedChangeListener((compoundButton, isExpanded) -> {
                if (isExpanded) {
                    descView.get().setMaxLines(Integer.MAX_VALUE);
                } else if (COLLAPSED_LINES != descView.get().getMaxLines()) {
                    descView.get().setMaxLines(COLLAPSED_LINES);
                }
            });
        }


        @Override
        public void bind(ITreatCenterModel model) {
            // Puts a reused holder back to two lines and an unchecked toggle before new text is
            // bound, so a card expanded earlier does not pass its state to another item.
            descView.get().setLines(COLLAPSED_LINES);
            toggleButton.setChecked(false);
            getSubscription().set(Subscriptions.from(
                    diseasesView.bind(model.getGoodAt(), createDiseaseTagsAction()),
                    descView.bind(model.getDescription(), (view, desc) -> {
                        // A blank description shows the fixed placeholder text. Otherwise the
                        // description is parsed as HTML after a prefix label colored #333333.
                        view.setText(CommonUtils.isBlank(desc) ? "暂无信息" : Html.fromHtml("<font color=\"#333333\">简介：</font>" + desc));
                        // the toggle is shown only when the last line is ellipsized
                        view.post(() -> CommonUtils.runSilently(() -> {
                            expanded.set(view.getLayout().getEllipsisCount(view.getLineCount() - 1) > 0);
                        }));
                    }),
                    RxViewBinder.wrap(toggleButton).bind(expanded, ViewActions.bindVisibility()),
                    bindDoctor(model.getDoctor())
            ));
        }

        /**
         * Builds the action that redraws the tag layout each time the diseases list emits. Calling
         * removeAllViews first stops tags from an earlier item or emission from piling up.
         */
        private Rx.Action<FlowLayout, List<String>> createDiseaseTagsAction() {
            return (tagLayout, diseases) -> {
                tagLayout.removeAllViews();
                // A null or empty list returns early and leaves the layout empty.
                if (CommonUtils.isEmptyCollection(diseases)) {
                    return;
                }
                for (String disease : diseases) {
                    // Null entries are skipped, so a list of three with one null yields two tags.
                    if (disease != null) {
                        tagLayout.addView(createDiseaseTag(tagLayout, disease));
                    }
                }
            };
        }

        /**
         * Inflates one tag without attaching it (attachToRoot false), so the caller adds it. The
         * inflated layout's root must be a TextView for the cast to hold.
         */
        private View createDiseaseTag(FlowLayout tagLayout, String tag) {
            View tagView = LayoutInflater.from(tagLayout.getContext())
                    .inflate(R.layout.component_treat_center_info_disease, tagLayout, false);
            ((TextView) tagView).setText(CommonUtils.nullToEmpty(tag));
            return tagView;
        }


        /**
         * Without a doctor, nothing is bound and the doctor views are cleared.
         * Returning an empty subscription keeps nulls out of Subscriptions.from.
         */
        private Subscription bindDoctor(IDoctorModel doctor) {
            if (doctor != null) {
                return Subscriptions.from(
                        nameView.bind(doctor.getName(), ViewActions.bindText()),
                        titleView.bind(doctor.getTitle(), ViewActions.bindText()),
                        hospitalView.bind(doctor.getHospitalName(), ViewActions.bindText()),
                        departView.bind(doctor.getDepartment(), ViewActions.bindText()),
                        avatarView.bind(doctor.getAvatar(), ViewActions.loadImageWithPlaceholder(R.mipmap.default_doctor))
                );
            }
            // Clearing matters because holders are reused. Without it, a card whose doctor is null
            // would keep the previous card's doctor texts and avatar.
            nameView.get().setText(null);
            titleView.get().setText(null);
            hospitalView.get().setText(null);
            departView.get().setText(null);
            avatarView.get().setImageResource(R.mipmap.default_doctor);
            return Subscriptions.empty();
        }
    }

}
