/*
 * An event that carries the index of the main form to switch to.
 */
package com.lanbelor.bluetooth.data.entity.events;

/**
 * 首页页面切换事件
 */

public class MainFormSwitchEvent {
  public int formIndex = 0;
  
  public MainFormSwitchEvent(int formIndex) {
    this.formIndex = formIndex;
  }
}
