/*
 * Contract that Provider uses to hand a root view to each registered injector.
 */
package com.dalsavik.agent.injector

import android.view.View

interface NotifyInjection {
    fun inject(view: View)
}
