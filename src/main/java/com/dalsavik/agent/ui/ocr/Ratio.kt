/*
 * Holds separate width and height scale factors as a pair.
 */
package com.dalsavik.agent.ui.ocr

data class Ratio(val widthRatio: Float, val heightRatio: Float)
