package com.lanbelor.im.ui;

/**
 * Supplies the chat partner (the doctor's IM id) together with the order the chat belongs to.
 */
public interface UserInfoSource {

    String getDoctorId();

    String getOrderId();
}
