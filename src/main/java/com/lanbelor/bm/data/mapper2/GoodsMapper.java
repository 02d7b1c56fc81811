/*
 * Converts between a Goods entity and a PriceItem model in both directions using the same five
 * field pairs. A round trip keeps name, standard, quantity, discountPrice and marketPrice, and no
 * other Goods field is carried.
 */
package com.lanbelor.bm.data.mapper2;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bm.data.entity.Goods;
import com.lanbelor.bm.domain.model.PriceItem;

import org.androidannotations.annotations.EBean;

@EBean
public class GoodsMapper extends AbstractTwoWayListMapper {
    @Override
    public Object map2(final Object goods) {
        return toModel((Goods) goods);
    }

    @Override
    public Object mapBack(final Object priceItem) {
        return toEntity((PriceItem) priceItem);
    }

    public PriceItem toModel(final Goods goods) {
        if (goods == null) {
            return null;
        }
        PriceItem priceItem = new PriceItem();
        // standard travels as unit, quantity as count, discountPrice as price and marketPrice as
        // total. Change both methods together so they stay symmetric.
        priceItem.name = goods.name;
        priceItem.unit = goods.standard;
        priceItem.count = goods.quantity;
        priceItem.price = goods.discountPrice;
        priceItem.total = goods.marketPrice;
        return priceItem;
    }

    public Goods toEntity(final PriceItem priceItem) {
        if (priceItem == null) {
            return null;
        }
        Goods goods = new Goods();
        goods.name = priceItem.name;
        goods.standard = priceItem.unit;
        goods.quantity = priceItem.count;
        goods.discountPrice = priceItem.price;
        goods.marketPrice = priceItem.total;
        return goods;
    }
}
