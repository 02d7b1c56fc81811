/*
 * Shows a view when the bound unread count is positive, and makes it INVISIBLE, keeping its space,
 * at zero or below. A null count throws at !!.
 */
package com.lanbelor.bm.presentation.view.setup.impl

import android.view.View

import com.ogaclejapan.rx.binding.Rx

internal class UnreadVisibilityAction<T : View, E : Int> : Rx.Action<T, E> {

    override fun call(view: T, count: E) = this.applyVisibility(view, count)

    private fun applyVisibility(view: View, count: Int?) {
        view.visibility = if (count!! <= 0) View.INVISIBLE else View.VISIBLE
    }

    companion object {
        val instance = UnreadVisibilityAction<View, Int>()
    }
}
