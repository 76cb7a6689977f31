/*
 * Lists the reported vehicles and acts as the listener for LoadReportedVehicles, loading on every
 * resume and on swipe-to-refresh. Fetched items are kept in listSanctions as the full set. The
 * adapter shows either that set or a subset filtered by the plate typed in the search view. The
 * loader's callbacks toggle the progress bar, the day heading and the empty-state label, and an
 * authorization failure sends the user back to StartScreen. onViewCreated must run before
 * onResume, because it creates the session manager and adapter that the load uses.
 */
package com.dalsavik.agent.ui.feature_tab_fines

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.SearchView
import androidx.core.content.ContextCompat
import com.dalsavik.agent.R
import com.dalsavik.agent.commons.BaseFragment
import com.dalsavik.agent.databinding.ScreenFinesListBinding
import com.dalsavik.agent.session.SessionManager
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.feature_main_tab.MainTabActivity
import com.dalsavik.agent.ui.feature_start.StartScreen
import com.dalsavik.agent.utils.ListDecorationDivider
import java.text.DateFormat
import java.util.Date

class FragmentTabFines : BaseFragment(), Action.OnReportedVehiclesLoadedListener {

    private var _binding: ScreenFinesListBinding? = null

    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: FinesAdapter

    private lateinit var sessionManager: SessionManager

    /**
     * Unfiltered result of the last successful load, which the search filter and the close
     * listener read from.
     */
    private var listSanctions: ArrayList<ReportedVehicle> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ScreenFinesListBinding.inflate(inflater, container, false)
        configureViews()
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // A new loader is built for each call, so every resume sends a fresh request.
        LoadReportedVehicles(sessionManager, this).loadReportedVehicles()
    }

    private fun configureViews() {
        binding.progressBar.visibility = View.GONE
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Filters a copy of the full list on every keystroke, so deleting characters
                // widens the result again; typing ab shows every plate containing AB or ab
                // anywhere.
                @Suppress("UNCHECKED_CAST")
                val tmpList = listSanctions.clone() as ArrayList<ReportedVehicle>
                // The typed text is matched literally against the plate
                adapter.pushData(tmpList.filter {
                    Regex(
                        Regex.escape(newText), RegexOption.IGNORE_CASE
                    ).containsMatchIn(it.plate)
                })
                return false
            }
        })
        // Closing the search restores the full list without fetching again.
        binding.searchView.setOnCloseListener {
            adapter.pushData(listSanctions)
            false
        }
        binding.searchView.setOnClickListener {
            binding.searchView.isIconified = false
        }
        binding.layoutMain.setOnClickListener {
            binding.layoutMain.requestFocus()
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view?.windowToken, 0)
        }
        binding.btnDrawer.setOnClickListener {
            (activity as MainTabActivity).openDrawer()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sessionManager = TokenManager(requireContext())
        adapter = FinesAdapter(requireContext())
        binding.list.addItemDecoration(ListDecorationDivider(ContextCompat.getDrawable(requireContext(), R.drawable.line_divider)))
        binding.list.setHasFixedSize(true)
        binding.list.adapter = adapter
        binding.swipeContainer.setColorSchemeResources(R.color.primary)
        binding.swipeContainer.setOnRefreshListener {
            // The swipe spinner is stopped at once, and progressBar shows the load instead through
            // callStarted.
            binding.swipeContainer.isRefreshing = false
            // Inside this lambda, this still refers to the fragment, so the fragment receives the
            // loader's callbacks.
            LoadReportedVehicles(sessionManager, this).loadReportedVehicles()
        }
    }

    override fun callSuccess(reportedVehicles: MutableList<ReportedVehicle>) {
        listSanctions.clear()
        // The loaded list becomes the new full set that the search filter reads.
        listSanctions = reportedVehicles as ArrayList<ReportedVehicle>
        if (reportedVehicles.isNotEmpty()) {
            adapter.pushData(reportedVehicles)
            binding.noItems.visibility = View.GONE
        } else {
            adapter.clearData()
            binding.noItems.visibility = View.VISIBLE
        }
    }

    override fun callStarted() {
        // The callback can arrive after the fragment is detached, and isAdded guards the binding
        // and getString calls.
        if (!isAdded) return
        // The heading shows today's date in the device locale's long date style.
        val dateFormat = DateFormat.getDateInstance(DateFormat.LONG)
        binding.labelDay.text =
            getString(R.string.reported_days_for_day, dateFormat.format(Date()))
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun callFinished() {
        if (!isAdded) return
        binding.progressBar.visibility = View.GONE
    }

    override fun callFailed(message: String, information: String?) {
        // Only the Authorization message is handled: it clears the task and restarts at
        // StartScreen. Other failures leave the screen as it is.
        if (message == "Authorization") {
            val intent = Intent(context, StartScreen::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
            activity?.finish()
        }
    }

    override fun nameScreen(): String {
        return "FineListScreen"
    }

}
