/*
 * One rule that matches only when its age expression and its value expression are both true. The
 * age is bound to the variable age and the measurement to value, and result holds the text for a
 * match.
 */
package com.lanbelor.bluetooth.data.entity.ui;

import com.bm.lib.common.android.common.Debugger;

import java.util.ArrayList;
import java.util.List;

import org.wltea.expression.ExpressionEvaluator;
import org.wltea.expression.datameta.Variable;

public class WeightPattern {
	private static final String TAG = "WeightPattern";
	public static final String VALUE_NAME_VALUE = "value";
	public static final String VALUE_NAME_AGE = "age";
	
	public String agePattern;
	public String valuePattern;
	public String result;
	
	public WeightPattern(String agePattern,String valuePattern,String result) {
		this.agePattern = agePattern;
		this.valuePattern = valuePattern;
		this.result = result;
	}
	
	/**
	 * Both expressions are evaluated and logged before they are combined, so a null result from
	 * either one throws on unboxing. For example, if the age test is true and the value test is
	 * false, the method returns false.
	 */
	public boolean match(int age,double value) {
		List<Variable> list1 = new ArrayList<Variable>();
		list1.add(Variable.createVariable(VALUE_NAME_AGE, age));
		Boolean result1 = (Boolean) ExpressionEvaluator.evaluate(agePattern, list1);
		Debugger.printLog(TAG, "表达式："+agePattern+"  age:"+age+"  result:"+result1);
		List<Variable> list2 = new ArrayList<Variable>();
		list2.add(Variable.createVariable(VALUE_NAME_VALUE, value));
		Boolean result2 = (Boolean) ExpressionEvaluator.evaluate(valuePattern, list2);
		Debugger.printLog(TAG, "表达式："+valuePattern+"  value:"+value+"  result:"+result2);
		return result1&&result2;
	}
}
