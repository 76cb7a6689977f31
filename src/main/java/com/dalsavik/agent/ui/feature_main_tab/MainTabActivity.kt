/*
 * Runs the agent's main screen, where a bottom navigation bar swaps four tab fragments into one
 * container and a side drawer shows the session's name, email, guard code and city. The drawer
 * holds two panels, a menu and a city submenu, which swap places with a right-hand slide. Opening
 * the submenu starts a city load whose progress and results come back through the listener
 * callbacks at the end of the class and fill the adapter. Picking a city writes it into the stored
 * login info, refreshes the drawer header and reloads the zones tab if it is attached. Logout
 * clears the session and the API provider, then restarts at the start screen in a fresh task.
 */
package com.dalsavik.agent.ui.feature_main_tab

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dalsavik.agent.Constants
import com.dalsavik.agent.R
import com.dalsavik.agent.commons.ListDecorationSpace
import com.dalsavik.agent.databinding.ActivityTabBinding
import com.dalsavik.agent.entities.City
import com.dalsavik.agent.network.old.ApiProvider
import com.dalsavik.agent.session.SessionManager
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.feature_home.SubviewEventsListener
import com.dalsavik.agent.ui.feature_start.StartScreen
import com.dalsavik.agent.ui.feature_tab_fines.FragmentTabFines
import com.dalsavik.agent.ui.feature_tab_history.FragmentTabHistory
import com.dalsavik.agent.ui.feature_tab_map.FragmentTabMap2
import com.dalsavik.agent.ui.feature_tab_zones.FragmentTabZones
import com.dalsavik.agent.ui.feature_tab_zones.TabZonesViewModel
import com.squareup.picasso.Picasso

/**
 * Acts as the listener for the admin city load, so callStarted, callSuccess, callFinished and
 * callFailed drive the submenu's spinner and list.
 */
class MainTabActivity : AppCompatActivity(), SubviewEventsListener, Action.OnCitiesAdminLoadedListener {
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var binding: ActivityTabBinding
    /**
     * Holds the last successful city result; callSuccess replaces it wholesale rather than
     * merging.
     */
    private var listCities: ArrayList<City> = arrayListOf()
    private lateinit var adapter: CitiesAdapter
    private lateinit var sessionManager: SessionManager

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        binding = ActivityTabBinding.inflate(layoutInflater)
        sessionManager = TokenManager(this)
        val view = binding.root
        setContentView(view)
        // Replaces the instance from the field initializer, so the fragment shown here is the same
        // one that citySelectedFromSubmenu later reloads.
        zonesFragment = FragmentTabZones()
        val mapFragment = FragmentTabMap2()
        val finesFragment = FragmentTabFines()
        val historyFragment = FragmentTabHistory()
        // The selected item is set before the listener is attached, so the initial selection does
        // not run the listener; the zones fragment is shown directly instead.
        setCurrentFragment(zonesFragment)
        binding.bottomNavigationView.selectedItemId = R.id.control
        binding.bottomNavigationView.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.control -> {
                    setCurrentFragment(zonesFragment)
                }

                R.id.fine -> {
                    setCurrentFragment(finesFragment)
                }

                R.id.history -> {
                    setCurrentFragment(historyFragment)
                }

                R.id.map -> {
                    setCurrentFragment(mapFragment)
                }
            }
            // Every tab except control reports its item id, as a string, to the activity-scoped
            // view model.
            if (it.itemId != R.id.control) {
                viewModel.selectItem(it.itemId.toString())
            }
            // Returning true tells the bar to mark the tapped item as selected.
            true
        }
        configureViews()
    }

    public override fun onResume() {
        super.onResume()
    }

    private fun configureViews() {
        adapter = CitiesAdapter(this)
        binding.layoutSubmenu.list.addItemDecoration(ListDecorationSpace(16))
        binding.layoutSubmenu.list.setHasFixedSize(true)
        binding.layoutSubmenu.list.adapter = adapter
        binding.layoutMenu.labelName.text = sessionManager.getName()
        binding.layoutMenu.labelEmail.text = sessionManager.getEmail()
        // With no stored login info the safe call yields null, and string concatenation then
        // appends the word "null" to the label.
        binding.layoutMenu.labelAgent.text =
            getString(R.string.agent) + " " + sessionManager.getAdditionalLoginInfo()?.guardCode
        // Hidden by default; setCurrentCity makes it visible only for admins.
        binding.layoutMenu.btnChangeCity.visibility = View.GONE
        setCurrentCity()
        binding.layoutMenu.buttonOptionConfig.setOnClickListener {
            val intent = Intent(this@MainTabActivity, ActivityContainerDrawerMenu::class.java)
            intent.putExtra(Constants.TYPE_CLASS_ENUM, TypeClassEnum.CONFIG)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_animation)
        }
        binding.layoutMenu.buttonOptionInfo.setOnClickListener {
            val intent = Intent(this@MainTabActivity, ActivityContainerDrawerMenu::class.java)
            intent.putExtra(Constants.TYPE_CLASS_ENUM, TypeClassEnum.INFO)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_animation)
        }
        binding.layoutMenu.buttonOptionLogout.setOnClickListener {
            logout()
        }
        binding.layoutMenu.buttonOptionSupport.setOnClickListener {
            val intent = Intent(this@MainTabActivity, ActivityContainerDrawerMenu::class.java)
            intent.putExtra(Constants.TYPE_CLASS_ENUM, TypeClassEnum.SUPPORT)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_animation)
        }
        // A tap on the fragment container hides the soft keyboard if any view holds focus.
        binding.flFragment.setOnClickListener {
            val view = currentFocus
            if (view != null) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
        binding.layoutSubmenu.btnDrawer.setOnClickListener {
            hideSubmenu()
        }
    }

    fun hideSubmenu() {
        // Only the submenu is a transition target, so it slides out to the right while the menu
        // panel reappears without animation.
        val slide: Transition = Slide(Gravity.RIGHT)
        slide.setDuration(300)
        slide.addTarget(binding.layoutSubmenu.layoutMain)
        // beginDelayedTransition must run before the visibility changes below, or the transition
        // has no change to capture.
        TransitionManager.beginDelayedTransition(binding.navigationView, slide)
        binding.layoutMenu.layoutMain.visibility = View.VISIBLE
        binding.layoutSubmenu.layoutMain.visibility = View.GONE
    }

    fun citySelectedFromSubmenu(city: City) {
        hideSubmenu()
        binding.drawer.closeDrawer(GravityCompat.START)
        // If no login info is stored, nothing is saved and setCurrentCity changes nothing, but the
        // drawer still closes.
        var additionalLoginInfo = sessionManager.getAdditionalLoginInfo()
        additionalLoginInfo?.cityLogo = city.logo
        additionalLoginInfo?.cityName = city.name
        additionalLoginInfo?.cityId = city.cityId
        additionalLoginInfo?.cityCode = city.code
        additionalLoginInfo?.let { sessionManager.saveAdditionalLoginInfo(it) }
        setCurrentCity()
        // Only reload when the zones fragment is attached; another tab may currently occupy the
        // container.
        if (zonesFragment.isAdded) {
            zonesFragment.loadData()
        }
    }

    fun openSubmenu() {
        val slide = Slide(Gravity.RIGHT)
        slide.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {
                // The spinner appears as soon as the slide starts, before the load itself reports
                // callStarted.
                binding.layoutSubmenu.spinner.visibility = View.VISIBLE
            }

            override fun onTransitionEnd(transition: Transition) {
                // The load waits until the 300 ms slide has finished, and each opening creates a
                // new loader, so every opening fetches the list again.
                LoadCitiesAdmin(sessionManager, this@MainTabActivity).loadCitiesOfAdmin()
            }

            override fun onTransitionCancel(transition: Transition) {}
            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionResume(transition: Transition) {}

        })
        slide.setDuration(300)
        slide.addTarget(binding.layoutSubmenu.layoutMain)
        TransitionManager.beginDelayedTransition(binding.navigationView, slide)
        binding.layoutMenu.layoutMain.visibility = View.GONE
        binding.layoutSubmenu.layoutMain.visibility = View.VISIBLE
    }

    fun setCurrentCity() {
        val additionalLoginInfo = sessionManager.getAdditionalLoginInfo()
        if (additionalLoginInfo != null) {
            binding.layoutMenu.labelCityName.text = additionalLoginInfo.cityName
            // Crashlytics keys come from toString, so a missing city name or guard code is
            // recorded as "null".
            FirebaseCrashlytics.getInstance()
                .setCustomKey("city_name", additionalLoginInfo.cityName.toString())
            FirebaseCrashlytics.getInstance()
                .setCustomKey("guard_code", additionalLoginInfo.guardCode.toString())
            additionalLoginInfo.cityLogo?.let {
                Picasso.get().load(it).into(binding.layoutMenu.imgCityLogo)
            }
            // isAdmin is nullable; null counts as not admin, so the submenu is wired only when the
            // flag is exactly true.
            if (additionalLoginInfo.isAdmin == true) {
                binding.layoutMenu.btnChangeCity.visibility = View.VISIBLE
                // Both the whole menu header and the change-city button open the submenu for
                // admins.
                binding.layoutMenu.layoutMain.setOnClickListener {
                    openSubmenu()
                }
                binding.layoutMenu.btnChangeCity.setOnClickListener {
                    openSubmenu()
                }
            }
        }
    }

    /**
     * Closes the drawer once a subview has loaded.
     */
    override fun subviewDidLoad() {
        binding.drawer.closeDrawer(GravityCompat.START)
    }

    private fun logout() {
        val dialog: AlertDialog = AlertDialog.Builder(this).create()
        dialog.setTitle(getString(R.string.dialog_title))
        dialog.setMessage(getString(R.string.dialog_title_logout))
        // Only the positive button ends the session; the negative one just dismisses the dialog.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes)) { _, _ ->
            closeScreen()
        }
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no)) { _, _ ->
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun closeScreen() {
        // Session data and the API provider are cleared before the start screen is launched.
        sessionManager.clear()
        ApiProvider.clearProvider()
        val startScreenIntent = Intent(this@MainTabActivity, StartScreen::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(startScreenIntent)
        finish()
    }

    fun openDrawer() {
        // The keyboard is hidden first so it does not stay open over the drawer.
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
        findViewById<DrawerLayout>(R.id.drawer).openDrawer(GravityCompat.START)
    }

    private fun setCurrentFragment(fragment: Fragment): FragmentTransaction {
        val ft = supportFragmentManager.beginTransaction()
        // replace removes whatever fragment is in the container, and the transaction is not added
        // to the back stack, so Back does not step through earlier tabs.
        ft.replace(R.id.flFragment, fragment)
        ft.commit()
        // The returned transaction is already committed; callers in this class ignore it.
        return ft
    }

    override fun callSuccess(results: List<City>) {
        listCities.clear()
        // The incoming list is kept by reference, so clearing the old list beforehand has no
        // effect on the new one.
        listCities = results as ArrayList<City>

        // An empty result empties the adapter too, so no city that is no longer returned stays
        // listed.
        adapter.pushData(results)
    }

    override fun callStarted() {
        binding.layoutSubmenu.spinner.visibility = View.VISIBLE
    }

    /**
     * Hides the spinner that was shown either at transition start or by callStarted.
     */
    override fun callFinished() {
        binding.layoutSubmenu.spinner.visibility = View.GONE
    }

    override fun callFailed(message: String, information: String?) {
        // The extra information argument is not shown; only the message appears, as a long toast
        // centred vertically with a 50 pixel y offset.
        val toast = Toast.makeText(this, message, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 50)
        toast.show()
    }

    /**
     * A placeholder instance that onCreate replaces before any fragment is shown.
     */
    private var zonesFragment: FragmentTabZones = FragmentTabZones()

    /**
     * Created lazily on first use and scoped to this activity, so it survives configuration
     * changes.
     */
    private val viewModel: TabZonesViewModel by viewModels()
}
