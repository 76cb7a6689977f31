/*
 * Receives each Bluetooth result a scanner produces, one item per call.
 */
package com.dalsavik.agent.ui.feature_scanner

interface NotifyResultListener {
    fun notifyResult(item: ResultBluetooth)
}
