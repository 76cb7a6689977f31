/*
 * Base for scanners that are started with a result listener and later stopped.
 */
package com.dalsavik.agent.ui.feature_scanner

abstract class Scanner {
    abstract fun start(listener: NotifyResultListener)
    abstract fun stop()
}
