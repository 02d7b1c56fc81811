/*
 * Turns a CreditCard entity into a CreditCardDto, one way only, and a null entity gives null. The
 * identity, bank and card fields are copied as they are, and the numeric validated code becomes a
 * boolean.
 */
package com.lanbelor.bm.data.mapper3;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.data.entity.CreditCard;
import com.lanbelor.bm.domain.model.CreditCardDto;

import org.androidannotations.annotations.EBean;

/**
 * 信用卡转换器
 */
@EBean
public class CreditCardMapper extends AbstractListMapper<CreditCard, CreditCardDto> {
    /**
     * This is the only code that counts as validated; 0, 2 or any other value maps to false.
     */
    private static final int VALIDATED_FLAG = 1;

    @Override
    public CreditCardDto map2(CreditCard entity) {
        if (entity == null) {
            return null;
        }

        CreditCardDto dto = new CreditCardDto();

        dto.id = entity.id;
        dto.uid = entity.uid;
        dto.username = entity.username;
        dto.userPhone = entity.userPhone;
        dto.bankName = entity.bankName;
        dto.bankCode = entity.bankCode;
        dto.creditCardNo = entity.creditCardNo;
        dto.idCardNo = entity.idCardNo;
        dto.validated = entity.validated == VALIDATED_FLAG;

        return dto;
    }
}
