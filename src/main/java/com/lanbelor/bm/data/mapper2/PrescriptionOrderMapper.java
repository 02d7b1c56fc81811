/*
 * Maps PrescriptionOrder entities to Payment models and back. The address goes through the
 * injected AddressMapper and the goods list through GoodsMapper, while id, price and payment are
 * copied directly. Null input gives null in both directions.
 */
package com.lanbelor.bm.data.mapper2;

import com.lanbelor.bm.data.entity.Address;
import com.lanbelor.bm.data.entity.Goods;
import com.lanbelor.bm.data.entity.PrescriptionOrder;
import com.lanbelor.bm.data.mapper3.AddressMapper;
import com.lanbelor.bm.domain.model.AddressModel2;
import com.lanbelor.bm.domain.model.PriceItem;
import com.lanbelor.bm.domain.model.Payment;
import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class PrescriptionOrderMapper extends AbstractTwoWayListMapper<PrescriptionOrder, Payment> {

	/**
	 * Both sub-mappers must be injected before map2 or mapBack runs, since both methods use them
	 * without null checks.
	 */
	@Bean(AddressMapper.class)
	protected AbstractTwoWayListMapper<Address, AddressModel2> addressMapper;

	@Bean(GoodsMapper.class)
	protected AbstractTwoWayListMapper<Goods, PriceItem> goodsMapper;

	@Override
	public Payment map2(PrescriptionOrder entity) {
		Payment model;
		if (entity == null) {
			model = null;
		} else {
			model = new Payment();
			model.id = entity.id;
			// The entity's price becomes the model's amount, and its payment becomes pay. mapBack
			// reverses both pairs.
			model.amount = entity.price;
			model.location = addressMapper.map2(entity.address);
			// The entity list field goodses maps to the model field items, and mapBack reverses
			// this.
			model.items = goodsMapper.mapList(entity.goodses);
			model.pay = entity.payment;
		}
		return model;
	}

	@Override
	public PrescriptionOrder mapBack(Payment model) {
		PrescriptionOrder entity;
		if (model == null) {
			entity = null;
		} else {
			entity = new PrescriptionOrder();
			entity.id = model.id;
			entity.price = model.amount;
			entity.address = addressMapper.mapBack(model.location);
			entity.goodses = goodsMapper.mapBackList(model.items);
			entity.payment = model.pay;
		}
		return entity;
	}
}
