/*
 * Groups WeightPattern rules under one measurement type, given as one of the TYPE_ constants from
 * 0 to 7.
 */
package com.lanbelor.bluetooth.data.entity.ui;

import java.util.ArrayList;
import java.util.List;

public class TypedWeightPattern {
	public final static int TYPE_WEIGHT = 0;
	public final static int TYPE_BMI = 1;
	public final static int TYPE_BMR = 2;
	public final static int TYPE_FAT = 3;
	public final static int TYPE_VISCERAl_FAT = 4;
	public final static int TYPE_MUSCLE = 5;
	public final static int TYPE_WATER = 6;
	public final static int TYPE_BONE = 7;

	/**
	 * Starts empty, and callers add the rules for this type.
	 */
	public List<WeightPattern> patterns = new ArrayList<WeightPattern>();
	public int type;
	
	public TypedWeightPattern(int type) {
		this.type = type;
	}
}
