package com.lanbelor.im.impl.rongim.data.entity.event;

import java.io.Serializable;

/**
 * Posted when a send fails because the IM connection is gone: the login state is checked again.
 */
public class CheckLoginStatusEvent implements Serializable {

    public CheckLoginStatusEvent() {
    }
}
