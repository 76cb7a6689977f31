/*
 * Shows a dialog that loads the areas for the city id in the session's login info, lets the user
 * narrow them by typing part of an area code, and opens a tapped area. onCreateDialog builds the
 * views and starts the load through LoadAreas. Its callbacks toggle the input and progress bar and
 * fill the full list kept in areas. Typing filters that list into the adapter. A tap goes either
 * to a parent fragment listening for it or, through RefreshArea, fetches the area and launches
 * ParkingScreen before the dialog dismisses itself.
 */
package com.dalsavik.agent.ui.feature_areas

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.dalsavik.agent.R
import com.dalsavik.agent.commons.ErrorManager
import com.dalsavik.agent.commons.ErrorProvider
import com.dalsavik.agent.commons.FragmentProvider
import com.dalsavik.agent.entities.AreaResponse
import com.dalsavik.agent.session.SessionManager
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.feature_check.UpdateMandatoryFragment
import com.dalsavik.agent.ui.feature_parking.ParkingScreen
import com.dalsavik.agent.ui.feature_parkresult.Action as ParkResultAction
import com.dalsavik.agent.ui.feature_parkresult.RefreshArea

class CityAreasDialog : DialogFragment(), Action.OnAreasFetchedListener, OnAreaClickedListener,
    ParkResultAction.OnAreaLoadedListener {


    private val DIALOG_OPTIONS = "dialog"

    private lateinit var progressBar: ProgressBar
    private lateinit var list: RecyclerView
    private lateinit var inputCode: EditText

    /**
     * Created with the dialog so onCreate can attach its callback before any view exists.
     */
    private val adapter = CityAreasAdapter()
    /**
     * Full unfiltered load result; the text watcher filters from it, and an empty input shows it
     * whole.
     */
    private val areas = ArrayList<CityArea>()
    private lateinit var sessionManager: SessionManager
    private lateinit var errorManager: ErrorManager


    companion object {

        fun instance(): Fragment =
            CityAreasDialog()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A parent fragment that implements OnAreaClickedListener takes the click; otherwise the
        // dialog opens the tapped area itself.
        if (parentFragment is OnAreaClickedListener)
            adapter.setCallback(parentFragment as OnAreaClickedListener)
        else
            adapter.setCallback(this)

    }


    override fun onCreateDialog(savedState: Bundle?): Dialog {

        val view = View.inflate(this.context, R.layout.dialog_city_areas, null)

        val builder = AlertDialog.Builder(this.requireContext(), R.style.DialogTheme_Areas)
        builder.setCancelable(true)
        builder.setView(view)

        // Set before the load below, so callFailed and onAreaClicked find them ready.
        sessionManager = TokenManager(this.requireContext())
        errorManager = ErrorProvider(this.requireContext())

        progressBar = view.findViewById(R.id.progress_bar)
        inputCode = view.findViewById(R.id.input_code)
        list = view.findViewById(R.id.list)

        setTextWatcher()

        list.setHasFixedSize(true)
        list.adapter = adapter


        // Runs on each dialog creation; results return to this dialog's callStarted, callFinished,
        // callSuccess and callFailed.
        LoadAreas(sessionManager, this).areasById(sessionManager.getAdditionalLoginInfo()?.cityId.toString())


        return builder.create()

    }


    private fun setTextWatcher() {

        // The input holds at most 10 characters and is upper-cased as typed. Typing "a1" becomes
        // "A1" and keeps an area whose code is "ZA12".
        inputCode.filters = arrayOf( InputFilter.LengthFilter(10), InputFilter.AllCaps())

        inputCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {

                if (text != null) {

                    if (text.isEmpty()) {

                        adapter.update(areas)

                    } else {

                        // This local list shadows the RecyclerView field and holds only this
                        // keystroke's matches.
                        val list = ArrayList<CityArea>()

                        for (area in areas)
                            if (area.code.contains(text.toString()))
                                list.add(area)

                        adapter.update(list)

                    }

                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

    }


    override fun callSuccess(data: List<CityArea>) {

        // Input is re-enabled here and in callFinished, so a failed load leaves it usable too.
        inputCode.isEnabled = true

        areas.addAll(data)
        adapter.update(areas)

    }


    override fun callStarted() {

        inputCode.isEnabled = false
        progressBar.visibility = View.VISIBLE

    }


    override fun callFinished() {

        inputCode.isEnabled = true
        progressBar.visibility = View.GONE

    }


    override fun callFailed(message: String, information: String?) {

        // A failure that arrives after the dialog closed has nowhere to show.
        if (!isAdded) return

        // A mandatory-update failure shows the update dialog, passing information as its version,
        // instead of a toast.
        if (message == "NewVersionMandatory") {

            val fragment = FragmentProvider.create(UpdateMandatoryFragment.instance()).with("version", information).provide() as DialogFragment
            fragment.show(parentFragmentManager, fragment::class.java.name)

            return

        }


        // Other messages are mapped to display text by the ErrorManager.
        val text = errorManager.getText(message)

        Toast.makeText(this.context, text, Toast.LENGTH_LONG).apply {
            setGravity(Gravity.CENTER_VERTICAL, 0, 50)
            show()
        }

    }


    /**
     * Reached only when no parent fragment takes clicks; the fetched area returns in
     * callSuccess(AreaResponse).
     */
    override fun onAreaClicked(area: CityArea) {
        RefreshArea(sessionManager, this).refreshArea(area.id)
    }


    override fun callSuccess(area: AreaResponse) {

        // Drops an answer that arrives once the dialog is detached, when requireContext would
        // throw.
        if (!isAdded) return

        // Opened as the zones tab opens a tapped area: ParkingScreen with the whole area.
        val intent = Intent(requireContext(), ParkingScreen::class.java)
        intent.putExtra("key_area", area)
        startActivity(intent)
        // The answer may come after the host saved its state; the area is open by then.
        dismissAllowingStateLoss()
    }


}
