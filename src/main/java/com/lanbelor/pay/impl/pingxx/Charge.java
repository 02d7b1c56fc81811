package com.lanbelor.pay.impl.pingxx;

import java.io.Serializable;
import java.util.Map;

/**
 * A Ping++ charge as the payment server answers it (appAliPay / appWxPay). PingxxPay turns it back into
 * JSON and hands that to the Ping++ SDK, which needs the channel credential to open the payment app.
 */
public class Charge implements Serializable {
    public String id;
    public String object;
    public String channel;
    public String order_no;
    public int amount;
    public String currency;
    public String subject;
    public String body;
    public boolean paid;
    public boolean livemode;
    public long created;
    public Map<String, Object> credential;
    public Map<String, Object> extra;
}
