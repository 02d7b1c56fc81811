/*
 * Pairs one temperature value with its Date, and each pair becomes one chart point.
 */
package com.lanbelor.bluetooth.presentation.view.components.chart

import java.util.Date

class TemperatureRecord(var temperature: Float, var date: Date)
