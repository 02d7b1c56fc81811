/*
 * Turns a service's note JSON into a sorted list of visiting-time strings and shows them in a
 * selectable list, reporting a tapped string to a Callback. bindModel can run before or after the
 * views exist: the parsed list is kept in visitingTimes for setupViews, and it is also handed
 * straight to the adapter when one already exists. Selection position and listener follow the same
 * pattern as the other selection fragments.
 */
package com.lanbelor.bm.presentation.view.common;

import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.DateUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.StringSelectAdapter;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.view.select.Callback;
import com.google.gson.Gson;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import rx.Observable;

@EFragment(R.layout.fragment_visiting_time_select)
public class VisitingTimeSelectHelper extends Fragment {
    @ViewById
    protected RecyclerView recyclerView;

    private StringSelectAdapter adapter;
    private int selectedPosition = 0;
    private Callback<String> listener;
    /**
     * Last non-empty parsed list. setupViews shows it when bindModel ran before the views existed.
     */
    private List<String> visitingTimes;

    public VisitingTimeSelectHelper() {
    }

    public static VisitingTimeSelectHelper builder() {
        return VisitingTimeFragmentFactory.builder().build();
    }

    @AfterViews
    protected void setupViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        this.adapter = new StringSelectAdapter(getContext());
        // The selection is set before the items are given to the adapter.
        adapter.setSelectedPosition(selectedPosition);
        adapter.setItemClickListener((view, position, item) -> {
            if (listener != null) {
                listener.onResult(item);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setItems2(visitingTimes);
    }

    public VisitingTimeSelectHelper setListener(Callback<String> listener) {
        this.listener = listener;
        return this;
    }

    public VisitingTimeSelectHelper setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if(adapter != null) {
            adapter.setSelectedPosition(selectedPosition);
        }
        return this;
    }

    public void bindModel(IServiceModel model) {
        String noteJson = model.getNote().get();
        // Parsing failures are turned into null here, so a malformed note just leaves the list
        // unchanged.
        VisitingTimeWrapper wrapper = CommonUtils.callLoggedOr(() -> {
            return new Gson().fromJson(noteJson, VisitingTimeWrapper.class);
        }, null);
        if(wrapper != null && wrapper.serviceTimeSet != null) {
            // For each entry: drop blank ones, trim, keep only those containing a space, parse
            // into a slot, drop those that fail, format back to text, then sort with the locale's
            // Collator. The blocking call waits for the single sorted list.
            List<String> result = Observable.from(wrapper.serviceTimeSet)
                    .filter(CommonUtils::isNotBlank)
                    .map(String::trim)
                    .filter(it -> {
                        return it.contains(" ");
                    })
                    .map(it -> {
                        // A positive isRound value becomes true.
                        return VisitingTimeSlot.parse(it, wrapper.isRound > 0);
                    })
                    .filter(it -> {
                        return it != null;
                    })
                    .map(VisitingTimeSlot::toString)
                    .toSortedList((left, right) -> Collator.getInstance().compare(left, right))
                    .toBlocking().firstOrDefault(new ArrayList<>());
            System.out.println("VisitingTime数据量:" + result.size() + "---------------------");
            // An empty result leaves the previous list and the adapter untouched.
            if(CommonUtils.isNotEmptyCollection(result)) {
                this.visitingTimes = result;
                if(adapter != null) {
                    adapter.setItems2(result);
                }
            }
        }
    }

    @Keep
    private class VisitingTimeWrapper {
        int userNum;
        int isRound;
        String[] serviceTimeSet;
    }

    private static class VisitingTimeSlot {
        private final Date date;
        private final String time;

        VisitingTimeSlot(Date date, String time, boolean isRound) {

            this.time = time;
            this.date = date;
        }

        static VisitingTimeSlot parse(String text, boolean isRound) {
            // Splits on single spaces. Only the first two parts are used: the first is parsed as a
            // date and the second is kept as text. A part whose date does not parse yields null.
            String[] splits = text.split(" ");
            if(!CommonUtils.isEmptyArray(splits) && splits.length >= 2) {
                Date date = DateUtils.parseDate(splits[0]);
                if(date != null) {
                    return new VisitingTimeSlot(date, splits[1], isRound);
                }
            }
            return null;
        }

        @Override
        public String toString() {
            // The date is formatted back by DateUtils, so sorting runs on the formatted text and
            // not on the raw input.
            return DateUtils.formatDate(this.date) + " " + this.time;
        }


    }
}
