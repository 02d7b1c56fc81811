/*
 * Maps a domain Payment one way into an IPrescriptionOrderModel, with no mapBack. id becomes
 * orderId, amount becomes totalPrice and pay becomes the payment, while location and the items
 * list go through the address and goods converters.
 */
package com.lanbelor.bm.presentation.model.converter2;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.domain.model.AddressModel2;
import com.lanbelor.bm.domain.model.Payment;
import com.lanbelor.bm.domain.model.PriceItem;
import com.lanbelor.bm.presentation.model.IAddressModel;
import com.lanbelor.bm.presentation.model.converter.AddressConverter;
import com.lanbelor.bm.presentation.model.impl.prescription.PrescriptionOrderModel;
import com.lanbelor.bm.presentation.model.prescription.IGoodsModel;
import com.lanbelor.bm.presentation.model.prescription.IPrescriptionOrderModel;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class PrescriptionOrderConverter extends AbstractListMapper<Payment,IPrescriptionOrderModel>{

    /**
     * Both child converters are dereferenced in map2, so they must be set, by annotation injection
     * or by ContextPrescriptionOrderConverter, before it runs.
     */
    @Bean(AddressConverter.class)
    protected Mapper<AddressModel2, IAddressModel> addressConverter;

    @Bean(GoodsMapper.class)
    protected Mapper<PriceItem, IGoodsModel> goodsConverter;

    @Override
    public IPrescriptionOrderModel map2(Payment payment) {
        IPrescriptionOrderModel model = null;

        // A null payment gives null, and no child converter is called.
        if(null != payment){
            model = new PrescriptionOrderModel();
            model.setOrderId(payment.id);
            model.setTotalPrice(payment.amount);
            model.setAddress(addressConverter.map2(payment.location));
            model.setGoods(goodsConverter.mapList(payment.items));
            model.setPayment(payment.pay);
        }

        return model;
    }


}
