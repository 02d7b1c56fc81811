/*
 * Shows an expandable two-level list of IdName groups with their children, with one group selected
 * at a time and one child marked within it. Group and child rows use separate layouts and holders,
 * chosen by comparing the view type with ModelType.PARENT's value. Selection is kept in two shared
 * places: selectedIndex, compared with a group's index in groups, and SelectionState, which pairs
 * a group index with the adapter position of the chosen child. Holders bind to these properties,
 * so a change to either redraws the selected look of every bound row.
 */
package com.lanbelor.bm.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.impl.IdName;
import com.ogaclejapan.rx.binding.RxActions;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class DiseaseAdapter extends ExpandableRxRecycleBaseAdapter<IdName,IdName> {
    private static final String TAG = "DiseaseAdapter";
    /**
     * Shared by every bound group and child holder, so setting it redraws the highlight and arrow
     * of all visible groups and the selected state of children.
     */
    private RxProperty<Integer> selectedIndex = RxProperty.of(-1);
    /**
     * Keeps the logging pipeline started by the last onDataChanged so the next call can cancel it
     * before starting another.
     */
    private Subscription subscription;

    public DiseaseAdapter(Context context) {
        super(context);
        setAnimationEnabled(false);
        setCollapseOthers(true);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View root, int viewType) {
        Debugger.printLog(TAG,"initViewHolder:"+viewType, Log.ERROR);
        // Any view type other than the parent value gets a ChildViewHolder, so a new row type
        // needs matching branches here and in getLayoutResId.
        if (viewType ==ModelType.PARENT.value){
            return new ParentViewHolder(root);
        }else {
            return new ChildViewHolder(root);
        }
    }

    @Override
    protected int getLayoutResId(int type) {
        if (type == ModelType.PARENT.value){
            return R.layout.list_item_parent_single;
        }
        return R.layout.list_item_parent_single_sub;
    }

    @Override
    protected void onDataChanged(List<Item> items) {
        super.onDataChanged(items);
        // A null or empty list returns after the base class has handled it, before the earlier
        // logging subscription is touched.
        if (items==null || items.size()==0){
            return;
        }
        // Cancelling the previous pass keeps two logging runs over different item lists from
        // interleaving.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Only group rows pass the filter; for a group named A with 3 children the logged line is
        // "Group[A] has [3] items".
        subscription = Observable.from(items)
                .filter(model -> model instanceof GroupItem)
                .map(model->(GroupItem<IdName>)model)
                .map(group -> {
                    IdName data = group.data;
                    int count = group.children.size();
                    return String.format(Locale.getDefault(), "Group[%s] has [%d] items", data.getName().get(), count);
                })
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(s -> Debugger.printLog(TAG, s, Log.ERROR), Throwable::printStackTrace);

    }

    /**
     * Group row: its title is highlighted and its arrow shown while its index in groups equals
     * selectedIndex, and its right arrow switches between down and up images as the group's
     * collapsed state changes.
     */
    public class ParentViewHolder extends ExpandableViewHolder implements Bindable<GroupItem<IdName>> {
        private RxView<TextView> title;
        private RxView<View> arrow;
        private RxView<View> rightArrow;
        /**
         * Kept so onClick can look up this row's current index in groups.
         */
        private GroupItem<IdName> group;
        /**
         * Starts true, so the down arrow shows until refreshGroupState reports otherwise.
         */
        private RxProperty<Boolean> expanded = RxProperty.of(true);

        ParentViewHolder(View root) {
            super(root, ModelType.PARENT.value());
        }

        @Override
        protected void initViews(View v) {
            title = RxViewBinder.findInView(v, R.id.tv);
            arrow = RxViewBinder.findInView(v,com.lanbelor.bluetooth.R.id.arrow);
            rightArrow = RxViewBinder.findInView(v,R.id.right_arrow);
            // Made visible once at inflation because every group row shows the right arrow.
            rightArrow.get().setVisibility(View.VISIBLE);
        }

        @Override
        public void bind(GroupItem<IdName> group) {
            super.bindGroup(group);
            this.group = group;
            IdName parent = group.data;
            // Both selectedIndex bindings recompute indexOfGroup(group) on every change, so a
            // group is matched by data equality at that moment, not by a position fixed at bind
            // time.
            getSubscription().set(Subscriptions.from(
                    title.bind(selectedIndex,(view, integer) -> view.setSelected(indexOfGroup(group) == integer)),
                    arrow.bind(selectedIndex,(view, integer) -> view.setVisibility(indexOfGroup(group) == integer?View.VISIBLE:View.GONE)),
                    title.bind(parent.getName(), ViewActions.bindText()),
                    rightArrow.bind(expanded,(view,b)->{
                        if (b){
                            view.setBackgroundResource(R.mipmap.arrow_tab_down);
                        }else {
                            view.setBackgroundResource(R.mipmap.arrow_tab_up);
                        }
                    })
            ));
        }

        @Override
        public void onClick(View v) {
            // The base click handling runs first, then this group becomes the selected one, which
            // updates every bound group row through selectedIndex.
            super.onClick(v);
            selectedIndex.set(indexOfGroup(group));
        }

        @Override
        protected void refreshGroupState(boolean collapsed) {
            super.refreshGroupState(collapsed);
            // A collapsed group shows the down arrow.
            expanded.set(collapsed);
        }
    }

    /**
     * Collapses the first Group in items and selects it by its position in items. It also records
     * index+1, the row after it, as the selected child. It does nothing when items holds no Group.
     */
    public void selectFirstGroup(){
        // Walks items, the flat row list, so the index recorded is a row position rather than an
        // index into groups.
        for (int index=0;index<items.size();index++){
            Item model = items.get(index);
            if (model instanceof GroupItem){
                GroupItem<?> mEpidemicTrend =(GroupItem<?>) model;
                mEpidemicTrend.setCollapsed(true);
                selectedIndex.set(index);
                selection.select(index,index+1);
                break;
            }
        }
    }

    /**
     * The group row whose data equals the given data, or null when there is none.
     */
    public Item<IdName> indexOfGroup(IdName data) {
        // Matching uses equals on the data, so when two groups hold equal IdName values the first
        // one in items is returned.
        for (Item item : items) {
            if (item instanceof GroupItem && item.data != null && item.data.equals(data)) {
                return CommonUtils.cast(item);
            }
        }
        return null;
    }

    // Returns -2 when the group is not found, so it never matches the initial selection of -1
    private int indexOfGroup(GroupItem group) {
        // Searches groups, not items, so the result is a group index that matches the values
        // stored in selectedIndex by onClick.
        for (int i =0; i<groups.size(); i++){
            Item model = groups.get(i);
            if (model.data.equals(group.data)){
                return i;
            }
        }
        return -2;
    }

    /**
     * One instance shared by all child holders; its lastPosition property is what they bind to.
     */
    private SelectionState selection = new SelectionState();

    // Selected parent index together with the adapter position of the selected child
    private class SelectionState {
        /**
         * Start values of 0 and -1 match no child row, since no adapter position is -1, until
         * select is called.
         */
        int selectedPosition = 0;
        RxProperty<Integer> lastPosition = RxProperty.of(-1);
        void select(int selectedPosition,int lastPosition) {
            this.selectedPosition = selectedPosition;
            // Assigned after selectedPosition because child bindings react to lastPosition and
            // read selectedPosition while handling it.
            this.lastPosition.set(lastPosition);
        }
    }

    /**
     * Child row: shows the child's name and is marked selected only for the recorded child of the
     * currently selected group.
     */
    private class ChildViewHolder extends BaseViewHolder implements View.OnClickListener,Bindable<Item<IdName>> {
        private RxView<TextView> title;

        ChildViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View root) {
            title = RxViewBinder.findInView(root,R.id.tv);
            root.setOnClickListener(this);
        }

        @Override
        public void bind(Item<IdName> d) {

            IdName data = d.data;

            getSubscription().set(Subscriptions.from(
                    title.bind(data.getName(), RxActions.setText()),
                    title.bind(selection.lastPosition,(view, o) -> {
                        // For example, after select(2, 5) only the row at adapter position 5 is
                        // marked, and only while selectedIndex is 2.
                        if (selectedIndex.get() == selection.selectedPosition && getAdapterPosition() == o){
                            view.setSelected(true);
                        }else {
                            view.setSelected(false);
                        }

                    })
            ));
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // select is skipped when both the group and the row already match, so tapping the
            // marked child again sets nothing anew.
            if (selectedIndex.get() != selection.selectedPosition || pos !=selection.lastPosition.get()){
                selection.select(selectedIndex.get(),pos);
            }
            // The listener gets the current adapter position and the item at that position.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, pos, getItem(pos));
            }
        }
    }

}
