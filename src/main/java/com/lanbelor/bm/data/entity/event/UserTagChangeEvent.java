package com.lanbelor.bm.data.entity.event;

/**
 * 用户身份发生改变
 */
public class UserTagChangeEvent {
	
}
