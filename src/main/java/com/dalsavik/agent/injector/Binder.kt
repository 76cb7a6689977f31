/*
 * Supplies property delegates that find a view by id in a Fragment's or Activity's layout, and
 * bind also attaches a click listener. Each public extension picks a finder or connector lambda
 * for its receiver and passes it to inject or connect, which wrap it in Lazy as the
 * ReadOnlyProperty delegate. If the view cannot be found, reading the property throws
 * IllegalStateException naming that property.
 */
package com.dalsavik.agent.injector

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : View> Fragment.get(from: Int): ReadOnlyProperty<Fragment, V> = inject(from, getFinder(this))

fun <V : View> Activity.get(from: Int): ReadOnlyProperty<Activity, V> = inject(from, getFinder(this))

fun <V : View> Fragment.bind(ofId: Int, withCallback: View.OnClickListener): ReadOnlyProperty<Fragment, V> =
    connect(ofId, withCallback, getConnector(this))

/**
 * Returns null while the fragment has no view, and inject turns that null into the not-found
 * error.
 */
private fun getFinder(finder: Fragment) = { fragment: Fragment, id: Int -> fragment.view?.findViewById<View>(id) }

private fun getFinder(finder: Activity) = { activity: Activity, id: Int -> activity.findViewById<View>(id) }

private fun getConnector(connector: Fragment) =
    { connector: Fragment, id: Int, callback: View.OnClickListener ->
        val view = connector.view ?: throw IllegalStateException("View not inflated")

        wire(view, id, callback)
    }

fun wire(view: View, id: Int, callback: View.OnClickListener): View? {
    val v = view.findViewById<View>(id)
    v?.setOnClickListener(callback)

    return v
}

fun wire(activity: Activity, id: Int, callback: View.OnClickListener): View? {
    val v = activity.findViewById<View>(id)
    v?.setOnClickListener(callback)

    return v
}

private fun getConnector(connector: Activity) =
    { connector: Activity, id: Int, callback: View.OnClickListener ->

        wire(connector, id, callback)
    }

private fun <T, V : View> inject(id: Int, findView: (T, Int) -> View?) = Lazy {
    t: T, desc ->
    findView(t, id) as V? ?: viewNotFound(desc)
}

private fun <T, V : View> connect(
    id: Int,
    callback: View.OnClickListener,
    connector: (T, Int, View.OnClickListener) -> View?
) = Lazy { t: T, desc ->
    connector(t, id, callback) as V? ?: viewNotFound(desc)
}

private fun viewNotFound(desc: KProperty<*>): Nothing = throw IllegalStateException("View for ${desc.name} not found.")
