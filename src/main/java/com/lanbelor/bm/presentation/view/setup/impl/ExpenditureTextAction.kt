/*
 * Shows a Double total in a TextView inside a fixed label, with two decimals in the default
 * locale, so 12.5 renders as 12.50. One shared instance serves all bindings.
 */
package com.lanbelor.bm.presentation.view.setup.impl

import android.widget.TextView

import com.ogaclejapan.rx.binding.Rx

import java.util.Locale

internal class ExpenditureTextAction<T : TextView, E : Double> : Rx.Action<T, E> {

    override fun call(view: T, total: E) = this.setExpenditureText(view, total)

    private fun setExpenditureText(textView: TextView, total: Double?) {
        textView.text = String.format(Locale.getDefault(), "支出：%.2f元", total)
    }

    companion object {
        val instance = ExpenditureTextAction<TextView, Double>()
    }
}
