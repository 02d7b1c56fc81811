/*
 * Builds a StoreSelectPresenter by hand from an Android Context instead of through bean injection,
 * filling its repository and mapper from factories bound to that context; setContext swaps the
 * context and rebuilds both, so later loadStores calls use the new one.
 */
package com.lanbelor.bm.presentation.presenter.prescription

import android.content.Context
import com.lanbelor.bm.data.repository2.RepositoryFactory
import com.lanbelor.bm.presentation.model.converter2.ContextMedicineStoreSelectConverter

class ContextStoreSelectPresenter private constructor(private var context: Context) : StoreSelectPresenter() {
    init {
        initDependencies()
    }

    private fun initDependencies() {
        repository = RepositoryFactory.create(context)
        mapper = ContextMedicineStoreSelectConverter.create(context)
    }

    fun setContext(context: Context) {
        this.context = context
        initDependencies()
    }

    companion object {
        @JvmStatic
        fun create(context: Context): ContextStoreSelectPresenter = ContextStoreSelectPresenter(context)
    }
}
