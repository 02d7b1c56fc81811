/*
 * Mutable holder for the key values of a chart: a start value, a break-point week with upper and
 * lower bounds, and upper and lower bounds at the end. The constructor and plain getters and
 * setters only store and return these values.
 */
package com.lanbelor.bluetooth.data.entity.ui;

/**
 * 图表关键性数据描述
 */

public class ChartKeyPointEntity {
  /** 开始体重 */
  private double start = 0d;
  
  /** 临界周  */
  private int breakPoint = 12;
  
  /** 临界周体重正常范围上线 */
  private double breakPointMax;
  
  /** 临界周体重正常范围下线 */
  private double breakPointMin;
  
  /** 结束周体重正常范围上线 */
  private double endMax;
  
  /** 结束周体重正常范围下线 */
  private double endMin;
  
  /**
   * The parameter order differs from the field order. breakPoint comes after the two break-point
   * bounds and replaces the default of 12.
   */
  public ChartKeyPointEntity(double start,double breakPointMax,double breakPointMin,int breakPoint,double endMax,double endMin) {
    this.start = start;
    this.breakPointMax = breakPointMax;
    this.breakPointMin = breakPointMin;
    this.breakPoint = breakPoint;
    this.endMax = endMax;
    this.endMin = endMin;
  }
  
  public double getStart() {
    return start;
  }
  
  public void setStart(double start) {
    this.start = start;
  }
  
  public double getBreakPointMax() {
    return breakPointMax;
  }
  
  public void setBreakPointMax(double breakPointMax) {
    this.breakPointMax = breakPointMax;
  }
  
  public double getBreakPointMin() {
    return breakPointMin;
  }
  
  public void setBreakPointMin(double breakPointMin) {
    this.breakPointMin = breakPointMin;
  }
  
  public int getBreakPoint() {
    return breakPoint;
  }
  
  public void setBreakPoint(int breakPoint) {
    this.breakPoint = breakPoint;
  }
  
  public double getEndMax() {
    return endMax;
  }
  
  public void setEndMax(double endMax) {
    this.endMax = endMax;
  }
  
  public double getEndMin() {
    return endMin;
  }
  
  public void setEndMin(double endMin) {
    this.endMin = endMin;
  }
}
