/*
 * Pairs a time in milliseconds with one temperature reading.
 */
package com.lanbelor.bluetooth.data.entity.ui;

public class TimeTemperature {
	public long milliSecond;
	public double temperature;
	
	public TimeTemperature(long millisecond,double temperature) {
		this.milliSecond = millisecond;
		this.temperature = temperature;
	}
}
