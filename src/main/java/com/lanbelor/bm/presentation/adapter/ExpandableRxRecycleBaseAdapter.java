/*
 * Keeps groups and their children in one flat, observable list, where a group row can expand to
 * put its children right after it and collapse to take them out again. A group's collapsed
 * property drives both directions. The holder bound to the group inserts the children when the
 * property turns false, and a per-group subscription removes them when it turns true. While the
 * adapter is attached, any change to items that involves a group rebuilds the shared groups list
 * on an io thread and resubscribes every group's collapse stream; detaching cancels both. A
 * group's own children list keeps its children while they are hidden.
 */
package com.lanbelor.bm.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.IoTransformers;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.ogaclejapan.rx.binding.Kind;
import com.ogaclejapan.rx.binding.RxList;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxReadOnlyList;
import com.ogaclejapan.rx.binding.tuple.Tuple;
import com.ogaclejapan.rx.binding.tuple.Tuple0;
import com.ogaclejapan.rx.binding.tuple.Tuple1;
import com.ogaclejapan.rx.binding.tuple.Tuple2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 支持父子项的适配器
 * 父项参数类型为G，子项参数类型为C
 */
public abstract class ExpandableRxRecycleBaseAdapter<G, C> extends RxRecyclerAdapter<ExpandableRxRecycleBaseAdapter.Item> {

	private static final String TAG = "ExpandableRxRecycleBaseAdapter";
    /**
     * Guarded by its own lock because refreshGroups replaces its contents from an io thread while
     * collapseOthers reads it from holder callbacks.
     */
    protected final List<GroupItem> groups = new ArrayList<>();//父项组
	private boolean collapseOthers = false; // 展开父项时，折叠其他父项

	private Subscription dataSubscription;//数据结构改变的观察对象
	/**
	 * Holds one composite with a collapse subscription per group, replaced as a whole each time
	 * the groups are refreshed.
	 */
	private SerialSubscription childSubscription;//子父类关系订阅

	ExpandableRxRecycleBaseAdapter(Context context) {
		super(context);
		childSubscription = new SerialSubscription();
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		Debugger.printSimpleLog("-------------ExpandableRxRecycleBaseAdapter onDetachedFromRecyclerView-----------------");
		// Cancels the data-change and collapse streams. subscribeGroups makes a fresh
		// SerialSubscription when this one is already unsubscribed, so a later attach works again.
		if (dataSubscription != null && !dataSubscription.isUnsubscribed()) {
			dataSubscription.unsubscribe();
		}
		if (childSubscription != null && !childSubscription.isUnsubscribed()) {
			childSubscription.unsubscribe();
		}
	}

	/**
	 * Attaching rebuilds once, then only changes that involve group items trigger a rebuild. throttleWithTimeout waits until
	 * changes stop for 100 ms, so adding ten groups in one burst rebuilds the group list once.
	 */
	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		//数据集合中加入父项时，重新收集父项并订阅其折叠状态
		dataSubscription =  CommonUtils.<RxList<Item>>cast(items).onDataSetChanged()
				.filter(kind -> isGroupData(kind))
				.throttleWithTimeout(100, TimeUnit.MILLISECONDS)
				.compose(IoTransformers.ioToIo())
				.subscribe(kind -> refreshGroups(), ErrorActions.logError());
		// Picks up groups that are already present without waiting for a change event.
		refreshGroups();
	}

	private void refreshGroups() {
		// Scans items for group rows in their list order. The result is swapped into groups and
		// resubscribed under the same lock, so collapseOthers never sees a half-filled list.
		Observable.from(items)
				.doOnNext(item -> Debugger.printSimpleLog("before填充父组数据:" + item.data))
				.filter(item -> item instanceof GroupItem)
				.doOnNext(item -> Debugger.printSimpleLog("填充父组数据:" + item.data))
				.map(CommonUtils::<GroupItem<G>>cast).toList()
				.compose(IoTransformers.ioToIo())
				.subscribe(list -> {
					Debugger.printSimpleLog("筛选的父组数据：" + list.size());
					synchronized (groups) {
						groups.clear();
						groups.addAll(list);
						subscribeGroups(list);
					}
				}, ErrorActions.logError());
	}


	private void subscribeGroups(List<GroupItem<G>> groups) {
		if (childSubscription == null || childSubscription.isUnsubscribed()) {
			childSubscription = new SerialSubscription();
		}
		// Setting an empty subscription first cancels every old group's collapse stream before new
		// ones are made, so a group that has left the list stops reacting.
		childSubscription.set(Subscriptions.empty());
		CompositeSubscription compositeSubscription = new CompositeSubscription();

		for (GroupItem<G> group : groups) {
			compositeSubscription.add(subscribeCollapse(group));
		}
		childSubscription.set(compositeSubscription);
	}


	/**
	 * 父项折叠时，从列表中移除其子项
	 */
	private Subscription subscribeCollapse(GroupItem<G> group) {
		// Fires only when a group stays collapsed for 200 ms and has children. It then removes
		// each child still shown, last child first, looking up the child's position on the main
		// thread right before removal. A child that is not in items gives -1 and is skipped.
		return group.collapsed.asObservable()
				.doOnNext(collapsed -> Debugger.printSimpleLog("折叠:" + collapsed + "--" + group.data + "-------------------------------"))
				.throttleWithTimeout(200, TimeUnit.MILLISECONDS)
				.filter(collapsed -> collapsed && CommonUtils.isNotEmptyCollection(group.children))
				.map(collapsed -> new ArrayList<Item>(group.children))
				.map(children -> {
					Collections.reverse(children);
					return children;
				})
				.flatMap(Observable::from)
				.doOnNext(child -> Debugger.printSimpleLog("期望移除:" + child.data))
				.compose(SchedulerTransformers.<Item>ioToMainThread())
				.map(child -> positionOf(child))
				.doOnNext(integer -> Debugger.printSimpleLog("位置:" + integer))
				.filter(integer -> -1 != integer)
				.subscribe(position -> {
					Debugger.printSimpleLog("移除数据:" + position);
					// items.remove leaves group.children untouched, so the same children are
					// reinserted on the next expand.
					items.remove((int) position);
				}, ErrorActions.logError());

	}

	private boolean isGroupData(Kind<RxReadOnlyList.Event, Tuple> kindTuple) {
		// An event without a payload counts as a group change; otherwise the single item, or the
		// second element of a pair, is checked. A list payload is judged by its first element
		// only, so a list that starts with a child row counts as non-group even if it also holds
		// groups.
		return CommonUtils.callLoggedOr(() ->{
			Tuple tuple = kindTuple.data;
			Object data;
			if(tuple instanceof Tuple0){
				return true;
			} else if(tuple instanceof Tuple1){
				data = ((Tuple1) tuple).item1;
			} else{
				data = ((Tuple2) tuple).item2;
			}

			// 单项还是组数据，判断第一个值即可
			if(data instanceof List){
				data = ((List) data).get(0);
			}
			return data instanceof ExpandableRxRecycleBaseAdapter.GroupItem;
		}, false);
	}

	/**
	 * 展开某个父项，折叠其他父项
	 * @param collapseOthers
	 */
	public void setCollapseOthers(boolean collapseOthers) {
		// Read each time a group's holder sees that group expand.
		this.collapseOthers = collapseOthers;
	}

	public Item<G> addGroup(G data) {
		// New groups start collapsed and are appended to the end. The data-change stream adds them
		// to groups once 100 ms pass without further group changes.
		GroupItem<G> group = GroupItem.create(data);
		addItem(group);
		return group;
	}

	/**
	 * 添加到父项下
	 *
	 * @param parent
	 * @param item
	 */
	public void addChild(Item parent, C item) {
		// Inserts at the slot after the group's shown children: a group at position 3 with 2
		// children gets the new child at 6. The position is computed before the child joins
		// parentGroup.children; otherwise the child would land one slot too far. A collapsed group
		// only records the child, which appears on the next expand. A parent that is not a group
		// is ignored.
		if (parent != null && parent instanceof GroupItem) {
			GroupItem parentGroup = (GroupItem) parent;
			ChildItem<C> childItem = ChildItem.create(item, parent);
			if (!parentGroup.isCollapsed()) {
				int index = indexOfGroup(parentGroup) + parentGroup.children.size() + 1;
				insertItem(index, childItem);
			}

			parentGroup.addChild(childItem);
		}
	}

	/**
	 * 获取当前位置
	 *
	 * @param parent
	 * @return
	 */
	private int indexOfGroup(GroupItem parent) {
		return positionOf(parent);
	}

	/**
	 * 查找条目在列表中的位置，不存在时返回-1
	 */
	private int positionOf(Item item) {
		// Compares by identity, so an equal but distinct item is not matched; the scan is linear
		// in the item count.
		int count = getCount();
		for (int i = 0; i < count; i++) {
			if (getItem(i) == item) {
				return i;
			}
		}
		return -1;
	}

	public void addChildren(Item parent, List<C> items) {
		// Same placement as addChild for a whole batch: with the group at 3 and 2 children, three
		// new children take positions 6, 7 and 8. A null list adds nothing.
		if (parent != null && parent instanceof GroupItem) {
			GroupItem parentGroup = (GroupItem) parent;
			List<ChildItem<C>> childItems = ChildItem.createAll(items, parent);
			if (!parentGroup.isCollapsed()) {
				int index = indexOfGroup(parentGroup) + parentGroup.children.size() + 1;
				insertItems(index, CommonUtils.<List<Item>>cast(childItems));
			}
			parentGroup.addChildren(childItems);
		}
	}

	private void removeRange(int start, int size) {
		Debugger.printLog(TAG, "remove--start:" + start + "-size:" + size, Log.ERROR);
		// Removing at start each time works because every removal shifts later rows down: start 2
		// with size 3 removes the rows first at 2, 3 and 4. Each removal goes through removeItem,
		// so children also leave their expanded group.
		for (int i = 0; i < size; i++) {
			removeItem(start);
		}
	}

	/**
	 * 若将移除的子项的父项处于展开状态，则同时从父项中移除
	 * @param position
	 */
	@Override
	public void removeItem(int position) {
		// Read before super removes the row, so a child's parent can still be found. A child of a
		// collapsed group stays in that group's list.
		Item data = getItem(position);
		if (data instanceof ChildItem) {
			GroupItem group = (GroupItem) ((ChildItem) data).parent;
			if (group != null && !group.isCollapsed()) {
				group.children.remove(data);
			}
		}
		super.removeItem(position);
	}


	@Override
	public int getItemViewType(int position) {
		// Group rows give 0 and child rows give 1, the ModelType values that ExpandableViewHolder
		// compares to decide whether a row is clickable.
		return getItem(position).type.value();
	}

	@Override
	protected List<Item> createList() {
		// The copy-on-write backing list lets the io-thread scans iterate while rows are added or
		// removed, at the cost of copying the list on each change.
		return RxList.of(new CopyOnWriteArrayList<>());
	}

	/**
	 * 父项、子项类型集合
	 */
	enum ModelType {
		PARENT(0), CHILD(1);
		public final int value;

		public int value() {
			return value;
		}

		ModelType(int value) {
			this.value = value;
		}
	}

	public static class Item<T> {
		public T data;
		public ModelType type;

		private Item(T data, ModelType type) {
			this.data = data;
			this.type = type;
		}
	}

	/**
	 * 父组，无父项
	 */
	static class GroupItem<T> extends Item<T> {
		/**
		 * Starts true, so a new group shows no children until it is tapped; setting it drives both
		 * child removal and child insertion.
		 */
		RxProperty<Boolean> collapsed = RxProperty.of(true);  // 展开、折叠
		/**
		 * Keeps the children while the group is collapsed, so expanding can reinsert them.
		 */
		List<Item> children = new ArrayList<>();// 子项列表

		private GroupItem(T data) {
			super(data, ModelType.PARENT);
		}

		static <T> GroupItem<T> create(T data) {
			return new GroupItem<T>(data);
		}

		/**设置展开或折叠状态*/
		GroupItem<T> setCollapsed(boolean collapsed) {
			this.collapsed.set(collapsed);
			return this;
		}

		boolean isCollapsed() {
			return collapsed.get();
		}

		/**添加子项*/
		GroupItem<T> addChild(Item child) {
			if (child != null)
				children.add(child);
			return this;
		}

		/**同时添加多个子项*/
		GroupItem<T> addChildren(List<? extends Item> children) {
			if (children != null)
				this.children.addAll(children);
			return this;
		}
	}

	/**
	 * 子项
	 */
	private static class ChildItem<T> extends Item<T> {
		/**
		 * removeItem uses this to find the group whose list must also lose the child.
		 */
		public Item parent;

		private ChildItem(T data) {
			super(data, ModelType.CHILD);
		}

		/**创建子项*/
		static <T> ChildItem<T> create(T data, Item parent) {
			return new ChildItem<T>(data).setParent(parent);
		}

		/**创建多个子项*/
		static <T> List<ChildItem<T>> createAll(List<T> data, Item parent) {
			List<ChildItem<T>> childItems = new ArrayList<>();
			if (data != null)
				for (T datum : data) {
					childItems.add(create(datum, parent));
				}
			return childItems;
		}

		public ChildItem<T> setParent(Item parent) {
			this.parent = parent;
			return this;
		}
	}

	/**
	 * 显示父项、子项的ViewHolder
	 */
	abstract class ExpandableViewHolder extends BaseViewHolder
			 implements View.OnClickListener {
		private long lastClickTime = 0;
		private SerialSubscription subscription = new SerialSubscription();

		ExpandableViewHolder(View itemView, int type) {
			super(itemView);
			if (type == ModelType.PARENT.value()) {
				itemView.setOnClickListener(this);
			}
		}

		@Override
		public void onClick(View v) {
			long currentTime = System.currentTimeMillis();
			// Taps less than 500 ms after the previous tap are ignored, and every tap, even an
			// ignored one, moves lastClickTime. Taps at t, t+300, t+700 and t+1300 ms toggle only
			// at t and t+1300.
			if (currentTime - lastClickTime > 500) {
				GroupItem group = CommonUtils.cast(getItem(getAdapterPosition()));
				Debugger.printLog(TAG, "Group被点击:" + group.isCollapsed(), Log.ERROR);
				group.setCollapsed(!group.isCollapsed());
			}
			lastClickTime = currentTime;

		}

		@Override
		public SerialSubscription getSubscription() {
			if (subscription == null || subscription.isUnsubscribed()) {
				subscription = new SerialSubscription();
			}
			// Each call empties the holder's own serial subscription, cancelling anything set on
			// it before, and returns it for new work.
			subscription.set(Subscriptions.empty());
			return subscription;

		}

		/**
		 * 依据父项数据绑定视图和事件
		 * @param parent
		 */
		void bindGroup(final GroupItem parent) {
			GroupItem group = CommonUtils.cast(parent);
			// Binds the row to its group's collapsed state once that state has held for 200 ms. On
			// expand, other groups may be collapsed first. The children then go in right below
			// this row unless items already contains every one of them, which stops a rebind from
			// inserting them twice. refreshGroupState runs for each settled value and receives the
			// group's current state.
			super.getSubscription()
					.set(Subscriptions.from(subscription,
							RxViewBinder.wrap(itemView)
									.bind(group.collapsed.asObservable()
													.throttleWithTimeout(200, TimeUnit.MILLISECONDS),
											(view, collapsed) -> {
												if (!(boolean) collapsed) {
													Debugger.printSimpleLog("展开--" + (group).data + "-------------------------------");
													if (collapseOthers) {
														collapseOthers(group);
													}

													// 绑定child, 此处避免重复绑定
													if (!items.containsAll(group.children)) {
														insertItems(getAdapterPosition() + 1, group.children);
													}
												}
												refreshGroupState((group).isCollapsed());
											}
									)
					));
		}

		private void collapseOthers(GroupItem group) {

			// Collapsing another group starts that group's own removal stream. The lock keeps
			// refreshGroups from swapping groups during the loop.
			synchronized (groups){
				Debugger.printSimpleLog("折叠其他:" + group.data);
				if(!CommonUtils.isEmptyCollection(groups)){
					for (Object item : groups) {
						GroupItem itemGroup = (GroupItem) item;
						Debugger.printSimpleLog("待匹配对象:" + itemGroup.data + "  状态:" + itemGroup.isCollapsed()) ;
						if (itemGroup != group && !itemGroup.isCollapsed()) {
							Debugger.printSimpleLog("折叠对象:" + itemGroup.data) ;
							itemGroup.setCollapsed(true);
						}
					}
					Debugger.printSimpleLog("折叠其他:" + group.data + " 结束");
				}
			}


		}

		/**
		 * 添加、移除子项，刷新父项状态
		 * @param collapsed
		 */
		protected void refreshGroupState(boolean collapsed) {

		}
	}

}
