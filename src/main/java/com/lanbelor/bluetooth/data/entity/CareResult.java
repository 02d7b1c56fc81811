/*
 * Holds one set of advice texts and two expression strings. One expression is tested against a BMI
 * value and the other against a growth value, and both bind the variable named by valueName. Every
 * field starts as an empty string, and the constructor overwrites all ten.
 */
package com.lanbelor.bluetooth.data.entity;

public class CareResult {
    /**
     * bmi匹配表达式
     *
     */
    public String bmiPattern = "";
    /**
     * grown匹配表达式
     *
     */
    public String growPattern = "";

    /**
     * WeightResult.getGrownSuggest puts this text in place of the [expectGrownTotal] placeholder
     * in grownSuggest.
     */
    public String expectGrownTotal = "";

    /**
     * WeightResult.getGrownSuggest puts this text in place of the [expectGrownEach] placeholder in
     * grownSuggest.
     */
    public String expectGrownEach = "";

    /**
     * 表达式变量
     */
    public String valueName = "";

    /**
     * 判断结果
     */
    public String result = "";

    /**
     * 生长发育建议
     */
    public String grownSuggest = "";

    /**
     * 营养摄入建议
     */
    public String nutritionSuggest = "";

    /**
     * 运动建议
     */
    public String sportSuggest = "";

    /**
     * 可能的影响
     */
    public String effect = "";

    /**
     * All ten parameters are Strings, so arguments given in the wrong order still compile and land
     * in the wrong fields.
     */
    public CareResult(String bmiPattern, String growPattern, String expectGrownTotal, String expectGrownEach, String valueName, String result, String grownSuggest, String nutritionSuggest, String sportSuggest,
                      String effect) {
        super();
        this.bmiPattern = bmiPattern;
        this.growPattern = growPattern;
        this.expectGrownTotal = expectGrownTotal;
        this.expectGrownEach = expectGrownEach;
        this.valueName = valueName;
        this.result = result;
        this.grownSuggest = grownSuggest;
        this.nutritionSuggest = nutritionSuggest;
        this.sportSuggest = sportSuggest;
        this.effect = effect;
    }


}
