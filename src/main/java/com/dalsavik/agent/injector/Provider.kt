/*
 * Collects injectors and passes one root view to each of them, in the order they were added.
 */
package com.dalsavik.agent.injector

import android.view.View

class Provider {
    var injectors: MutableList<NotifyInjection> = mutableListOf()

    fun add(injector: NotifyInjection) {
        injectors.add(injector)
    }

    /**
     * Calling this again runs every injector again, which rebinds their items and listeners.
     */
    fun inject(view: View) {
        injectors.forEach { it.inject(view) }
    }
}
