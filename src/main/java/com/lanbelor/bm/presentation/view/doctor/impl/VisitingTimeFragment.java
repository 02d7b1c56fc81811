/*
 * Shows a service's weekly opening times as an 8-column grid: a blank corner cell and day headers,
 * then for each day part a label followed by its slot cells. When selectable, tapping a slot
 * toggles it. Saved slots are parsed from the service note JSON, and every day and part they lack
 * is filled with a disabled slot. bindSummary turns the grid's current state into a JSON string.
 * titleText keeps the state right after building and summaryText the latest one, and changed is
 * true whenever the two differ, so a host can tell whether the user edited. The service and the
 * selectable flag travel in the arguments bundle, and initViews reads them back from it.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;

import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.net.GsonHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.decoration.DividerDecoration;
import com.bm.lib.common.android.presentation.adapter.delegate.CompositeDelegate;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.enums.DayPartial;
import com.lanbelor.bm.data.entity.enums.Week;
import com.lanbelor.bm.presentation.model.IScheduleModel;
import com.lanbelor.bm.presentation.model.impl.OpenTimeModel;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.presenter.doctor2.ServiceDetailPresenter;
import com.lanbelor.bm.presentation.view.doctor.DoctorMarkerView;
import com.lanbelor.im.impl.rongim.data.entity.KeyValue;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

@EFragment(R.layout.fragment_visiting_time)
public class VisitingTimeFragment extends Fragment implements DoctorMarkerView {

    @ViewById protected RecyclerView recyclerView;
    @Bean protected ServiceDetailPresenter presenter;

    private DelegatingAdapter adapter;

    private Subscription subscription;
    private IServiceModel serviceModel;
    /**
     * Baseline summary, set once in buildSlotList and not changed by toggles.
     */
    private RxProperty<String> titleText = RxProperties.newProperty();
    /**
     * Current summary, recomputed after every slot toggle.
     */
    private RxProperty<String> summaryText = RxProperties.newProperty();
    private RxProperty<Boolean> changed = RxProperty.of(false);
    private boolean selectable = true;
    /**
     * Keys sort as text by month and then day, so the summary lists days in calendar order within
     * a year.
     */
    private SimpleDateFormat dateKeyFormat = new SimpleDateFormat("MMdd", Locale.getDefault());

    public static VisitingTimeFragment newInstance(IServiceModel service) {
        // setServiceModel writes into getArguments(), so this relies on the generated builder
        // having attached an arguments bundle.
        return GeneratedVisitingTimeFragment.builder().build().setServiceModel(service);
    }

    public static VisitingTimeFragment newInstanceNotSelectable(IServiceModel service) {
        // A non-selectable instance passes false to TimeSlotAdapter, whose holders then set no
        // click handler.
        return newInstance(service).setSelectable(false);
    }

    private VisitingTimeFragment setSelectable(boolean selectable) {
        this.selectable = selectable;
        getArguments().putBoolean("selectable", selectable);
        return this;
    }

    private VisitingTimeFragment setServiceModel(IServiceModel service) {
        this.serviceModel = service;
        getArguments().putParcelable("service", service);
        return this;
    }

    public String getSummaryText() {
        return summaryText.get();
    }

    @Override
    public RxProperty<Boolean> getChanged() {
        return changed;
    }

    @AfterViews
    protected void initViews() {
        // Reads from the arguments rather than the fields, because a recreated fragment keeps only
        // its arguments; a missing flag defaults to selectable.
        serviceModel = getArguments().getParcelable("service");
        selectable = getArguments().getBoolean("selectable", true);
        WeekTitleAdapter weekTitleDelegate = new WeekTitleAdapter(1);
        DayPartialAdapter dayPartialDelegate = new DayPartialAdapter(3);
        // Toggles refresh only summaryText, so the difference from titleText is what flips
        // changed.
        TimeSlotAdapter timeSlotDelegate = new TimeSlotAdapter(4, selectable)
                .setClickListener(() -> bindSummary(summaryText));
        EmptyItemAdapter emptyItemDelegate = new EmptyItemAdapter(2);

        CompositeDelegate delegate = new CompositeDelegate()
                .addDelegate(weekTitleDelegate)
                .addDelegate(emptyItemDelegate)
                .addDelegate(dayPartialDelegate)
                .addDelegate(timeSlotDelegate);

        adapter = new DelegatingAdapter(getContext())
                .setTypeDelegate(delegate);
        // Row animation is disabled here.
        adapter.setAnimationEnabled(false);

        recyclerView.addItemDecoration(new DividerDecoration(getContext())
                .setTint(getResources().getColor(com.lanbelor.im.R.color.colorBorderSecondary)));
        // With the default span of one cell per item, each row of 8 holds one label cell plus
        // seven day cells. createAllSlots makes exactly seven slots per day part.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 8));
        recyclerView.setAdapter(adapter);

        presenter.setValue(this);

        // The list is built asynchronously. Both summaries are first set in its doOnTerminate,
        // after the adapter is filled.
        buildSlotList();

        subscribeChanges();
    }

    private void subscribeChanges() {
        // For example, with a baseline that maps a day to [1, 0], enabling its PM slot makes the
        // summary [1, 1] and changed true; toggling it back makes the texts equal again and
        // changed false.
        subscription = Observable.combineLatest(titleText.asObservable(),
                summaryText.asObservable(),
                (title, content) -> !CommonUtils.equalsAsText(title, content))
                .subscribe(changed::set, ErrorActions.logError());
    }

    @Override
    public void onDestroyView() {
        // Only the combineLatest subscription is held. The bindSummary and buildSlotList
        // subscriptions are not stored.
        com.bm.lib.common.android.utils.CommonUtils.unsubscribe(subscription);
        super.onDestroyView();
    }

    /**
     * Every disabled default slot that has a saved counterpart is dropped in favour of the saved
     * one. Sorting by slotKey puts each day part's slots together in date order. groupBy then
     * emits one group per part: its DayPartial label goes into rawList, followed by its slots,
     * after the corner cell and the date-sorted Week headers.
     */
    private void buildSlotList() {
        final List<IScheduleModel> savedSlots = loadSavedSlots();

        final List<Object> rawList = new ArrayList<>();
        rawList.add(EmptyItemAdapter.newEmptyItem());
        rawList.addAll(Observable.from(Week.values())
                .toSortedList((w1, w2) -> (int) (w1.date.getTime() - w2.date.getTime()))
                .toBlocking().first());

        Observable.from(createAllSlots())
                .filter(slot -> !containsSlot(savedSlots, slot))
                .mergeWith(Observable.from(savedSlots))
                .sorted((s1, s2) -> Collator.getInstance().compare(slotKey(s1), slotKey(s2)))
                .groupBy(slot -> slot.getDayPartial().get())
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnTerminate(() -> {
                    // doOnTerminate runs after every group has been added, so the adapter gets the
                    // complete list. Both summaries are computed from the same items, which makes
                    // changed start false.
                    adapter.setItems2(rawList);
                    bindSummary(titleText);
                    bindSummary(summaryText);
                })
                .subscribe(group -> {
                    rawList.add(group.getKey());
                    rawList.addAll(group.toList().toBlocking().first());
                }, ErrorActions.logError());
    }

    private void bindSummary(RxProperty<String> property) {
        // Groups slots by day and sorts each day's slots by DayPartial ordinal, so toKeyValue
        // receives the first part at index 0. Days are then ordered by their MMdd key and kept in
        // that order by the LinkedHashMap before serialising. For example, a day open only in the
        // morning becomes [1, 0].
        Observable.from(adapter.getItems())
                .filter(slot -> slot instanceof IScheduleModel)
                .cast(IScheduleModel.class)
                .groupBy(slot -> slot.getWeek().get())
                .flatMap(observable -> observable.toSortedList((s1, s2) -> s1.getDayPartial().get().ordinal() - s2.getDayPartial().get().ordinal()))
                .map(this::toKeyValue)
                .toSortedList((keyValue, keyValue2) -> Collator.getInstance().compare(keyValue.key, keyValue2.key))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(keyValues -> {
                    Map<String, Integer[]> valueMap = new LinkedHashMap<>();
                    for (KeyValue<Integer[]> keyValue : keyValues) {
                        valueMap.put(keyValue.key, keyValue.value);
                    }
                    property.set(AppUtils.toJson2(valueMap));
                }, ErrorActions.logError());
    }

    /**
     * Needs at least two slots per day, taking the first as AM and the second as PM; buildSlotList
     * provides one of each for every day.
     */
    private KeyValue<Integer[]> toKeyValue(List<IScheduleModel> rawSlots) {
        IScheduleModel am = rawSlots.get(0);
        IScheduleModel pm = rawSlots.get(1);
        String key = dateKeyFormat.format(am.getWeek().get().date);
        KeyValue<Integer[]> keyValue = new KeyValue<>();
        keyValue.key = key;
        keyValue.value = new Integer[]{
                am.isEnabled().get() ? 1 : 0,
                pm.isEnabled().get() ? 1 : 0
        };
        return keyValue;
    }

    //region build raw list.

    private List<IScheduleModel> loadSavedSlots() {
        // A blank or missing note yields an empty list, so every slot starts disabled.
        final String timeJson = serviceModel.getNote().get();
        final List<IScheduleModel> slots = new ArrayList<>();
        if (CommonUtils.isNotBlank(timeJson)) {
            slots.addAll(parseSlots(timeJson));
        }
        return slots;
    }

    private String slotKey(IScheduleModel slot) {
        // Day part text followed by the date's milliseconds. Timestamps of equal digit length sort
        // by text in numeric order.
        return String.format(Locale.getDefault(), "%s%s", slot.getDayPartial().get(), slot.getWeek().get().date.getTime());
    }

    private boolean containsSlot(List<IScheduleModel> list, IScheduleModel slot) {
        for (IScheduleModel one : list) {
            // Linear scan using IScheduleModel.matches, so the defaults are filtered against saved
            // slots with that rule rather than by equality.
            if (one.matches(slot)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fourteen disabled slots: AM and PM for each of Week.from(1) through Week.from(7).
     */
    private List<IScheduleModel> createAllSlots() {
        List<IScheduleModel> slots = new ArrayList<>();
        for (int i = 1; i < 8; i++) {
            slots.add(createSlot(i, DayPartial.AM));
            slots.add(createSlot(i, DayPartial.PM));
        }
        return slots;
    }

    private IScheduleModel createSlot(int week, DayPartial partial) {
        IScheduleModel slot = new OpenTimeModel();
        slot.setWeek(Week.from(week));
        slot.setPartial(partial);
        slot.setAvailable(false);
        return slot;
    }

    private List<IScheduleModel> parseSlots(String json) {
        // Any failure, such as malformed JSON or an entry without a space-separated part, is
        // turned into an empty list by onErrorReturn. One bad entry therefore drops every saved
        // slot, not just itself.
        return Observable.just(json)
                .map(s -> GsonHolder.getGson().fromJson(s, PropertiesOutPatientService.class))
                .map(propertiesOutPatientService -> propertiesOutPatientService.serviceTimeSet)
                .flatMap(Observable::from)
                .map(serviceTime -> {
                    // Each entry is "<date> <part>". Leading and trailing spaces are trimmed,
                    // parts[0] is parsed as the date, and parts[1] is the day part label.
                    String[] parts = serviceTime.trim().split(" ");

                    Date date = DateUtils.parseDate(parts[0]);
                    String partialText = parts[1];

                    IScheduleModel slot = new OpenTimeModel();
                    // Only the exact text 上午 maps to AM; any other label becomes PM.
                    slot.setPartial("上午".equals(partialText) ? DayPartial.AM : DayPartial.PM);
                    slot.setWeek(Week.from(date));
                    slot.setAvailable(true);
                    return slot;
                })
                .toList()
                .onErrorReturn(throwable -> new ArrayList<>())
                .toBlocking()
                .firstOrDefault(new ArrayList<>());
    }

    @Keep
    private class PropertiesOutPatientService {
        List<String> serviceTimeSet;
    }

    //endregion

    //region Adapters.

    private static class EmptyItemAdapter extends SingleTypeDelegate implements Bindable<EmptyItemAdapter.EmptyItem> {

        /**
         * Produces the blank top-left cell of the grid, which has nothing to bind.
         */
        EmptyItemAdapter(int type) {
            super(type);
        }

        @Override
        public boolean handles(Object element) {
            return (element instanceof EmptyItem);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.list_item_visiting_time_empty;
        }

        @Override
        protected RecyclerView.ViewHolder newHolder(View item) {
            return new RecyclerView.ViewHolder(item) {};
        }

        @Override
        public void bind(EmptyItem model) {

        }

        public static Object newEmptyItem() {
            return new EmptyItem();
        }

        static class EmptyItem {}
    }

    private static class WeekTitleAdapter extends SingleTypeDelegate {

        /**
         * Renders the day header cells: the Week's text above its date formatted as MM.dd.
         */
        WeekTitleAdapter(int type) {
            super(type);
        }

        @Override
        public boolean handles(Object element) {
            return (element instanceof Week);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.list_item_visiting_time_week_title;
        }

        @Override
        protected RecyclerView.ViewHolder newHolder(View item) {
            return new WeekTitleHolder(item);
        }

        private class WeekTitleHolder extends BaseViewHolder implements Bindable<Week> {

            private TextView weekText;
            private TextView dateText;
            private SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd", Locale.getDefault());

            WeekTitleHolder(View itemView) {
                super(itemView);
            }

            @Override
            protected void findViews(View root) {
                weekText = (TextView) root.findViewById(R.id.week);
                dateText = (TextView) root.findViewById(R.id.date);
            }

            @Override
            public void bind(Week model) {
                weekText.setText(model.text);
                dateText.setText(dateFormat.format(model.date));
            }
        }
    }

    private static class DayPartialAdapter extends SingleTypeDelegate {

        /**
         * Renders the row label cell at the start of each day part's row.
         */
        DayPartialAdapter(int type) {
            super(type);
        }

        @Override
        public boolean handles(Object element) {
            return (element instanceof DayPartial);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.list_item_visiting_time_day_partial;
        }

        @Override
        protected RecyclerView.ViewHolder newHolder(View item) {
            return new DayPartialHolder(item);
        }

        private class DayPartialHolder extends BaseViewHolder implements Bindable<DayPartial> {

            private TextView partialText;

            DayPartialHolder(View itemView) {
                super(itemView);
            }

            @Override
            protected void findViews(View root) {
                partialText = (TextView) root.findViewById(R.id.day_partial);
            }

            @Override
            public void bind(DayPartial model) {
                partialText.setText(model.text);
            }
        }
    }

    private static class TimeSlotAdapter extends SingleTypeDelegate {

        private OnToggleListener clickListener;
        /**
         * Fixed at construction from the fragment's selectable flag.
         */
        private final boolean editable;

        TimeSlotAdapter(int type, boolean selectable) {
            super(type);
            this.editable = selectable;
        }

        TimeSlotAdapter setClickListener(OnToggleListener listener) {
            this.clickListener = listener;
            return this;
        }

        @Override
        public boolean handles(Object element) {
            return (element instanceof IScheduleModel);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.list_item_visiting_time;
        }

        @Override
        protected RecyclerView.ViewHolder newHolder(View item) {
            return new TimeSlotHolder(item);
        }

        interface OnToggleListener {
            void onToggle();
        }

        private class TimeSlotHolder extends BaseViewHolder implements Bindable<IScheduleModel> {

            private RxView<View> markerView;

            TimeSlotHolder(View itemView) {
                super(itemView);
            }

            @Override
            protected void findViews(View root) {
                markerView = RxViewBinder.findInView(root, R.id.marker);
            }

            @Override
            public void bind(IScheduleModel model) {
                if (editable) {
                    // Toggles availability in the model itself, then notifies the fragment so
                    // summaryText is recomputed from the adapter items.
                    itemView.setOnClickListener(v -> {
                        model.setAvailable(!model.isEnabled().get());
                        if (clickListener != null) {
                            clickListener.onToggle();
                        }
                    });
                }

                // The marker's visibility follows model.isEnabled(), so a toggle updates the cell
                // without rebinding. Setting the holder's subscription replaces the binding left
                // from a previous model when the holder is reused.
                getSubscription().set(Subscriptions.from(
                        markerView.bind(model.isEnabled(), ViewActions.bindVisibility())
                ));
            }
        }
    }

    //endregion

}
