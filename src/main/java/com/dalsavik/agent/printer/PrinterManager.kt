package com.dalsavik.agent.printer

import com.mirivo.printer.Printer

/**
 * Holds the printer of the current connection; init must run after the connector has connected
 * and before getPrinter.
 */
class PrinterManager private constructor() {

    private lateinit var printer: Printer

    fun init(connector: BluetoothSppConnector) {
        printer = Printer(connector.inputStream, connector.outputStream)
    }

    fun getPrinter(): Printer = printer

    companion object {
        val instance = PrinterManager()
    }
}
