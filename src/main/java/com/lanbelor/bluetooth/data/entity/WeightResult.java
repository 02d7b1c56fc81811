/*
 * Keeps two CareResult sets under one name and picks one by week: weeks above 13 use after, and
 * week 13 or earlier use before. The match methods bind one number to the chosen set's valueName
 * variable and return the boolean the expression gives. The getters return the chosen set's texts.
 */
package com.lanbelor.bluetooth.data.entity;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.wltea.expression.ExpressionEvaluator;
import org.wltea.expression.datameta.Variable;

public class WeightResult {
    public String name;
    /**
     * The set used for week 13 and earlier.
     */
    public CareResult before;
    /**
     * The set used for weeks after 13.
     */
    public CareResult after;

    public WeightResult(String name, CareResult before, CareResult after) {
        this.name = name;
        this.before = before;
        this.after = after;
    }

    /**
     * Evaluates growPattern with valueName bound to grown; for example, week 14 uses after and
     * week 13 uses before. The result is cast to Boolean and unboxed, so the expression must give
     * a boolean.
     */
    public boolean grownMatchs(double grown, int week) {
        CareResult result = week > 13 ? after : before;
        Debugger.printSimpleLog("result:" + AppUtils.toJson2(result));
        List<Variable> list = new ArrayList<Variable>();
        list.add(Variable.createVariable(result.valueName, grown));
        Boolean result1 = (Boolean) ExpressionEvaluator.evaluate(result.growPattern, list);
        Debugger.printSimpleLog("表达式：" + result.growPattern + "  grown:" + grown + "  result:" + result1);
        return result1;
    }

    /**
     * Works like grownMatchs but evaluates bmiPattern against the bmi value.
     */
    public boolean bmiMatchs(double bmi, int week) {
        CareResult result = week > 13 ? after : before;
        Debugger.printSimpleLog("result:" + AppUtils.toJson2(result));
        List<Variable> list = new ArrayList<Variable>();
        list.add(Variable.createVariable(result.valueName, bmi));
        Boolean result1 = (Boolean) ExpressionEvaluator.evaluate(result.bmiPattern, list);
        Debugger.printSimpleLog("表达式：" + result.bmiPattern + "  bmi:" + bmi + "  result:" + result1);
        return result1;
    }

    public String getResult(int week) {
        return week > 13 ? after.result : before.result;
    }

    /**
     * Puts the same set's expectGrownEach and expectGrownTotal values in place of their
     * placeholders in grownSuggest before returning it.
     */
    public String getGrownSuggest(int week) {
        CareResult result = week > 13 ? after : before;
        return result.grownSuggest.replace("[expectGrownEach]", result.expectGrownEach).replace("[expectGrownTotal]", result.expectGrownTotal);
    }

    public String getNutritionSuggest(int week) {
        return week > 13 ? after.nutritionSuggest : before.nutritionSuggest;
    }

    public String getSportSuggest(int week) {
        return week > 13 ? after.sportSuggest : before.sportSuggest;
    }

    public String getEffect(int week) {
        return week > 13 ? after.effect : before.effect;
    }

    public String getResultName() {
        return name;
    }

}
