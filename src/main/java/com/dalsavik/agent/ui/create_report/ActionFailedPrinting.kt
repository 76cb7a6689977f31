/*
 * PrinterDialog's failure-state buttons call these retry callbacks.
 */
package com.dalsavik.agent.ui.create_report

interface ActionFailedPrinting {
    fun research()
    fun reprint()
}
