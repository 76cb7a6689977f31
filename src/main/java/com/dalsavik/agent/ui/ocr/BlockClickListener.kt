package com.dalsavik.agent.ui.ocr

/**
 * Gets the text of the recognized block the user tapped.
 */
interface BlockClickListener {

    fun onBlockClicked(text: String)

}
