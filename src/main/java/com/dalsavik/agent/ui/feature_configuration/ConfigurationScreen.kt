/*
 * Settings screen that lets the user open password change, pick a Bluetooth printer and choose the
 * warning time. Choosing a time goes from the dialog to ConfigurationUpdate, which reports back
 * through callStarted, callFinished and then callSuccess or callFailed. currentSelected is the
 * state the dialog and those callbacks share. Only callSuccess writes the label and the local
 * preference. Printer selection is gated on runtime permissions through EasyPermissions. The
 * device list opens at once when they are held, or from onPermissionsGranted after a grant.
 * onCreateView must run first, because it sets every lateinit field the callbacks read.
 */
package com.dalsavik.agent.ui.feature_configuration

import android.Manifest
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import android.os.Bundle

import com.dalsavik.agent.R
import com.dalsavik.agent.configuration.ConfigurationManager
import com.dalsavik.agent.configuration.Preferences
import com.dalsavik.agent.databinding.ScreenConfigurationBinding
import com.dalsavik.agent.session.SessionManager
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.btdialog.DeviceListFragment
import com.dalsavik.agent.ui.feature_change_password.ChangePasswordScreen

import pub.devrel.easypermissions.EasyPermissions

class ConfigurationScreen : Fragment(), Action.OnUpdateListener,
    EasyPermissions.PermissionCallbacks {

    /**
     * Set only in onCreateView and never cleared, so the callbacks below depend on the view having
     * been created.
     */
    private lateinit var _binding: ScreenConfigurationBinding
    private val binding get() = _binding

    private lateinit var preferences: ConfigurationManager
    private lateinit var options: Array<String>
    /**
     * Index into options, the notification_times array. The index is what gets sent and stored,
     * not the text.
     */
    private var currentSelected: Int = 0
    private lateinit var sessionManager: SessionManager
    private lateinit var progressBar: ProgressBar

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ScreenConfigurationBinding.inflate(inflater, container, false)
        val root: LinearLayout = binding.root

        preferences = Preferences(requireContext())
        // This is the same array the dialog lists, so a dialog index maps directly to a label
        // here.
        options = resources.getStringArray(R.array.notification_times)
        sessionManager = TokenManager(requireContext())
        progressBar = binding.spinner

        binding.buttonChangePassword.setOnClickListener {
            startActivity(
                 Intent(requireContext(), ChangePasswordScreen::class.java)
            )
        }

        binding.btnDrawer.setOnClickListener {
            // Closes the host activity. The transition set right after it makes the exit slide out
            // to the right.
            activity?.finish()
            activity?.overridePendingTransition(
                R.anim.no_animation,
                R.anim.slide_out_to_right
            )
        }

        binding.selectPrinter.setOnClickListener {
            // When permissions are missing, this only starts a request, and onPermissionsGranted
            // opens the list later.
            if (checkPermissionBluetoothAndLocation()) {
                DeviceListFragment().show(parentFragmentManager, "BT")
            }
        }

        binding.buttonChangeMinutes.setOnClickListener {
            openOptionDialog()
        }

        binding.textMinuteToWarn.setOnClickListener {
            openOptionDialog()
        }

        // The stored value must be a valid index into options, or the lookup below throws. For
        // example, a stored 2 shows the third entry.
        currentSelected = preferences.timeToWarn()
        binding.textMinuteToWarn.text = options[currentSelected]

        return root

    }

    companion object {
        /**
         * One request code serves every request here, and onPermissionsGranted ignores it.
         */
        private const val PERMISSION_REQUEST = 123
    }

    /**
     * Returns true only when every permission needed at this platform level is already held.
     * Otherwise it may request the missing ones and returns false. From Android 12 (S) that means
     * fine location plus Bluetooth scan and connect; below it, fine location only.
     */
    private fun checkPermissionBluetoothAndLocation(): Boolean {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            if (EasyPermissions.hasPermissions(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            ) {
                return true
            } else if ((!EasyPermissions.hasPermissions(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )) && (!EasyPermissions.hasPermissions(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_SCAN
                )) && !EasyPermissions.hasPermissions(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            ) {
                // With none of the three held, a single request asks for all of them, with both
                // explanations joined in its rationale.
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.permissionLocation) + "\n\n " + getString(R.string.permissionBluetooth),
                    PERMISSION_REQUEST,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            } else {
                // With some held, location and the Bluetooth pair are requested separately, so one
                // tap can raise two requests.
                if (!EasyPermissions.hasPermissions(
                        requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.permissionLocation),
                        PERMISSION_REQUEST,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                }
                // Both Bluetooth permissions are asked for when either one is missing. For
                // example, with location and connect held but scan missing, only this request is
                // made.
                if (!EasyPermissions.hasPermissions(
                        requireContext(),
                        Manifest.permission.BLUETOOTH_SCAN,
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

            }


        } else {


            if (EasyPermissions.hasPermissions(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )

            ) {
                return true
            } else if ((!EasyPermissions.hasPermissions(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ))
            ) {
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.permissionLocation),
                    PERMISSION_REQUEST,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            }
        }

        // Every path that makes a request ends here, so the caller never opens the list on the
        // same tap.
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {


    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // A grant may cover only part of what was asked, and one tap may send two requests, so
        // the list opens only once every needed permission is held. Uses the same "BT" tag as the
        // direct path in selectPrinter.
        val needed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        ) else arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        if (EasyPermissions.hasPermissions(requireContext(), *needed)) {
            DeviceListFragment().show(parentFragmentManager, "BT")
        }

    }


    private fun openOptionDialog() {
        // Tapping an item both sends the update and closes the dialog, with no confirm step. The
        // checked item comes from currentSelected.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.select_option)
            .setSingleChoiceItems(
                R.array.notification_times,
                currentSelected
            ) { dialog, which ->
                currentSelected = which
                // currentSelected changes before the call; a failure sets it back to the stored
                // value, which the label still shows.
                ConfigurationUpdate(sessionManager, this)
                    .updatePreferences(currentSelected)
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Runs before the request is queued. Hiding the label and disabling the button keeps a new
     * choice from starting until callFinished.
     */
    override fun callStarted() {
        progressBar.visibility = View.VISIBLE
        binding.textMinuteToWarn.visibility = View.GONE
        binding.buttonChangeMinutes.isEnabled = false
    }

    /**
     * ConfigurationUpdate calls this before callSuccess or callFailed, so the label is visible
     * again before any rewrite.
     */
    override fun callFinished() {
        progressBar.visibility = View.GONE
        binding.textMinuteToWarn.visibility = View.VISIBLE
        binding.buttonChangeMinutes.isEnabled = true
    }

    override fun callFailed(message: String, information: String?) {
        // After this, the next dialog opens with the stored option checked. The information
        // argument is not shown.
        currentSelected = preferences.timeToWarn()
        // The screen may have been closed while the call ran; then there is nothing to show.
        Toast.makeText(
            context ?: return,
            message,
            Toast.LENGTH_LONG
        ).show()

    }

    /**
     * The label and stored value change only here, once the server has answered true. For example,
     * picking index 1 stores 1 and shows options[1].
     */
    override fun callSuccess() {
        binding.textMinuteToWarn.text = options[currentSelected]
        preferences.timeToWarn(currentSelected)
    }
}
