package com.lanbelor.bm.domain.model;

/**
 * Bank card of the domain layer (CreditCardMapper from data.entity.CreditCard, CreditCardConverter
 * to the screen model).
 */
public class CreditCardDto {
    public String id;
    public String uid;
    public String name;
    public String holderName;
    public String username;
    public String creditCardNo;
    public String idCardNo;
    public String bankCode;
    public String bankName;
    public String cardType;
    public String expiryDate;
    public String phone;
    public String userPhone;
    public boolean defaultCard;
    public boolean validated;
}
