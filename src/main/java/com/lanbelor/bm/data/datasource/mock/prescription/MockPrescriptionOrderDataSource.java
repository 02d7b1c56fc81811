/*
 * Returns fixed prescription-order and shipment-tracking data whatever id is passed. Each result
 * has code 1 and a success message and is emitted once through Observable.just.
 * getPrescriptionOrder wraps one order, with an address and two goods lines, in a list result.
 * getExpress wraps one Express in UniResultSingleData, carrying four tracking steps.
 */
package com.lanbelor.bm.data.datasource.mock.prescription;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.lanbelor.bm.data.datasource.base.pharmacy.DefaultPrescriptionOrderDataSource;
import com.lanbelor.bm.data.entity.Address;
import com.lanbelor.bm.data.entity.Express;
import com.lanbelor.bm.data.entity.Goods;
import com.lanbelor.bm.data.entity.PrescriptionOrder;
import com.lanbelor.bm.data.entity.Track;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

public class MockPrescriptionOrderDataSource extends DefaultPrescriptionOrderDataSource {
    @Override
    public Observable<UniResult<PrescriptionOrder>> getPrescriptionOrder(String id) {
        // A list result holding exactly one order, so callers read element 0.
        UniResult<PrescriptionOrder> result = new UniResult<>(1, "操作成功", Arrays.asList(createPrescriptionOrder()));
        return Observable.just(result);
    }

    @Override
    public Observable<UniResultSingleData<Express>> getExpress(String id) {
        UniResultSingleData<Express> result = new UniResultSingleData<>(1, "操作成功", createExpress());
        return Observable.just(result);
    }

    /**
     * Recipient fields are fixed text; the track list comes fresh from createTrackList on each
     * call.
     */
    private Express createExpress() {
        Express ex = new Express();
        ex.id = CommonUtils.uuid();
        ex.consignee = "张三";
        ex.address = "湖北省 武汉市 武昌区 示例路1号";
        ex.phone = "13900000000";
        ex.expressCompany = "顺丰";
        ex.trackList = createTrackList();
        return ex;
    }

    private PrescriptionOrder createPrescriptionOrder() {
        PrescriptionOrder order = new PrescriptionOrder();
        order.id = CommonUtils.uuid();
        order.address = createAddress();
        order.goodses = createGoodsList();
        // The price is a fixed figure and is not computed from the goods lines or their random
        // quantities.
        order.price = 265.8;
        return order;
    }

    /**
     * Steps are added in shipping order, from awaiting pickup through signed, and returned in an
     * ArrayList.
     */
    private List<Track> createTrackList() {
        ArrayList<Track> tl = new ArrayList<>();
        tl.add(createTrack("药品正在等待揽收,请等待"));
        tl.add(createTrack("快递已发出,请等待"));
        tl.add(createTrack("到达武汉市,请等待"));
        tl.add(createTrack("已签收"));
        return tl;
    }

    private Track createTrack(String state) {
        Track t = new Track();
        t.state = state;
        // Every step gets the same fixed time text, so the entries cannot be ordered by time.
        t.time = "2015-03-19 19:19:44";
        return t;
    }

    private List<Goods> createGoodsList() {
        ArrayList<Goods> gs = new ArrayList<>();
        gs.add(createGoods());
        gs.add(createGoods());
        return gs;
    }

    private Goods createGoods() {
        Goods g = new Goods();
        g.name = "XX感冒胶囊";
        // Math.random() lies in [0, 1), so the cast truncates to 0 to 9, e.g. 0.57 gives 5.7 and
        // then 5. A quantity of 0 is possible.
        g.quantity = ((int) (Math.random() * 10));
        g.standard = "2板 * 12粒";
        g.discountPrice = 88.0;
        g.marketPrice = 105.0;
        return g;
    }

    /**
     * isDefault is the string "0", not a boolean; uid and id are separate new UUIDs.
     */
    private Address createAddress() {
        Address ad = new Address();
        ad.detailAddr = ("示例路1号");
        ad.isDefault = ("0");
        ad.id = (CommonUtils.uuid());
        ad.mainAddr = ("湖北省 武汉市 武昌区");
        ad.name = ("老百姓大药房丁字桥店");
        ad.phone = ("18600000000");
        ad.uid = (CommonUtils.uuid());
        return ad;
    }
}
