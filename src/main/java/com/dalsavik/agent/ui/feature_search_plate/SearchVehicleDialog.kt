/*
 * Takes a licence plate, runs a SearchVehicle lookup and shows the result. onCreateDialog builds
 * the view and sets every lateinit field, and the click handler and listener callbacks read those
 * fields later. Submitting a non-blank plate hides the keyboard and starts the lookup with this
 * dialog as its listener. callStarted and callFinished show the spinner and lock the search button
 * while the request runs. A found vehicle opens VehicleInfoDialog, a mandatory-update error opens
 * UpdateMandatoryFragment, and any other error shows a toast.
 */
package com.dalsavik.agent.ui.feature_search_plate

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.dalsavik.agent.R
import com.dalsavik.agent.commons.ErrorManager
import com.dalsavik.agent.commons.ErrorProvider
import com.dalsavik.agent.commons.FragmentProvider
import com.dalsavik.agent.entities.VehicleParked
import com.dalsavik.agent.session.SessionManager
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.feature_check.UpdateMandatoryFragment
import com.dalsavik.agent.ui.feature_vehicle_detail.VehicleInfoDialog

class SearchVehicleDialog: DialogFragment(), Action.OnVehicleFoundListener {

    private lateinit var sessionManager: SessionManager
    private lateinit var errorManager: ErrorManager

    private lateinit var inputPlate: EditText
    private lateinit var progressBar: ProgressBar
    private lateinit var buttonSearch: AppCompatButton

    /**
     * Tag under which the vehicle info dialog is shown.
     */
    private val DIALOG_OPTIONS = "dialog"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val content = View.inflate(context, R.layout.dialog_search_plate, null)
        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.DialogTheme_Plate)
        dialogBuilder.setView(content)

        // Both need a context, and requireContext only provides one once the fragment is attached.
        sessionManager = TokenManager(requireContext())
        errorManager = ErrorProvider(requireContext())

        inputPlate = content.findViewById(R.id.input_plate)
        progressBar = content.findViewById(R.id.spinner)
        buttonSearch= content.findViewById(R.id.button_search_plate)

        // Uppercases typed letters, so a plate typed as ab123 is sent as AB123.
        inputPlate.filters = arrayOf(InputFilter.AllCaps())
        buttonSearch.setOnClickListener(onSubmit)
        return dialogBuilder.create()
    }

    private val onSubmit = View.OnClickListener {
        val plate = inputPlate.text.toString()
        // A plate made only of spaces counts as blank and shows the empty-fields toast instead of
        // sending a request.
        if (plate.isNotBlank()){
            hideKeyboard()
            // Each submit creates a new SearchVehicle, and callStarted runs inside this call
            // before the request is enqueued.
            SearchVehicle(sessionManager, this).vehicleWith(plate)
        }
        else{
            val toast = Toast.makeText(context, R.string.error_empty_fields,Toast.LENGTH_LONG)
            // Centred vertically with a 50-pixel vertical offset.
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 50);
            toast.show()
        }
    }

    private fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
        imm.hideSoftInputFromWindow(inputPlate.windowToken, 0)
    }

    override fun callStarted() {
        progressBar.visibility = View.VISIBLE
        // Disabling the button stops a second submit from starting a parallel lookup while one is
        // pending.
        buttonSearch.isEnabled = false
    }

    override fun callFinished() {
        progressBar.visibility = View.GONE
        buttonSearch.isEnabled = true
    }

    override fun callFailed(message: String, information: String?) {
        // A dialog dismissed before the answer has no fragment manager or context left.
        if (!isAdded) return
        // For this error the extra information is passed on as the version argument of the update
        // dialog.
        if (message == "NewVersionMandatory"){
            val fragment = FragmentProvider
                .create(UpdateMandatoryFragment.instance())
                .with("version", information)
                .provide() as DialogFragment
            fragment.show(parentFragmentManager, fragment.javaClass.name)
        }else{
            // The error manager maps other error keys to display text.
            val toast = Toast.makeText(context, errorManager.getText(message),Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 50);
            toast.show()
        }
    }

    override fun callSuccess(info: VehicleParked) {
        if (!isAdded) return
        // Passes the found vehicle's fields one by one, and only the tag constant identifies the
        // shown dialog.
        VehicleInfoDialog.newInstance(info.id,info.isTicketClosed,info.areaName,info.areaAddress,info.photo,info.brand,info.plate,info.inTime,info.timeParking)
            .show(parentFragmentManager, DIALOG_OPTIONS)
    }
}
