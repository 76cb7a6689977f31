/*
 * Sends text or a bitmap to the Printer from PrinterManager.instance, and each job runs reset,
 * print, paper feed and then flush.
 */
package com.dalsavik.agent.printer

import android.graphics.Bitmap
import com.mirivo.printer.Printer
import java.io.IOException
import java.nio.charset.StandardCharsets

class DoPrint {

    @Throws(IOException::class)
    fun printText(text: String) {
        val eposPrinter: Printer = PrinterManager.instance.getPrinter()

        eposPrinter.reset()
        eposPrinter.printTaggedText(text, StandardCharsets.ISO_8859_1.displayName())
        eposPrinter.feedPaper(110)
        eposPrinter.flush()
    }

    @Throws(IOException::class)
    fun printImage(image: Bitmap) {
        val eposPrinter: Printer = PrinterManager.instance.getPrinter()
        val width = image.width
        val height = image.height
        val output = IntArray(width * height)
        // Stride equals width, so pixels pack row after row; a 384x100 bitmap fills 38400 ARGB
        // ints.
        image.getPixels(output, 0, width, 0, 0, width, height)

        eposPrinter.reset()
        eposPrinter.printCompressedImage(output, width, height, 1, true)
        eposPrinter.feedPaper(20)
        eposPrinter.flush()
    }
}
