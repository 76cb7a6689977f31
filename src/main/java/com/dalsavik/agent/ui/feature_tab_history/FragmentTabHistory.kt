/*
 * Looks up tickets or sanctions for a vehicle plate and shows them in one shared list, depending
 * on which of two chips is selected. The plate comes from the search field or from the "OCR" extra
 * returned by OCRActivity, and it is stored in plateLicense. ActionTicketImpl or
 * ActionSanctionImpl is then started with that plate, with this fragment as its listener. The
 * listener callbacks show progress, swap the list's adapter or show an error, and they return
 * early once the view is gone. Launching OCR needs camera permission, plus storage before Android
 * Q, and is requested through EasyPermissions with request code 500.
 */
package com.dalsavik.agent.ui.feature_tab_history

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.SearchView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.dalsavik.agent.R
import com.dalsavik.agent.commons.ErrorManager
import com.dalsavik.agent.commons.ErrorProvider
import com.dalsavik.agent.commons.FragmentProvider
import com.dalsavik.agent.databinding.FragmentTabHistoryBinding
import com.dalsavik.agent.entities.SanctionByVehicle
import com.dalsavik.agent.entities.TicketByVehicle
import com.dalsavik.agent.session.SessionManager
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.feature_check.UpdateMandatoryFragment
import com.dalsavik.agent.ui.feature_main_tab.MainTabActivity
import com.dalsavik.agent.ui.feature_parksearch.NotifyParkSearch
import com.dalsavik.agent.ui.ocr.OCRActivity
import com.dalsavik.agent.utils.ListDecorationDivider

import pub.devrel.easypermissions.EasyPermissions

class FragmentTabHistory : Fragment(), ActionSanction.OnSanctionsByVehicleListener,
    ActionTicket.OnTicketByVehicleListener, EasyPermissions.PermissionCallbacks {

    /**
     * Assigned only inside loadDataTickets and loadDataSanctions, together with errorManager.
     */
    private lateinit var sessionManager: SessionManager
    /**
     * Read by callFailed, so a failure callback that arrives before any load has run would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var errorManager: ErrorManager

    /**
     * Null until onViewCreated fills it, and every use below dereferences it with !!, so the OCR
     * click and the permission callbacks rely on onViewCreated having run.
     */
    private var permissionsNeeded: List<String>? = null
    private var ticketAdapter: TicketAdapter? = null
    private var sanctionAdapter: SanctionAdapter? = null

    /**
     * Reused buffers: each success callback clears one and refills it before handing it to its
     * adapter.
     */
    private val ticketsByVehicle = ArrayList<TicketByVehicle>()
    private val sanctionByVehicle = ArrayList<SanctionByVehicle>()
    /**
     * AVAILIBILITY stands for the ticket chip and ZONES for the sanction chip; refresh, submit and
     * OCR results all branch on it.
     */
    private var optionSelected = CHIP_SELECTION.AVAILIBILITY
    /**
     * The setter touches binding, so assigning a plate is only valid while the view exists.
     * Pull-to-refresh is allowed only while a non-empty plate is set.
     */
    var plateLicense: String? = null
        set(value) {
            binding.swipeContainer.isEnabled = !value.isNullOrEmpty()
            field = value
        }
    private var _binding: FragmentTabHistoryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Callbacks that can arrive later check
     * _binding first.
     */
    private val binding get() = _binding!!

    private var listener: NotifyParkSearch? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // optionSelected is reset here so a recreated view always opens on the ticket chip,
        // matching the styling applied next.
        _binding = FragmentTabHistoryBinding.inflate(inflater, container, false)

        val root: ConstraintLayout = binding.root

        optionSelected = CHIP_SELECTION.AVAILIBILITY
        setStyleChip()
        configureViews()

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Below Android Q (API 29) the OCR flow also asks for READ_EXTERNAL_STORAGE; from Q on
        // only CAMERA is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissionsNeeded = listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ).toMutableList()

        } else {
            permissionsNeeded = listOf(
                Manifest.permission.CAMERA
            ).toMutableList()
        }

        // Runs after permissionsNeeded is set, though the watcher itself does not read it.
        setTextWatcher()

    }

    private fun configureViews() {

        val lineDivider = ContextCompat.getDrawable(requireContext(), R.drawable.line_divider)

        // Both adapters are created up front; the single RecyclerView starts on the ticket
        // adapter, and the success callbacks swap adapters later.
        ticketAdapter = TicketAdapter(requireContext())
        sanctionAdapter = SanctionAdapter(requireContext())

        binding.recyclerTickets.adapter = ticketAdapter
        binding.recyclerTickets.addItemDecoration(ListDecorationDivider(lineDivider))
        binding.recyclerTickets.setHasFixedSize(true)

        // Stays off until the plateLicense setter enables it for a non-empty plate.
        binding.swipeContainer.isEnabled = false

        // The cast assumes the host activity is MainTabActivity and throws ClassCastException
        // otherwise.
        binding.btnDrawer.setOnClickListener {
            (activity as MainTabActivity).openDrawer()
        }

        binding.chipTicket.setOnClickListener {
            optionSelected = CHIP_SELECTION.AVAILIBILITY
            setStyleChip()

            // With no plate there is nothing to query, so both the list and the "no results" text
            // are hidden instead of starting a request.
            if (plateLicense == null || plateLicense == "") {
                binding.recyclerTickets.visibility = View.GONE
                binding.txtNoResults.visibility = View.GONE

            } else {
                loadDataTickets()
            }
        }

        binding.chipSanction.setOnClickListener {
            optionSelected = CHIP_SELECTION.ZONES
            setStyleChip()

            if (plateLicense == null || plateLicense == "") {
                binding.recyclerTickets.visibility = View.GONE
                binding.txtNoResults.visibility = View.GONE
            } else {
                loadDataSanctions()
            }
        }

        // Tapping the background moves focus off the search field and hides the soft keyboard,
        // using the fragment root's window token.
        binding.layoutZones.setOnClickListener { view ->
            binding.layoutZones.requestFocus()
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
                    as? InputMethodManager
            imm?.hideSoftInputFromWindow(this@FragmentTabHistory.view?.windowToken, 0)
        }

        binding.swipeContainer.setColorSchemeResources(R.color.primary)

        binding.swipeContainer.setOnRefreshListener {
            // The swipe spinner is stopped at once; the request shows its own progressBar through
            // callStarted and callFinished.
            binding.swipeContainer.isRefreshing = false
            if (optionSelected == CHIP_SELECTION.AVAILIBILITY) {
                loadDataTickets()
            } else {
                loadDataSanctions()
            }

        }

        binding.searchView.setOnClickListener {
            binding.searchView.isIconified = false
        }

        binding.iconOCR.setOnClickListener {

            // Every listed permission must already be granted; otherwise the rationale is built
            // only from the listed permissions still missing.
            if (EasyPermissions.hasPermissions(requireContext(), *permissionsNeeded!!.toTypedArray())) {

                // The result arrives in onActivityResult, which reads the "OCR" extra.
                startActivityForResult(
                    Intent(requireContext(), OCRActivity::class.java),
                    500
                )

                Log.d("DEBUG_LOG", "startActivityForResult")

            } else {

                var rationale = ""


                if (permissionsNeeded!!.contains(Manifest.permission.CAMERA) &&
                    !EasyPermissions.hasPermissions(requireContext(), Manifest.permission.CAMERA)
                ) {
                    rationale += getString(R.string.permissionCamera) + "\n\n"
                }

                if (permissionsNeeded!!.contains(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    !EasyPermissions.hasPermissions(
                        requireContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    rationale += getString(R.string.permissionStorage) + "\n\n"
                }

                if (permissionsNeeded!!.contains(Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !EasyPermissions.hasPermissions(
                        requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    rationale += getString(R.string.permissionLocation)
                }

                // The answer reaches onRequestPermissionsResult, which forwards it to
                // EasyPermissions. EasyPermissions then calls onPermissionsGranted or
                // onPermissionsDenied.
                EasyPermissions.requestPermissions(
                    this@FragmentTabHistory,
                    rationale,
                    500,
                    *permissionsNeeded!!.toTypedArray()
                )

            }


        }
    }

    private fun setTextWatcher() {
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // A non-empty query becomes the plate and reloads whichever chip is selected.
            // Returning false lets SearchView also run its default submit handling.
            override fun onQueryTextSubmit(query: String): Boolean {
                if (query != "") {
                    plateLicense = query

                    if (optionSelected == CHIP_SELECTION.AVAILIBILITY) {
                        loadDataTickets()
                    } else {
                        loadDataSanctions()
                    }
                } else {
                    plateLicense = ""
                    binding.recyclerTickets.visibility = View.GONE
                    binding.txtNoResults.visibility = View.GONE
                }

                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }

        })

        // The close button is found through the framework id name. Setting a click listener
        // replaces SearchView's own close handling, so the plate, list and focus are cleared here
        // by hand.
        binding.searchView.findViewById<ImageView>(
            binding.searchView.context.resources.getIdentifier(
                "android:id/search_close_btn", null, null
            )
        ).setOnClickListener {
            plateLicense = ""
            binding.recyclerTickets.visibility = View.GONE
            binding.txtNoResults.visibility = View.GONE
            binding.searchView.setQuery("", true)
            binding.searchView.clearFocus()
        }

        // Filters run in array order: the text is first cut to 10 characters, then upper-cased,
        // then passed through filter.
        binding.searchView.findViewById<EditText>(
            binding.searchView.context.resources.getIdentifier(
                "android:id/search_src_text", null, null
            )
        ).filters =
            arrayOf(
                InputFilter.LengthFilter(10),
                InputFilter.AllCaps(),
                filter
            )
    }

    // Cuts the input off at the first character that is neither a letter, a digit nor upper case
    private val filter =
        InputFilter { source: CharSequence, start: Int, end: Int, _, _, _ ->
            source.slice(start until end).forEachIndexed { index, char ->
                if ((!char.isLetterOrDigit() && !char.isUpperCase())) {
                    // Example: source "AB-1", start 0, end 4. Index 2 is '-', which is neither a
                    // letter or digit nor upper case, so "AB" is returned. The kept prefix is
                    // counted from index 0 of source, not from start. Returning null at the end
                    // keeps the input unchanged.
                    return@InputFilter source.subSequence(0, start + index).toString()
                }
            }
            return@InputFilter null
        }

    /**
     * Each branch sets both chips, so the icon and the selected background are always on exactly
     * one of them.
     */
    private fun setStyleChip() {
        if (optionSelected == CHIP_SELECTION.AVAILIBILITY) {
            binding.chipTicket.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chip, 0, 0, 0)
            binding.chipSanction.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

            binding.chipTicket.background =
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.background_chip_selected
                )
            binding.chipSanction.background =
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.background_chip_unselected
                )

        } else {
            binding.chipSanction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chip, 0, 0, 0)
            binding.chipTicket.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

            binding.chipTicket.background =
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.background_chip_unselected
                )
            binding.chipSanction.background =
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.background_chip_selected
                )
        }
    }

    /**
     * A new TokenManager, ErrorProvider and ActionTicketImpl are made on each call, and a null
     * plate is sent as "". The outcome comes back only through the listener callbacks.
     */
    fun loadDataTickets() {

        sessionManager = TokenManager(requireContext())
        errorManager = ErrorProvider(requireContext())


        ActionTicketImpl(
            sessionManager,
            this
        ).getTicketsByVehicle(plateLicense ?: "")
    }

    /**
     * Same pattern as loadDataTickets, but for sanctions; success arrives in callSuccessSanctions.
     */
    fun loadDataSanctions() {

        sessionManager = TokenManager(requireContext())
        errorManager = ErrorProvider(requireContext())


        ActionSanctionImpl(
            sessionManager,
            this
        ).getSanctionsByVehicle(plateLicense ?: "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the binding here is what the early returns in the listener callbacks test for.
        _binding = null

        listener = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // requestCode is not checked: any result carrying an "OCR" extra is treated as a scanned
        // plate.
        if (data != null && data.hasExtra("OCR")) {

            // The text is written straight into the field rather than through setQuery, so
            // onQueryTextSubmit does not fire and the load is started explicitly below.
            binding.searchView.findViewById<EditText>(
                binding.searchView.context.resources.getIdentifier(
                    "android:id/search_src_text", null, null
                )
            ).setText(data.getStringExtra("OCR"))

            binding.searchView.isFocusable = true
            binding.searchView.isIconified = false
            binding.searchView.requestFocusFromTouch()

            // Set after the field is filled so the swipe toggle and the request both use the
            // scanned value.
            plateLicense = data.getStringExtra("OCR")


            if (optionSelected == CHIP_SELECTION.AVAILIBILITY) {
                loadDataTickets()
            } else {
                loadDataSanctions()
            }

        }
    }

    override fun callSuccessSanctions(sanctions: List<SanctionByVehicle>) {
        // Responses can arrive after the view is destroyed, also while the fragment is still added.
        // Touching binding then would throw.
        if (_binding == null) return

        // Cleared even when the response is empty. In that case the adapter is left as it was and
        // the list is hidden.
        sanctionByVehicle.clear()

        if (sanctions.size == 0) {
            binding.recyclerTickets.visibility = View.GONE
            binding.txtNoResults.visibility = View.VISIBLE
            binding.txtNoResults.text = getString(R.string.tab_history_no_sanctions)
        } else {
            binding.recyclerTickets.visibility = View.VISIBLE
            binding.txtNoResults.visibility = View.GONE
            sanctionByVehicle.addAll(sanctions)
            sanctionAdapter!!.setSanctions(sanctionByVehicle)
            // The one RecyclerView serves both chips, so the sanction adapter is put back after
            // any earlier ticket result.
            binding.recyclerTickets.adapter = sanctionAdapter
        }
    }

    override fun callSuccessTickets(tickets: List<TicketByVehicle>) {
        // The same late-response guard as in callSuccessSanctions.
        if (_binding == null) return

        ticketsByVehicle.clear()

        if (tickets.size == 0) {
            binding.recyclerTickets.visibility = View.GONE
            binding.txtNoResults.visibility = View.VISIBLE
            // An empty list hides the RecyclerView and shows the chip-specific "no tickets" text
            // instead.
            binding.txtNoResults.text = getString(R.string.tab_history_no_tickets)
        } else {
            binding.recyclerTickets.visibility = View.VISIBLE
            binding.txtNoResults.visibility = View.GONE
            ticketsByVehicle.addAll(tickets)
            ticketAdapter!!.setTickets(ticketsByVehicle)
            // The ticket adapter is reattached because a sanction result may have replaced it.
            binding.recyclerTickets.adapter = ticketAdapter
        }
    }

    override fun callStarted() {
        if (_binding == null) return
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun callFinished() {
        if (_binding == null) return
        binding.progressBar.visibility = View.GONE
    }

    override fun callFailed(message: String, information: String?) {
        // This checks isAdded rather than _binding because this path needs only the context and
        // parentFragmentManager, not the view.
        if (!isAdded) return

        // The "NewVersionMandatory" message opens UpdateMandatoryFragment as a dialog, with
        // information passed as "version". Any other message becomes a toast whose text
        // errorManager maps from the message.
        if (message == "NewVersionMandatory") {
            FragmentProvider.create(UpdateMandatoryFragment.instance())
                .with("version", information)
                .provide().let { fragmentDialog ->
                    (fragmentDialog as DialogFragment).show(
                        parentFragmentManager,
                        fragmentDialog.javaClass.name
                    )
                }
        } else {
            val toast =
                Toast.makeText(context, errorManager.getText(message), Toast.LENGTH_LONG)
            // Centered vertically and shifted down by 50 pixels.
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 50)
            toast.show()
        }
    }


    /**
     * EasyPermissions may report only part of a request as granted, so all permissions are checked
     * again before OCR is launched.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (EasyPermissions.hasPermissions(requireContext(), *permissionsNeeded!!.toTypedArray())) {
            startActivityForResult(
                Intent(requireContext(), OCRActivity::class.java),
                500
            )
        }
    }

    /**
     * The rationale lists only the permissions reported as denied; the dialog just informs the
     * user and has no buttons.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        var rationale = ""

        if (perms.contains(Manifest.permission.CAMERA)) {
            rationale += getString(R.string.permissionCamera) + "\n\n"
        }

        if (perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            rationale += getString(R.string.permissionStorage) + "\n\n"
        }

        if (perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            rationale += getString(R.string.permissionLocation)
        }

        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.dialog_title))
            .setMessage(rationale)
            .setCancelable(true)
            .show()


    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Forwarding the result lets EasyPermissions dispatch onPermissionsGranted and
        // onPermissionsDenied to this fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * AVAILIBILITY selects tickets and ZONES selects sanctions; the names are used as they stand
     * across this fragment.
     */
    enum class CHIP_SELECTION {
        AVAILIBILITY, ZONES
    }
}
