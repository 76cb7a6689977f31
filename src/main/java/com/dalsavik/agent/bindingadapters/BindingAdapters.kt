package com.dalsavik.agent.bindingadapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide

import com.dalsavik.agent.network.networkadapter.NetworkResponse

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@BindingAdapter("isGone")
fun bindIsGone(view: View, isGone: Boolean) {
    view.visibility = if (isGone) View.GONE else View.VISIBLE
}

/**
 * Shown only while the call is loading; any other state, and no state at all, hides the view.
 */
@BindingAdapter("loadingIsGone")
fun bindLoadingIsGone(view: View, response: NetworkResponse<*, *>?) {
    view.visibility = if (response is NetworkResponse.Loading) View.VISIBLE else View.GONE
}

/**
 * Written in the display pattern of Utils.formatDate; a null date clears the text.
 */
@BindingAdapter("dateTime")
fun dateTime(view: TextView, date: Date?) {
    view.text = date?.let { SimpleDateFormat("dd-MM-yy HH:mm", Locale.getDefault()).format(it) } ?: ""
}

/**
 * The value is a local file path or a remote URL; Glide loads either.
 */
@BindingAdapter("imageFromUrl")
fun bindImageFromUrl(view: ImageView, url: String?) {
    Glide.with(view).load(url).into(view)
}
