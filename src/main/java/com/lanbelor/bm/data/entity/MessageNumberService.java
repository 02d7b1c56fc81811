/*
 * Service that also carries an integer message count.
 */
package com.lanbelor.bm.data.entity;

public class MessageNumberService extends Service {
    public int messageNumber;
}
