/*
 * Bluetooth LE scanner built on the adapter's startLeScan and stopLeScan that gives each sighting
 * to the current listener as a ResultBluetooth carrying name, address and signal strength. start
 * replaces the constructor's listener and begins scanning. stop clears the listener and ends the
 * scan, so later sightings are dropped.
 */
package com.dalsavik.agent.ui.feature_scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public class ScannerOld extends Scanner {

    private final BluetoothAdapter bluetoothAdapter;
    private NotifyResultListener listener;

    public ScannerOld(NotifyResultListener listener, BluetoothAdapter adapter) {
        super();
        this.listener = listener;
        bluetoothAdapter = adapter;
    }

    @Override
    public void start(NotifyResultListener listener) {
        this.listener = listener;
        bluetoothAdapter.startLeScan(scanCallback);
    }

    @Override
    public void stop() {
        listener = null;
        bluetoothAdapter.stopLeScan(scanCallback);
    }

    /**
     * Kept in a final field so stopLeScan unregisters the same instance that startLeScan
     * registered.
     */
    private final BluetoothAdapter.LeScanCallback scanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi,
                                     byte[] scanRecord) {
                    String macAddress = device.getAddress();
                    // Devices that report no name are labelled "N/A".
                    String name = device.getName() != null ? device.getName() : "N/A";

                    // Read once: stop() may clear the field from another thread.
                    NotifyResultListener current = listener;
                    if (current != null)
                        current.notifyResult(new ResultBluetooth(name, macAddress, rssi));
                }
            };

}
