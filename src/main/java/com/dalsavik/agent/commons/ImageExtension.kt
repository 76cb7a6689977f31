/*
 * Loads an image URL into an ImageView through Coil with an SVG decoder registered, and builds a
 * new ImageLoader on every call.
 */
package com.dalsavik.agent.commons

import android.widget.ImageView

import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest

import com.dalsavik.agent.R

fun ImageView.loadSvg(url: String?) {
    val imageUrl = url ?: ""
    val imageLoader = ImageLoader.Builder(context)
    val componentRegistry = ComponentRegistry.Builder()
    componentRegistry.add(SvgDecoder(context))
    val loader = imageLoader.componentRegistry(componentRegistry.build()).build()
    val request = ImageRequest.Builder(context)
        .crossfade(true).crossfade(50)
        .placeholder(R.drawable.background_border_item_zone)
        .error(R.drawable.background_border_item_zone)
        .data(imageUrl)
        .target(this).build()
    loader.enqueue(request)
}
