/*
 * Lets the user pick one week day, doctor title, hospital level and department from four grids,
 * and hands the picks to a Callback when submit is clicked. setupViews gives this fragment to the
 * presenter as its ServicePropertyView, and loadProperties asks the presenter for the four lists.
 * Each show method rebuilds one grid and stores each item's model as its cell's tag. A cell click
 * writes the cell's index into that grid's RxProperty, and a binding on every cell refreshes its
 * selected flag. buildSelection later reads the tags of the children at the four stored indices.
 */
package com.lanbelor.bm.presentation.view.common;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.impl.IdTitleModelImpl;
import com.lanbelor.bm.presentation.presenter.filter.DoctorFilterPresenter;
import com.lanbelor.bm.presentation.view.select.Callback;
import com.lanbelor.bm.presentation.view.disease.filter.DiseaseFilterViewModel.SelectedDisease;
import com.ogaclejapan.rx.binding.RxAction;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import rx.subscriptions.CompositeSubscription;

@EFragment(R.layout.fragment_service_property)
public class ServicePropertySelectHelper extends Fragment implements ServicePropertyView {
    @ViewById
    protected GridLayout weekDays;

    @ViewById(R.id.doctor_title)
    protected GridLayout doctorTitle;

    @ViewById(R.id.hospital_level)
    protected GridLayout hospitalLevel;

    @ViewById(R.id.departments)
    protected GridLayout departments;

    @Bean
    protected DoctorFilterPresenter presenter;

    /**
     * One selected child index per grid, starting at the first cell. Each cell's binding watches
     * only the property of its own grid.
     */
    private RxProperty<Integer> weekDaySelection = RxProperty.of(0);
    private RxProperty<Integer> doctorTitleSelection = RxProperty.of(0);
    private RxProperty<Integer> hospitalLevelSelection = RxProperty.of(0);
    private RxProperty<Integer> departmentSelection = RxProperty.of(0);

    /**
     * The render methods add their cell bindings here, so they depend on setupViews having created
     * it first. It is unsubscribed in onDestroyView.
     */
    private CompositeSubscription subscriptions;
    private Callback<SelectedDisease> listener;


    public static ServicePropertySelectHelper builder() {
        return ServicePropertySelectHelper_.newBuilder().build();
    }

    @AfterViews
    protected void setupViews() {
        // A new composite is made for each view, because in RxJava 1 an unsubscribed composite at
        // once unsubscribes anything added to it later.
        this.subscriptions = new CompositeSubscription();
        presenter.setValue(this);
    }

    @Override
    public void onDestroyView() {
        if(subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        super.onDestroyView();
    }

    public ServicePropertySelectHelper setListener(Callback<SelectedDisease> listener) {
        this.listener = listener;
        return this;
    }

    private void renderWeekDays(List<IdTitleModelImpl> weekDays) {
        this.weekDays.removeAllViews();
        // pW is the start plus end padding of the grid's parent, which also eats into the usable
        // screen width.
        final int pW = getPaddingSum((ViewGroup)this.weekDays.getParent());
        final int column = weekDays.size();
        final int sW = AppUtils.getScreenWidth(getContext());
        final int mW = AppUtils.dpToPx(getContext(), 5);
        // All days share one row: screen width minus gaps, margins and paddings, split evenly
        final int width = (sW - (column - 1) * mW - getMarginSum(this.weekDays) - getPaddingSum(this.weekDays) - pW) / column;
        // Example: 1080 px screen, seven days, a 5 dp gap of 15 px, no grid margin, and 30 px
        // padding on both grid and parent give width = (1080 - 6*15 - 0 - 30 - 30) / 7 = 930 / 7 =
        // 132 px after integer division.
        for(int i = 0; i < column; ++i) {
            View v = createWeekDayView(i, width, mW, weekDays.get(i));
            // The loop index is copied to a final local so each lambda captures its own cell's
            // position.
            final int index = i;
            v.setOnClickListener(sender -> {
                weekDaySelection.set(index);
            });
            // Whenever weekDaySelection changes, ServicePropertySelectionAction runs on this cell,
            // so each cell recomputes its own selected state.
            this.subscriptions.add(RxViewBinder.wrap(v).bind(weekDaySelection, new ServicePropertySelectionAction()));
            this.weekDays.addView(v);
        }

    }
    private int getPaddingSum(ViewGroup parent) {
        return parent.getPaddingStart() + parent.getPaddingEnd();
    }

    private int getMarginSum(ViewGroup child) {
        // The cast requires the grid's layout params to carry margins, or it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        return lp.getMarginEnd() + lp.getMarginStart();
    }

    private View createWeekDayView(int position, int size, int margin, IdTitleModelImpl idTitleModel) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_week_day, weekDays, false);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // Height is set equal to width, which makes week-day cells square.
        lp.height = size;
        lp.width = size;

        // Only cells after the first get a left gap, giving the column - 1 gaps that the width
        // formula subtracts.
        lp.setMargins(position == 0 ? 0 : margin, 0, 0, 0);
        // The tag is the only link from a cell back to its model. buildSelection and the selection
        // action both read it.
        v.setTag(idTitleModel);
        // The inflated layout must contain com.lanbelor.im.R.id.name.
        TextView title = (TextView) v.findViewById(com.lanbelor.im.R.id.name);
        title.setText(idTitleModel.getTitle().get());
        return v;
    }

    @Click({R.id.submit})
    protected void onSubmitClick(View v) {
        // Only submit is handled; any other id does nothing. With no listener set, a submit click
        // also does nothing.
        switch (v.getId()) {
            case R.id.submit:
                if(this.listener != null) {
                    this.listener.onResult(buildSelection());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Mapping: department goes to description, doctor title to name, hospital level to code, week
     * day value to sortOrder. A grid without a child at its selected index gives null, or 0 for
     * the week day.
     */
    private SelectedDisease buildSelection() {
        SelectedDisease diseaseSelection = new SelectedDisease();
        diseaseSelection.description = this.getTitleText(this.departments.getChildAt(departmentSelection.get()));
        diseaseSelection.name = this.getTitleText(this.doctorTitle.getChildAt(doctorTitleSelection.get()));
        diseaseSelection.code = this.getTitleText(this.hospitalLevel.getChildAt(hospitalLevelSelection.get()));
        diseaseSelection.sortOrder = this.getWeekDayValue(this.weekDays.getChildAt(weekDaySelection.get()));
        return diseaseSelection;
    }

    /**
     * Gives 0 when the view at the selected index is null or its tag is not an IdTitleModelImpl.
     */
    private int getWeekDayValue(View v) {
        Object object = v == null ? null : v.getTag();
        if(object instanceof IdTitleModelImpl) {
            // The tag id is read as an integer, and 0 is the alternative value handed to
            // callLoggedOr.
            return CommonUtils.callLoggedOr(() -> {
                return Integer.valueOf(((IdTitleModelImpl)object).getId());
            }, 0);
        }
        return 0;
    }

    /**
     * Gives the tagged model's title text, or null when the view is missing or untagged.
     */
    private String getTitleText(View v) {
        Object object = v == null ? null : v.getTag();
        if(object instanceof IdTitleModelImpl) {
            return ((IdTitleModelImpl) object).getTitle().get();
        }
        return null;
    }

    @Override
    public void loadProperties() {
        this.presenter.loadWeekdays();
        this.presenter.loadTitles();
        this.presenter.loadLevels();
        this.presenter.loadDepartments();
    }

    @Override
    public void showWeekDays(List<IdTitleModelImpl> weekDays) {
        // An empty list is skipped, so the existing cells stay and column stays at least 1 in
        // renderWeekDays, keeping its width division from dividing by zero.
        if(!CommonUtils.isEmptyCollection(weekDays)) {
          this.renderWeekDays(weekDays);
        }
    }

    @Override
    public void showDoctorTitles(List<IdTitleModelImpl> doctorTitles) {
        this.renderGrid(this.doctorTitle, doctorTitleSelection, doctorTitles);
    }

    @Override
    public void showHospitalLevels(List<IdTitleModelImpl> hospitalLevels) {
        this.renderGrid(this.hospitalLevel, hospitalLevelSelection, hospitalLevels);
    }

    @Override
    public void showDepartments(List<IdTitleModelImpl> departments) {
        this.renderGrid(this.departments, departmentSelection, departments);
    }

    /**
     * The column count comes from the GridLayout, and items wrap onto further rows. An empty list
     * only clears the grid.
     */
    private void renderGrid(GridLayout grid, RxProperty<Integer> selection, List<IdTitleModelImpl> items) {
        grid.removeAllViews();
        final int pW = getPaddingSum((ViewGroup)grid.getParent());
        final int column = grid.getColumnCount();
        final int sW = AppUtils.getScreenWidth(getContext());
        // The gap between cells is 15 dp, both across and down.
        final int mW = AppUtils.dpToPx(getContext(), 15);
        // Cell width so that one row of columns fits the screen minus gaps, margins and paddings
        final int width = (sW - (column - 1) * mW - getMarginSum(grid) - getPaddingSum(grid) - pW) / column;
        final int size = items.size();
        for(int i = 0; i < size; ++i) {
            // Example: with 3 columns, item 4 lands in column 4 % 3 = 1 and row 4 / 3 = 1, so it
            // gets both a left and a top gap; item 0 gets neither.
            View v = createGridItemView(grid, i % column, i / column, width, mW, items.get(i));
            final int index = i;
            v.setOnClickListener(sender -> {
                selection.set(index);
            });
            // Same binding as for week days, but tied to the selection property of this grid.
            this.subscriptions.add(RxViewBinder.wrap(v).bind(selection, new ServicePropertySelectionAction()));
            grid.addView(v);
        }
    }

    private View createGridItemView(ViewGroup parent, int column, int row, int width, int margin, IdTitleModelImpl idTitleModel) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_service_property, parent, false);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        lp.width = width;
        // Every cell gets a left gap except in the first column and a top gap except in the first
        // row, matching the column - 1 gaps in the width formula.
        lp.setMargins(column == 0 ? 0 : margin, row == 0 ? 0 : margin, 0, 0);
        v.setTag(idTitleModel);
        TextView title = (TextView) v.findViewById(com.lanbelor.im.R.id.name);
        title.setText(idTitleModel.getTitle().get());
        return v;
    }

    /**
     * Marks a cell selected when its tag id, read as an integer, equals the selection value.
     * Integer.valueOf throws NumberFormatException on a non-numeric id.
     */
    private class ServicePropertySelectionAction extends RxAction {
        @Override
        public void call(Object view, Object selection) {
            // view is the wrapped cell, and selection is the Integer currently held by the bound
            // RxProperty.
            updateSelected((View)view, (Integer) selection);
        }

        public void updateSelected(View view, Integer selection) {
            if(Integer.valueOf(((IdTitleModelImpl)view.getTag()).getId()).intValue() == selection.intValue()) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }
}
