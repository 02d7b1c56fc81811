package com.lanbelor.bluetooth.data.entity.events;

/**
 * 处理完成事件
 */

public class ProcessFinishedEvent {
}
