/*
 * Robolectric tests of where the start screen sends the app. With no stored session it goes to the
 * login screen. With a valid session it checks the app version with the backend and then opens the
 * main tabs. With a token the backend does not know, it clears the session and goes to login. The
 * last test drives VersionCheck directly: a listener records each callback as a string, and each
 * version is checked only after the previous answer has been recorded, so the list keeps the
 * loop's order.
 */
package com.dalsavik.agent.ui.feature_start

import android.view.View
import com.dalsavik.agent.R
import com.dalsavik.agent.TestBackend
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.feature_check.Action
import com.dalsavik.agent.ui.feature_check.Version
import com.dalsavik.agent.ui.feature_check.VersionCheck
import com.dalsavik.agent.ui.feature_main_tab.MainTabActivity
import com.dalsavik.agent.ui.feature_login.LoginScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartScreenTest {

    @Test
    fun withoutSessionTheAppOpensLogin() {
        // setup() runs create, start and resume, so the redirect has already been issued;
        // nextStartedActivity takes that intent off the shadow's queue.
        val start = Robolectric.buildActivity(StartScreen::class.java).setup().get()
        val next = shadowOf(start).nextStartedActivity
        assertEquals(LoginScreen::class.java.name, next.component!!.className)
        assertTrue(start.isFinishing)

        // Building LoginScreen from the exact intent the start screen sent proves that intent is
        // enough to launch it with all five controls visible.
        val login = Robolectric.buildActivity(LoginScreen::class.java, next).setup().get()
        for (id in intArrayOf(R.id.input_email, R.id.input_password, R.id.button_submit, R.id.button_forgot_pass, R.id.button_help)) {
            assertEquals(View.VISIBLE, login.findViewById<View>(id).visibility)
        }
    }

    @Test
    fun storedSessionChecksVersionAndGoesHome() {
        TestBackend.logIn("agent@dalsavik.example", "agent123")
        val start = Robolectric.buildActivity(StartScreen::class.java).setup().get()
        // Running the main looper's posts for 3 s, then polling with peek (which does not consume
        // the intent), leaves the intent for the next line to read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        TestBackend.waitFor { shadowOf(start).peekNextStartedActivity() != null }
        assertEquals(MainTabActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
    }

    @Test
    fun unknownTokenClearsTheSessionAndShowsLogin() {
        TestBackend.start()
        val session = TokenManager(RuntimeEnvironment.getApplication())
        // This token was never issued by the backend, so the wait below ends only once the app has
        // cleared it, before the redirect is checked.
        session.saveToken("no-such-token")
        val start = Robolectric.buildActivity(StartScreen::class.java).setup().get()
        TestBackend.waitFor { session.getToken() == null }
        assertEquals(LoginScreen::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
    }

    @Test
    fun versionStatusesFollowTheServersPolicy() {
        TestBackend.logIn("agent@dalsavik.example", "agent123")
        val results = mutableListOf<String>()
        val listener = object : Action.OnVersionCheckListener {
            override fun callStarted() {}
            override fun callFinished() {}
            override fun callSuccess(result: Version?) { results.add("status ${result!!.status}") }
            override fun callFailed(message: String, information: String?) { results.add("$message $information") }
        }
        val session = TokenManager(RuntimeEnvironment.getApplication())
        for (version in listOf("2.1.6", "2.0.3", "1.9.9")) {
            VersionCheck(session, listener).checkVersion(version)
            // Each pass waits until results has one more entry: "2.0.3" is index 1, so it waits
            // for size 2.
            TestBackend.waitFor { results.size == listOf("2.1.6", "2.0.3", "1.9.9").indexOf(version) + 1 }
        }
        // 2.1.6 succeeds with status 0, 2.0.3 with status 1, and 1.9.9 fails, giving the message
        // and the information joined by a space.
        assertEquals(listOf("status 0", "status 1", "NewVersionMandatory 2.0.0"), results)
    }
}
