/*
 * Shows three linked wheels for picking a province, a city and a district, filled from an area
 * data file that is parsed through Rx. Loading starts once the wheels are bound. The province list
 * is parsed from the stream, and installing it selects the first entry, whose select callback
 * loads that province's cities. Installing the cities selects the first city in the same way,
 * which loads its districts. Each level has its own subscription, its own item list and its own
 * bit in a shared loading mask, so isLoaded is true only while no level has a load in flight.
 */
package com.lanbelor.bm.presentation.view.components;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.qqtheme.framework.entity.WheelItem;
import cn.qqtheme.framework.widget.WheelView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.FileIoUtil;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.reflect.Reflector;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.Area;
import com.lanbelor.bm.util.DataFileLoader;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import rx.Observable;
import rx.Subscription;
import rx.functions.Actions;

/**
 * 显示省市区的选择器
 */
@EViewGroup(R.layout.view_address)
public class AddressPickerView extends LinearLayout {

    /**
     * Builds the AddressPickerViewImpl subclass, whose newInstance inflates the layout and binds
     * the wheels before returning, so initViews has already run and province loading has already
     * started.
     */
    public static AddressPickerView create(Context context) {
        return AddressPickerViewImpl.newInstance(context);
    }

    /**
     * Bound by AddressPickerViewImpl.onViewChanged from the ids province, city and district, and
     * null until then.
     */
    @ViewById
    protected WheelView provinceWheel;
    @ViewById
    protected WheelView cityWheel;
    @ViewById
    protected WheelView districtWheel;

    /**
     * Holds the latest load for each level. Starting a new load cancels the previous one, so a
     * slow, outdated result cannot replace the items of a newer selection.
     */
    private Subscription provinceSubscription;
    private Subscription citySubscription;
    private Subscription districtSubscription;

    /**
     * Each list is swapped for a new one when its level loads, never edited in place. Every entry
     * comes from AreaItem.of, which lets the getters and the At helpers cast without checks.
     */
    private List<WheelItem> provinceItems = new ArrayList<>();
    private List<WheelItem> cityItems = new ArrayList<>();
    private List<WheelItem> districtItems = new ArrayList<>();

    /**
     * Bit mask of the levels still loading. For example, city and district loading together give 2
     * | 4 = 6, and isLoaded is true only at 0.
     */
    private int loadingFlags = LOADING_NONE;

    private static final int LOADING_NONE = 0;
    private static final int LOADING_PROVINCE = 1;
    private static final int LOADING_CITY = 2;
    private static final int LOADING_DISTRICT = 4;

    public AddressPickerView(Context context) {
        super(context);
    }

    public AddressPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    protected void initViews() {
        setupView(provinceWheel);
        setupView(cityWheel);
        setupView(districtWheel);

        // Only the province and city wheels get listeners, because a district selection has no
        // lower level to load.
        provinceWheel.setOnItemSelectListener((index) -> loadCities(provinceAt(index)));
        cityWheel.setOnItemSelectListener((index) -> loadDistricts(cityAt(index)));

        // Gives each wheel the current, still empty, list before any load completes.
        provinceWheel.setItems(provinceItems);
        cityWheel.setItems(cityItems);
        districtWheel.setItems(districtItems);

        loadProvinces();
    }

    /**
     * Returns null when the index falls outside the list, for example while the list is still
     * empty or is being replaced.
     */
    public Area getSelectedProvince() {
        int index = provinceWheel.getSelectedIndex();
        return index >= 0 && index < provinceItems.size() ? ((AreaItem) provinceItems.get(index)).area : null;
    }

    public Area getSelectedCity() {
        int index = cityWheel.getSelectedIndex();
        return index >= 0 && index < cityItems.size() ? ((AreaItem) cityItems.get(index)).area : null;
    }

    public Area getSelectedDistrict() {
        int index = districtWheel.getSelectedIndex();
        return index >= 0 && index < districtItems.size() ? ((AreaItem) districtItems.get(index)).area : null;
    }

    /**
     * Shared styling for the three wheels: grey text, with the accent color for the selected text
     * and the divider, three offset rows, and cycling turned off so the wheel stops at both ends.
     */
    private void setupView(WheelView view) {
        Resources resources = view.getResources();
        view.setLineSpaceMultiplier(2.5f);
        view.setPadding(-1);
        view.setTextSize(16);
        view.setTextColor(0xffbbbbbb, resources.getColor(com.lanbelor.im.R.color.colorAccent));

        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setColor(resources.getColor(com.lanbelor.im.R.color.colorAccent));
        view.setDividerConfig(config);

        view.setOffset(3);
        view.setCycleDisable(true);
    }

    private Area provinceAt(int index) {
        return ((AreaItem)provinceItems.get(index)).area;
    }

    private Area cityAt(int index) {
        return ((AreaItem)cityItems.get(index)).area;
    }

    private void clearLoadingFlag(int flag) {
        loadingFlags &= ~flag;
    }

    private void addLoadingFlag(int flag) {
        loadingFlags |= flag;
    }

    /**
     * Sets the index, then calls the wheel's itemSelectedCallback method by reflection so the
     * listeners from initViews run. For provinces and cities, that call starts loading the next
     * level.
     */
    private void selectItem(WheelView wheelView, int index) {
        wheelView.setSelectedIndex(index);
        // 通过反射触发选中回调
        Reflector.on(wheelView).call("itemSelectedCallback", new Object[0]).get();
    }

    /**
     * A null city, a city whose sub is empty, or a city whose sub holds only null entries yields
     * an empty list from toList, and that empty list clears the districts. Errors go to an empty
     * action, so a failed load leaves the wheel as it was, while doOnTerminate still clears the
     * loading bit.
     */
    private void loadDistricts(Area city) {
        if (districtSubscription != null && !districtSubscription.isUnsubscribed()) {
            districtSubscription.unsubscribe();
        }
        districtSubscription = Observable.just(city)
            .filter((area) -> area != null)
            .map((area) -> area.sub)
            .filter(CommonUtils::isNotEmptyCollection)
            .flatMap(Observable::from)
            .filter((area) -> area != null)
            .map(AreaItem::of)
            .toList()
            .firstOrDefault(new ArrayList<>())
            .compose(SchedulerTransformers.ioToMainThread())
            .doOnSubscribe(() -> addLoadingFlag(LOADING_DISTRICT))
            .doOnTerminate(() -> clearLoadingFlag(LOADING_DISTRICT))
            .subscribe((list) -> setDistrictItems(list), Actions.empty());
    }

    /**
     * Follows the same pattern as loadDistricts. Here a null province or an empty sub list ends in
     * an empty city list, which setCityItems turns into empty districts as well.
     */
    private void loadCities(Area province) {
        if (citySubscription != null && !citySubscription.isUnsubscribed()) {
            citySubscription.unsubscribe();
        }
        citySubscription = Observable.just(province)
            .filter((p1) -> p1 != null)
            .map((p2) -> province.sub)
            .filter((cities) -> !CommonUtils.isEmptyCollection(cities))
            .flatMap(Observable::from)
            .map(AreaItem::of)
            .toList()
            .firstOrDefault(new ArrayList<>())
            .compose(SchedulerTransformers.ioToMainThread())
            .doOnSubscribe(() -> addLoadingFlag(LOADING_CITY))
            .doOnTerminate(() -> clearLoadingFlag(LOADING_CITY))
            .subscribe((list) -> setCityItems(list), Actions.empty());
    }

    private void loadProvinces() {
        if (provinceSubscription != null && !provinceSubscription.isUnsubscribed()) {
            provinceSubscription.unsubscribe();
        }
        // getAreaStream is called when the chain is built, before subscribing, and only the
        // parsing runs inside map. If parsing returns null or an empty list, the filter drops it
        // and the chain ends in an empty province list.
        provinceSubscription = Observable.just(DataFileLoader.getInstance(getContext()).getAreaStream())
            .map((stream) -> parseAreas(stream))
            .filter(CommonUtils::isNotEmptyCollection)
            .flatMap(Observable::from)
            .filter((area) -> area != null)
            .map(AreaItem::of)
            .toList()
            .firstOrDefault(new ArrayList<>())
            .compose(SchedulerTransformers.ioToMainThread())
            .doOnSubscribe(() -> addLoadingFlag(LOADING_PROVINCE))
            .doOnTerminate(() -> clearLoadingFlag(LOADING_PROVINCE))
            .subscribe((list) -> AddressPickerView.this.setProvinceItems(list), Actions.empty());
    }

    /**
     * Reads the whole stream into a string and lets Gson build a List<Area>. callLoggedOr is given
     * null as its fallback.
     */
    private List<Area> parseAreas(InputStream in)  {
        return CommonUtils.callLoggedOr(() -> AppUtils.getGson().fromJson(FileIoUtil.readString(in), new TypeToken<List<Area>>(){}.getType()),  null);
    }

    /**
     * A non-empty list selects the first city, whose callback loads its districts. An empty list
     * fires no callback, so the districts are cleared here directly.
     */
    private void setCityItems(List<WheelItem> items) {
        if (items == null) return;

        cityItems = items;
        cityWheel.setItems(cityItems, 0);
        cityWheel.requestLayout();
        if (!CommonUtils.isEmptyCollection(items)) {
            selectItem(cityWheel, 0);
        } else {
            setDistrictItems(new ArrayList<>());
        }
    }

    /**
     * A non-empty list selects the first province, which cascades down to cities and districts. An
     * empty list clears cities and then districts through setCityItems.
     */
    private void setProvinceItems(List<WheelItem> items) {
        if (items == null) return;

        provinceItems = items;
        provinceWheel.setItems(provinceItems, 0);
        provinceWheel.requestLayout();
        if (!CommonUtils.isEmptyCollection(items)) {
            selectItem(provinceWheel, 0);
        } else {
            setCityItems(new ArrayList<>());
        }
    }

    /**
     * Districts are the last level, so selecting the first entry starts no further load.
     */
    private void setDistrictItems(List<WheelItem> items) {
        if (items == null) return;

        districtItems = items;
        districtWheel.setItems(districtItems);
        districtWheel.requestLayout();
        if (!CommonUtils.isEmptyCollection(items)) {
            selectItem(districtWheel, 0);
        }
    }

    public boolean isLoaded() {
        return loadingFlags == LOADING_NONE;
    }

    /**
     * Adapts an Area to the wheel, which displays the area's name.
     */
    private static class AreaItem implements WheelItem {
        private Area area;

        static WheelItem of(Area area) {
            AreaItem ret = new AreaItem();
            ret.area = area;
            return ret;
        }

        @Override
        public String getName() {
            return area.name;
        }
    }
}
