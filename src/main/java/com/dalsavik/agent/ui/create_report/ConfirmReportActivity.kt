/*
 * Shows one sanction's detail and lets the agent cancel it, add photos, or print its ticket over
 * Bluetooth. onCreate asks SanctionViewModel to load the detail for the intent's sanction id, and
 * observers react to the loaded detail and to a successful cancel. Printing starts in initPrint,
 * which checks runtime permissions and then uses the saved printer or a device list whose choice
 * returns through btSelected; both paths end in doPrint. doPrint loads the logo with Glide, shows
 * a progress dialog, prints on a worker thread and finishes the activity on success. Closing the
 * photo dialog reloads the detail so the photo count stays current.
 */
package com.dalsavik.agent.ui.create_report

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dalsavik.agent.Constants
import com.dalsavik.agent.R
import com.dalsavik.agent.configuration.Preferences
import com.dalsavik.agent.databinding.ActivityConfirmReportBinding
import com.dalsavik.agent.entities.BTDevice
import com.dalsavik.agent.printer.BluetoothSppConnector
import com.dalsavik.agent.printer.DoPrint
import com.dalsavik.agent.printer.PrinterManager
import com.dalsavik.agent.ui.btdialog.DeviceListFragment
import com.dalsavik.agent.ui.btdialog.SelectBtInterface
import com.dalsavik.agent.utils.Utils
import kotlin.random.Random
import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as the printer picker's callback, the EasyPermissions callback and the photo dialog's close
 * listener, so each of those returns into this activity's print or reload steps.
 */
class ConfirmReportActivity : AppCompatActivity(), SelectBtInterface, EasyPermissions.PermissionCallbacks,
    AddPhotoDialog.DialogCloseListener {
    /**
     * True only when the caller passes IS_CURRENT_SANCTION; otherwise onCreate hides the print and
     * cancel buttons.
     */
    private var isCurrentSanction = false
    /**
     * Assigned from the default adapter on each doPrint call; being lateinit, it throws if read
     * before the first print.
     */
    lateinit var bluetooth: BluetoothAdapter
    private lateinit var binding: ActivityConfirmReportBinding
    private var sanctionId: String = ""
    private var numPictures: Int = 0

    private val vm: SanctionViewModel by viewModels()

    companion object {
        // Request code picked at random once per process
        private val PERMISSION_REQUEST = Random.nextInt(Constants.MAX_RANDOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.slide_in_from_down, R.anim.no_animation)

        val b = ActivityConfirmReportBinding.inflate(layoutInflater).apply {
            viewModel = vm
            lifecycleOwner = this@ConfirmReportActivity
        }
        // The intent must carry SANCTION_ID, or the !! throws NullPointerException before any view
        // is shown. The id is kept so onDialogClose can reload the same detail.
        sanctionId = intent.getStringExtra("SANCTION_ID")!!
        vm.getSanctionDetail(sanctionId)
        b.isCancel = intent.getBooleanExtra("SANCTION_CANCELED",false)
        isCurrentSanction = intent.getBooleanExtra("IS_CURRENT_SANCTION", false)
        if (!isCurrentSanction) {
            b.showTicket.visibility = View.GONE
            // Inside this branch isCurrentSanction is false, so isCancel always becomes true here
            // and overrides SANCTION_CANCELED: SANCTION_CANCELED=false with
            // IS_CURRENT_SANCTION=false still ends with isCancel=true.
            b.isCancel = !isCurrentSanction
            b.cancel.visibility = View.GONE
        }
        b.showTicket.setOnClickListener {
            initPrint()
        }
        b.cancel.setOnClickListener {
            AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.titleCancelSanction)
                .setMessage(R.string.parking_active_dialog_close_ticket_message)
                .setPositiveButton(R.string.yes){
                    dialog,id->
                    vm.cancelSanction(intent.getStringExtra("SANCTION_ID")!!)
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.no) { dialog, id ->
                    dialog.dismiss()
                }
                .show()
        }
        b.valuePlate.setOnClickListener {
            Utils.copyToClipboard(b.valuePlate.text.toString(), this)
        }
        b.btnAddPhoto.setOnClickListener {
            // Takes the count from the last loaded detail; if the detail has not arrived yet the
            // count is 0, and the dialog opens with 0 as its starting count.
            val notNullNumPicture =
                vm.sanDetail.value?.photoNumber ?: 0
            // At most 3 photos per sanction
            if (notNullNumPicture >= Constants.MAX_PICTURES) {
                Toast.makeText(this, R.string.sanction_max_pictures, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            AddPhotoDialog.newInstance(sanctionId,notNullNumPicture).apply {
                    setCancelable(false)
                    // When the dialog closes, onDialogClose reloads the detail, which refreshes
                    // photoNumber for the next tap and for the observer.
                    listener = this@ConfirmReportActivity
            }.show(supportFragmentManager, "AddPhotoDialog")
        }

        // binding must be assigned before subscribeUI runs, because its observer touches
        // binding.btnAddPhoto and the lateinit would throw if still unset.
        binding = b
        binding.title.text = this.getString(R.string.title_sanction)
        binding.btnDrawer.setOnClickListener { finish() }
        setContentView(binding.root)
        subscribeUI()
    }
    private fun subscribeUI(){
        vm.cancelOk.observe(this) {
            if (it){
                finish()
            }
        }
        // The button is only ever disabled here and never re-enabled, so once photoNumber reaches
        // MAX_PICTURES it stays off for this activity.
        vm.sanDetail.observe(this) {
            vm.sanDetail.value?.run {
                if (photoNumber >= Constants.MAX_PICTURES) {
                    binding.btnAddPhoto.isEnabled = false
                }
            }
        }
    }
    /**
     * Returns true only when every needed permission is already held. Otherwise it starts a
     * request and returns false; a later grant arrives through onPermissionsGranted, which calls
     * initPrint again.
     */
    private fun checkPermissionBluetoothAndLocation(): Boolean {
        if (Build.VERSION.SDK_INT >= 31) {
            if (EasyPermissions.hasPermissions(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            ) {
                return true
            }
            // When all three are missing, one combined request with both explanations is made. If
            // only some are missing, the branches below request each missing group separately:
            // with location held but BLUETOOTH_SCAN missing, only the two Bluetooth permissions
            // are requested.
            if (!EasyPermissions.hasPermissions(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) && !EasyPermissions.hasPermissions(this, Manifest.permission.BLUETOOTH_SCAN)
                && !EasyPermissions.hasPermissions(this, Manifest.permission.BLUETOOTH_CONNECT)
            ) {
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.permissionLocation) + "\n\n " + getString(R.string.permissionBluetooth),
                    PERMISSION_REQUEST,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
                return false
            }

            if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.permissionLocation),
                    PERMISSION_REQUEST,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            }
            if (!EasyPermissions.hasPermissions(
                    this, Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            ) {
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.permissionBluetooth),
                    PERMISSION_REQUEST,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            }
        } else {
            // Below API 31 the Bluetooth runtime permissions do not exist, so only fine location
            // is checked.
            if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                return true
            }
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.permissionLocation),
                    PERMISSION_REQUEST,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            }

        }
        return false
    }


    private fun initPrint() {
        if (checkPermissionBluetoothAndLocation()) {
            val preferences = Preferences(this)
            // A saved printer is used directly; without one the device list opens and the chosen
            // device comes back through btSelected.
            if (preferences.printer != null) {
                this.doPrint(preferences.printer!!)
            } else {
                searchPrinter()
            }
        }
    }

    private fun searchPrinter() {
        val newFragment = DeviceListFragment()
        newFragment.setBtSelected(this)
        newFragment.show(supportFragmentManager, "BT")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions sorts the results and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)

    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Every request from checkPermissionBluetoothAndLocation uses this one code, so any
        // matching grant restarts the print flow.
        if (requestCode == PERMISSION_REQUEST) {
            initPrint()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == PERMISSION_REQUEST) {
            var message = ""
            if (perms.contains(Manifest.permission.BLUETOOTH_SCAN) &&
                perms.contains(Manifest.permission.BLUETOOTH_CONNECT)

            ) {
                message = getString(R.string.permissionBluetooth)
            }
            // This is checked after the Bluetooth case, so when location and both Bluetooth
            // permissions are denied, the location text wins. The Bluetooth text is chosen only
            // when both SCAN and CONNECT are in the denied list.
            if (perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                message = getString(R.string.permissionLocation)
            }
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_title))
                .setMessage(message)
                .setCancelable(true)
                .show()
        }
    }


    private fun doPrint(bt: BTDevice) {
        val dialog = PrinterDialog()
        bluetooth = BluetoothAdapter.getDefaultAdapter()
        // The device is looked up by the saved or chosen MAC address; no connection is made until
        // the worker thread runs.
        val device = bluetooth.getRemoteDevice(bt.mac)
        val connector = BluetoothSppConnector(this, bluetooth, device)
        BitmapFactory.Options().apply {
            inScaled = false
        }
        // Printing starts only once the logo bitmap is ready, so whether a ticket prints at all
        // depends on the logo URL in the loaded detail.
        Glide.with(this).asBitmap()
            .load(vm.sanDetail.value?.urlFileLogo)
            .into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    // Glide may deliver after the user has left; for a finishing activity no
                    // dialog is shown and no thread is started.
                    if(isFinishing)return
                    runOnUiThread {
                        dialog.apply {
                            listener = object : ActionFailedPrinting {
                                // A retry reuses the saved printer; if none is saved, it only
                                // shows the failure toast.
                                override fun reprint() {
                                    runOnUiThread {
                                        dialog.dismiss()
                                    }
                                    val preferences = Preferences(this@ConfirmReportActivity)
                                    if (preferences.printer != null) {
                                        doPrint(preferences.printer!!)
                                    } else {
                                        runOnUiThread {
                                            Toast.makeText(
                                                this@ConfirmReportActivity,
                                                getString(R.string.printFail),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                }

                                override fun research() {
                                    // Once the saved printer is forgotten, later initPrint calls
                                    // also open the device list.
                                    Preferences(this@ConfirmReportActivity).deletePrinter()
                                    runOnUiThread {
                                        dialog.dismiss()
                                    }
                                    searchPrinter()
                                }
                            }
                            show(supportFragmentManager, "PT")
                        }
                    }
                    // Connecting and printing block, so they run off the main thread, and every UI
                    // change goes back through runOnUiThread.
                    val t: Thread = object : Thread() {
                        override fun run() {
                            try {
                                connector.connect()
                                // The shared PrinterManager instance is bound to this connector
                                // before DoPrint writes; the logo is printed first, then the text
                                // when present.
                                PrinterManager.instance.init(connector)
                                DoPrint().printImage(resource)
                                vm.sanDetail.value?.printText?.run {
                                    DoPrint().printText(this)
                                }
                                connector.close()

                                runOnUiThread {
                                    dialog.dismiss()
                                    finish()
                                    Toast.makeText(
                                        this@ConfirmReportActivity,
                                        getString(R.string.printOk),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }

                            } catch (e: Exception) {
                                // Any failure in connecting or printing is recorded and the socket
                                // closed, and the dialog stays open but switches to its error
                                // state.
                                FirebaseCrashlytics.getInstance().recordException(e)
                                connector.close()
                                e.printStackTrace()
                                runOnUiThread {
                                    dialog.showErrorState()
                                }
                            }
                        }
                    }
                    t.start()
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }

                // A logo that cannot be loaded (none yet, or the server fails) prints nothing, and
                // the user is told so.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (!isFinishing) Toast.makeText(this@ConfirmReportActivity, getString(R.string.printFail), Toast.LENGTH_SHORT).show()
                }
            })
    }

    override fun btSelected(bt: BTDevice) {
        doPrint(bt)
    }

    /**
     * Every exit, including after printing or cancelling, slides out to the right, pairing with
     * the slide-in set in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_to_right)
    }

    override fun onDialogClose() {
        // Reloading fires the sanDetail observer, which disables the add-photo button once the
        // limit is reached.
        vm.getSanctionDetail(sanctionId)
    }
}
