/*
 * Registers with the given Provider at construction, then binds a view and click listener when the
 * Provider calls inject.
 */
package com.dalsavik.agent.injector

import android.view.View

class Injector<T : View>(
    private val id: Int,
    private val callback: View.OnClickListener,
    provider: Provider
) : NotifyInjection {

    init {
        provider.add(this)
    }

    /**
     * Unset until inject runs, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var item: T

    override fun inject(view: View) {
        item = view.findViewById(id)
        item.setOnClickListener(callback)
    }

}
