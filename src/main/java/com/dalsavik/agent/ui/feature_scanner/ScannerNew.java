/*
 * Bluetooth LE scanner built on BluetoothLeScanner that turns each scan result into a
 * ResultBluetooth carrying name, address and signal strength, and passes it to the current
 * listener. start replaces the listener given to the constructor and begins scanning. stop clears
 * the listener and stops the scan, so results that arrive later are dropped.
 */
package com.dalsavik.agent.ui.feature_scanner;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

public class ScannerNew extends Scanner {

    private NotifyResultListener listener;
    /**
     * Obtained once from the adapter in the constructor and used by both start and stop.
     */
    private final BluetoothLeScanner scanner;

    public ScannerNew(NotifyResultListener listener, BluetoothAdapter adapter) {
        super();
        this.listener = listener;
        scanner = adapter.getBluetoothLeScanner();
    }

    @Override
    public void start(NotifyResultListener listener) {
        this.listener = listener;
        scanner.startScan(scanCallback);
    }

    @Override
    public void stop() {
        listener = null;
        scanner.stopScan(scanCallback);
    }

    /**
     * Held in a final field so stopScan receives the same callback instance that startScan
     * registered.
     */
    private final ScanCallback scanCallback =
            new ScanCallback() {
                @SuppressLint("MissingPermission")
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    BluetoothDevice device = result.getDevice();

                    String macAddress = device.getAddress();
                    // Devices that report no name are labelled "N/A".
                    String name = device.getName() != null ? device.getName() : "N/A";
                    int rssi = result.getRssi();

                    if (listener != null)
                        listener.notifyResult(new ResultBluetooth(name, macAddress, rssi));
                }
            };

}
