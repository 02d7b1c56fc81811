/*
 * Formats a date with a pattern in the device's default locale.
 */
package com.lanbelor.bm.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.format(pattern: String): String {
    return SimpleDateFormat(pattern, Locale.getDefault()).format(this)
}
