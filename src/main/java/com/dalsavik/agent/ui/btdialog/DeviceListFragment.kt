/*
 * Shows a non-cancelable dialog that runs Bluetooth discovery, lists found devices whose name
 * contains "dpp", and stores the one the user taps. onCreateView builds the binding and adapter,
 * then registerBroadcast hooks up the receiver and starts the first scan. The receiver adds new
 * devices to devices and pushes copies to BtAdapter, and it sets vm.search to false when discovery
 * ends. Tapping a row calls connect, which saves the device through Preferences, notifies any
 * SelectBtInterface given to setBtSelected, and dismisses. The receiver is unregistered in
 * onDismiss.
 */
package com.dalsavik.agent.ui.btdialog

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.dalsavik.agent.R
import com.dalsavik.agent.configuration.Preferences
import com.dalsavik.agent.databinding.DialogBtListFragmentBinding
import com.dalsavik.agent.entities.BTDevice
import pub.devrel.easypermissions.EasyPermissions

class DeviceListFragment : DialogFragment(), EasyPermissions.PermissionCallbacks {
    val vm : DialogBTViewModel by viewModels()
    lateinit var bluetooth : BluetoothAdapter
    private val PERMISSION_REQUEST_BROADCAST = 111
    private var binding :DialogBtListFragmentBinding? = null
    lateinit var btSelect: SelectBtInterface
    lateinit var adapter: BtAdapter
    var EXTRA_DEVICE_ADDRESS: String? = null
    var devices = ArrayList<BTDevice>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val myBinding = DialogBtListFragmentBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = vm
            adapter = BtAdapter(this@DeviceListFragment)
            list.adapter = adapter
            reSearch.setOnClickListener { startScan() }
            cancel.setOnClickListener { dismiss() }

        }
        binding = myBinding
        bluetooth = BluetoothAdapter.getDefaultAdapter()
        // Back and outside taps do not close the dialog, so it closes only through cancel, connect
        // or a failed scan start.
        isCancelable = false
        // This must follow the bluetooth assignment, because registerBroadcast ends by starting a
        // scan that uses it and the adapter.
        registerBroadcast()
        return myBinding.root
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Cuando el discover encuentran devices
            if (BluetoothDevice.ACTION_FOUND == action) {
                // Obtienen el objeto bluetoothdevice del intent
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                // Short.MIN_VALUE is the fallback when the broadcast carries no signal strength.
                val rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE)
                val display = BTDevice(device!!.name, device.address, "", rssi.toInt(), null)
                // Only named devices whose name contains "dpp", ignoring case, are listed.
                // A device that discovery reports again is listed once.
                if (!display.nombre.isNullOrEmpty() && display.nombre!!.contains("dpp", true) && devices.none { it.mac == display.mac }){
                    devices.add(display)
                    // A fresh copy is submitted because ListAdapter compares it with the previous
                    // list, and handing over the same mutable instance would show no change.
                    adapter.submitList(ArrayList(devices))
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {
                // postValue lets the bound view observe that the search has finished.
                vm.search.postValue(false)
            }
        }
    }

    fun registerBroadcast() {
        // Registrar un broadcast para que la app pueda recibir el objeto por cada device encontrado
        var filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        // The same receiver is registered under both filters, so one onReceive handles found
        // devices and the end of discovery.
        requireActivity().registerReceiver(receiver, filter)
        // Registrar un broadcast que notifica cuando el discover ha finalizado
        filter = IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        requireActivity().registerReceiver(receiver, filter)
        val intent1 = Intent()
        intent1.putExtra(EXTRA_DEVICE_ADDRESS, bluetooth.address)
        startScan()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This undoes both registrations made in registerBroadcast.
        requireActivity().unregisterReceiver(receiver) }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Request code 111 redoes the receiver registration and scan, and any other granted
        // request only rescans.
        if (requestCode == PERMISSION_REQUEST_BROADCAST) registerBroadcast()
        else startScan()

    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // The message stays empty unless both BLUETOOTH_SCAN and BLUETOOTH_CONNECT are among the
        // denied permissions.
        var msg = ""
        // Check for bluetooth permissions
        if (perms.contains(Manifest.permission.BLUETOOTH_SCAN) &&
            perms.contains(Manifest.permission.BLUETOOTH_CONNECT)
        ) {
            msg = getString(R.string.permissionBluetooth)
        }
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.dialog_title))
            .setMessage(msg)
            .setCancelable(true)
            .show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    fun startScan() {
        // A running discovery is cancelled before a new one starts.
        if (bluetooth.isDiscovering) bluetooth.cancelDiscovery()
        devices.clear();
        // The list is emptied on screen, so results from the last scan do not linger.
        adapter.submitList(ArrayList(devices))
        vm.search.postValue(true)
        // startDiscovery returns false when discovery cannot begin, and the dialog then shows a
        // retry hint and closes.
        if (!bluetooth.startDiscovery()){
            Toast.makeText(requireActivity(),
                getString(R.string.retry_again_search_printer),
                Toast.LENGTH_SHORT).show()
            dismiss()
        }
    }
    fun connect(device:BTDevice){
        // The scan stops once a device is chosen.
        if (bluetooth.isDiscovering) bluetooth.cancelDiscovery()
        //Guardar el dispositivo seleccionado
        val preferences = Preferences(requireContext())
        preferences.savePrinter(device)
        // The callback runs only if setBtSelected was called, otherwise the choice is only saved.
        if(::btSelect.isInitialized ) btSelect.btSelected(device)
        dismiss()

    }
    fun setBtSelected(btSelect: SelectBtInterface){this.btSelect = btSelect}
}
