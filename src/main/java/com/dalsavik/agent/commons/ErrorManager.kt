/*
 * Contract that turns an error code into text for display.
 */
package com.dalsavik.agent.commons

interface ErrorManager {
    fun getText(value: String): String
}
