/*
 * Holds a server time in seconds, read from the JSON key "timestamp", and converts it to a Date on
 * request.
 */
package com.lanbelor.bm.data.entity;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.DateUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * 服务器的标准时间
 * 秒
 *
 */
public class SystemTimestamp {

    /**
     * 时间
     */


    @SerializedName("timestamp")
    public long systemTimestamp =  0 ;

    public Date date (){

        Date date;


        // Seconds times 1000 gives milliseconds; a zero or negative value is logged and replaced
        // by the device's current time.
        if (systemTimestamp > 0 ){
            date = new Date (systemTimestamp * 1000);
        }else{
            Debugger.printSimpleLog("SystemTimestamp="+ DateUtils.formatDateTime( new Date(systemTimestamp * 1000)));
            date  = new Date ();
        }
        return date;
    }

}
