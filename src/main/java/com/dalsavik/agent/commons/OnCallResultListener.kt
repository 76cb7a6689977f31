/*
 * Callbacks that report a call's start, finish and failure with a message.
 */
package com.dalsavik.agent.commons

interface OnCallResultListener {
    fun callStarted()
    fun callFinished()
    fun callFailed(message: String, information: String? = "")
}
