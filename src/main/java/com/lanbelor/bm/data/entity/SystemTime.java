package com.lanbelor.bm.data.entity;

import java.util.Date;

/**
 * 服务器的标准时间
 *
 */
public class SystemTime {

    /**
     * 时间
     */
    public Date systemTime;

}
