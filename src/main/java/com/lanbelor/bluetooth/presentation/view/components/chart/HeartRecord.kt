/*
 * One chart point: index becomes the entry's x, rate its y.
 */
package com.lanbelor.bluetooth.presentation.view.components.chart

data class HeartRecord(val index: Int, val rate: Float)
