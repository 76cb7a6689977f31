/*
 * Returns lazy delegates whose findViewById runs on first read rather than at declaration, so the
 * layout must already be set or inflated by then. LazyThreadSafetyMode.NONE skips locking, so
 * reads must stay on one thread, such as the main thread.
 */
package com.dalsavik.agent

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes

object ViewBinderUtils {
    fun <T : View> bind(activity: Activity, @IdRes idRes: Int): Lazy<T> = activity.bind(idRes)
    fun <T : View> bind(view: View, @IdRes idRes: Int): Lazy<T> = view.bind(idRes)
}

fun <T : View> Activity.bind(@IdRes idRes: Int): Lazy<T> = unsafeLazy { findViewById<T>(idRes) }

inline fun <reified T : View> Activity.bind(vararg ids: Int): Lazy<Array<T>> {
    return unsafeLazy { Array(ids.size) { findViewById<T>(ids[it]) } }
}

fun <T : View> View.bind(@IdRes idRes: Int): Lazy<T> = unsafeLazy { findViewById<T>(idRes) }

fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
