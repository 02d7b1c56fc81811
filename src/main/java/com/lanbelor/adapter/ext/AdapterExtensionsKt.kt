/*
 * Adds each element of a possibly null list to the adapter; null adds nothing.
 */
package com.lanbelor.adapter.ext

import com.bm.lib.common.android.presentation.adapter.RecyclerListAdapter

/*适配器扩展*/
fun<T> RecyclerListAdapter<T>.addAll(list:List<T>?){
    list?.forEach {
        this.addItem(it)
    }
}
