package com.dalsavik.agent.printer

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID

/**
 * Opens a Bluetooth serial (SPP) connection to a printer. connect blocks, so it runs off the main
 * thread; the streams are readable only after it has succeeded.
 */
@SuppressLint("MissingPermission")
class BluetoothSppConnector(context: Context, private val adapter: BluetoothAdapter, private val device: BluetoothDevice) {

    private var socket: BluetoothSocket? = null

    val inputStream: InputStream
        get() = socket!!.inputStream

    val outputStream: OutputStream
        get() = socket!!.outputStream

    /**
     * Discovery slows a connection down, so it is cancelled first.
     */
    @Throws(IOException::class)
    fun connect() {
        adapter.cancelDiscovery()
        val rfcomm = device.createRfcommSocketToServiceRecord(SPP_UUID)
        socket = rfcomm
        rfcomm.connect()
    }

    /**
     * Closing the socket also closes its streams. Errors are ignored, so this never throws.
     */
    fun close() {
        try {
            socket?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        socket = null
    }

    companion object {
        private val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
