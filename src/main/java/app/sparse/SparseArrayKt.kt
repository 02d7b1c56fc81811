/*
 * Kotlin forEach over the three Android sparse containers, handing action each key and value by
 * index from 0 up to the size read at the start.
 */
package app.sparse

import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import java.util.ConcurrentModificationException

inline fun <E> SparseArray<E>.forEach(action: (key: Int, value: E) -> Unit) {
    val initialSize = size()
    for (i in 0 until initialSize) {
        // Checked before each entry: if action added or removed entries the sizes differ and it
        // throws; a change that keeps the size, such as overwriting a value, goes through.
        if (initialSize != size()) {
            throw ConcurrentModificationException()
        }
        action(keyAt(i), valueAt(i))
    }
}

inline fun SparseBooleanArray.forEach(action: (key: Int, value: Boolean) -> Unit) {
    val initialSize = size()
    for (i in 0 until initialSize) {
        if (initialSize != size()) {
            throw ConcurrentModificationException()
        }
        action(keyAt(i), valueAt(i))
    }
}

inline fun SparseIntArray.forEach(action: (key: Int, value: Int) -> Unit) {
    val initialSize = size()
    for (i in 0 until initialSize) {
        if (initialSize != size()) {
            throw ConcurrentModificationException()
        }
        action(keyAt(i), valueAt(i))
    }
}
