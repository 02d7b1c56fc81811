/*
 * Empty event type with no fields, so an instance conveys only its type.
 */
package com.lanbelor.bm.data.entity.event;

public class OrderCreatedEvent {
	
}
