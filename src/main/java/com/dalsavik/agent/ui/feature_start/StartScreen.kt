/*
 * Launch activity that shows a splash fragment and routes the user to login or to the main tabs.
 * When a token is stored, onResume runs a chain: VersionCheck reports through
 * callSuccess(Version), which stores the Version and starts Beacons. Beacons' own callSuccess then
 * reads that stored Version to choose an optional-update dialog or the main screen. callFailed
 * acts only on the version and auth error codes. Splash completion and the update dialog's two
 * buttons are the other ways off this screen.
 */
package com.dalsavik.agent.ui.feature_start

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import androidx.transition.TransitionManager
import com.dalsavik.agent.BuildConfig
import com.dalsavik.agent.R
import com.dalsavik.agent.ViewBinderUtils
import com.dalsavik.agent.commons.FragmentProvider
import com.dalsavik.agent.network.old.Errors
import com.dalsavik.agent.session.SessionManager
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.feature_check.Action as VersionAction
import com.dalsavik.agent.ui.feature_check.UpdateMandatoryFragment
import com.dalsavik.agent.ui.feature_check.UpdateOptionalFragment
import com.dalsavik.agent.ui.feature_check.Version
import com.dalsavik.agent.ui.feature_check.VersionCheck
import com.dalsavik.agent.ui.feature_login.LoginScreen
import com.dalsavik.agent.ui.feature_main_tab.MainTabActivity
import com.dalsavik.agent.ui.feature_splash.FragmentSplash
import com.dalsavik.agent.ui.feature_splash.SplashCallback

/**
 * Screen shown at application launch.
 * It handles the showing of the app splash and different dialogs to update the app if needed.
 * It also updates the beacons (zones uids) data with info from the backend.
 * Finally it showld the Login Screen or the Home Screen as needed.
 */
class StartScreen : AppCompatActivity(), SplashCallback, VersionAction.OnVersionCheckListener,
        UpdateOptionalFragment.OnDialogEvent, Action.OnBeaconsListener {

    // Constraint layout.
    private val baseLayout by ViewBinderUtils.bind<ConstraintLayout>(this, R.id.base)

    // Session manager.
    private lateinit var session: SessionManager
    // Check if the splash is completed.
    private var finished = false
    // The version of the app.
    private lateinit var version: Version
    // Check version action.
    private var action: VersionAction? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.screen_start)
        // This must be set here because onResume, which always follows onCreate, reads the session
        // straight away.
        session = TokenManager(this)

        supportFragmentManager.beginTransaction().let {
            it.add(R.id.container, FragmentSplash())
            it.commit()
        }
    }

    override fun onResume() {
        super.onResume()

        // Either a missing token or a token lacking additional login info sends the user to login.
        if (session.getToken() != null && session.getAdditionalLoginInfo() == null) {
            showLogin()
        } else if (session.getToken() == null) {
            showLogin()
        }

        // The check compares against BuildConfig.VERSION_NAME and restarts on every resume. The
        // previous check is cancelled in onPause.
        if (session.getToken() != null) {
            action = VersionCheck(session, this)
            action!!.checkVersion(BuildConfig.VERSION_NAME)
        }
    }

    override fun onPause() {
        super.onPause()
        // This is null when no token was present at resume, so nothing is cancelled.
        action?.cancel()
    }

    override fun splashHasCompleted() {
        // Missing login data sends the user to login whatever the state of the finished flag.
        if (session.getToken() == null || session.getAdditionalLoginInfo() == null) {
            showLogin()
            return
        }

        // Second completion moves on to the home screen.
        if (finished) {
            nextScreen()
            return
        }

        // The first completion only records that the splash has run, and nothing navigates yet.
        finished = true
    }

    /**
     * Animates the base layout from its current constraints to those defined in the
     * screen_start_final layout.
     */
    private fun changeConstrains() {
        val constraintSet1 = ConstraintSet()
        val constraintSet2 = ConstraintSet()
        constraintSet1.clone(baseLayout)
        constraintSet2.clone(this, R.layout.screen_start_final)

        // Apply the initial screen animation.
        TransitionManager.beginDelayedTransition(baseLayout)
        constraintSet2.applyTo(baseLayout)
    }

    /**
     * Finishing this activity removes it from the back stack, so pressing back on the login screen
     * does not return here.
     */
    private fun showLogin() {
        startActivity(Intent(this, LoginScreen::class.java))
        overridePendingTransition(R.anim.slide_in_from_down, R.anim.no_animation)
        finish()
    }

    private fun nextScreen() {
        startActivity(Intent(this, MainTabActivity::class.java))
        finish()
    }

    override fun callFinished() {
        // Not needed.
    }

    override fun callFailed(message: String, information: String?) {
        // A version error shows the mandatory update dialog, using the information string as its
        // version argument. An auth error clears the session and opens login. Any other message is
        // ignored.
        if (message == Errors.ERROR_VERSION) {
            val fragment = FragmentProvider.create(UpdateMandatoryFragment.instance())
                    .with("version", information).provide() as DialogFragment
            fragment.show(supportFragmentManager, fragment::class.java.name)
        } else if (message == Errors.ERROR_AUTH) {
            session.clear()
            showLogin()
            changeConstrains()
        }
    }

    override fun callStarted() {
        // Not needed.
    }

    override fun callSuccess(result: Version?) {
        // A null Version ends the chain here. Otherwise version is set before Beacons starts, and
        // callSuccess(List) below depends on that.
        if (result != null) {
            version = result
            Beacons(session, this).beacons()
        }
    }

    override fun callSuccess(results: List<String>) {
        // The beacon list itself is not used here. OPTIONAL shows the update dialog with
        // nextVersion, CORRECT opens the main tabs, and any other status leaves the screen in
        // place.
        when (version.status) {
            Version.OPTIONAL -> loadDialog(version.nextVersion)
            Version.CORRECT -> nextScreen()
        }
    }

    private fun loadDialog(version: String) {
        val fragment = FragmentProvider.create(UpdateOptionalFragment.instance())
                .with("version", version).provide() as UpdateOptionalFragment
        // This activity is the dialog's listener, so the dialog's buttons land in positive or
        // negative.
        fragment.setListener(this)
        fragment.show(supportFragmentManager, fragment::class.java.name)
    }

    override fun positive() {
        // Unlike negative, this opens the store listing for this package and does not leave the
        // start screen.
        val appPackageName = packageName

        // Go to the market.
        try {
            val intent = Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName"))
            startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            // If there's no Google Play on the device,
            // open the browser.
            val intent = Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName"))
            startActivity(intent)
        }
    }

    /**
     * Declining the optional update moves on to the main tabs.
     */
    override fun negative() {
        nextScreen()
    }

}
