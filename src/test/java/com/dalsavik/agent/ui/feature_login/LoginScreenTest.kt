/*
 * Exercises login, the first-login password change and password reset against TestBackend with
 * Robolectric. TestBackend is started before each test. TestBackend.logIn yields the login
 * activity after an attempt, and the tests inspect its next started intent, the session saved by
 * TokenManager and the latest toast. Two callbacks, ChangePassword and RequestPassword, are also
 * called directly with Response.success(false) to check that a false server answer counts as a
 * refusal. The last test shows the reset dialog and dismisses it while a request is in flight.
 */
package com.dalsavik.agent.ui.feature_login

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.dalsavik.agent.R
import com.dalsavik.agent.TestBackend
import com.dalsavik.agent.network.RestInterface
import com.dalsavik.agent.network.old.ApiManager
import com.dalsavik.agent.network.old.ApiProvider
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.feature_change_password.ChangePassword
import com.dalsavik.agent.ui.feature_change_password.ChangePasswordRequest
import com.dalsavik.agent.ui.feature_change_password.ChangePasswordScreen
import com.dalsavik.agent.ui.feature_forgot_password.RequestPassword
import com.dalsavik.agent.ui.feature_main_tab.MainTabActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {

    @Before
    fun startBackend() = TestBackend.start()

    @Test
    fun agentLogsInAndGoesHome() {
        // A successful agent login starts MainTabActivity. nextStartedActivity consumes that
        // intent.
        val next = shadowOf(TestBackend.logIn("agent@dalsavik.example", "agent123")).nextStartedActivity
        assertEquals(MainTabActivity::class.java.name, next.component!!.className)
        // A fresh TokenManager on the application reads back what the login stored, so the session
        // outlives the login screen: token, email, extra login info and a non-empty uuids list.
        val session = TokenManager(RuntimeEnvironment.getApplication())
        assertNotNull(session.getToken())
        assertEquals("agent@dalsavik.example", session.getEmail())
        assertNotNull(session.getAdditionalLoginInfo())
        assertEquals(false, session.uuids().isEmpty())
    }

    @Test
    fun badFieldsAndCredentialsGiveTheirToasts() {
        // An empty password and a malformed email are both rejected with the same message_base
        // toast.
        TestBackend.logIn("agent@dalsavik.example", "")
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_base), ShadowToast.getTextOfLatestToast())
        // The toast is cleared between attempts so each assertion cannot pass on the previous
        // attempt's toast.
        ShadowToast.reset()
        TestBackend.logIn("not-an-email", "agent123")
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_base), ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        // Wrong credentials show error_credentials and start no activity. The login screen stays
        // where it is.
        val login = TestBackend.logIn("agent@dalsavik.example", "wrong-password")
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_credentials), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun serverAsksForANewPasswordAtFirstLogin() {
        // This account's login is answered with a demand for a new password, so
        // ChangePasswordScreen opens instead of home.
        val next = shadowOf(TestBackend.logIn("new@dalsavik.example", "welcome1")).nextStartedActivity
        assertEquals(ChangePasswordScreen::class.java.name, next.component!!.className)
        // Built from the started intent so any extras the login put on it reach the screen.
        val screen = Robolectric.buildActivity(ChangePasswordScreen::class.java, next).setup().get()
        screen.findViewById<EditText>(R.id.input_password_new).setText("fresh123")
        // The repeat differs from the new password, so the click is rejected with
        // error_password_mismatch.
        screen.findViewById<EditText>(R.id.input_password_repeat).setText("fresh124")
        screen.findViewById<View>(R.id.action_change_password).performClick()
        assertEquals(screen.getString(R.string.error_password_mismatch), ShadowToast.getTextOfLatestToast())
        // A false answer is a refusal: no "changed" message, and home does not open.
        val session = TokenManager(screen)
        // onResponse is fed a call built from the session's Retrofit client and a success body of
        // false. The test never executes that call; only the callback's handling of the answer is
        // checked.
        ChangePassword(session, screen).onResponse(ApiProvider.get(session).retrofit.create(RestInterface::class.java)
                .changePassword(ChangePasswordRequest("welcome1", "fresh123")), Response.success(false))
        assertNotEquals(screen.getString(R.string.message_password_changed), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).peekNextStartedActivity())
        // With both fields now matching, the click sends the request. waitFor polls until home is
        // queued, and the "changed" toast confirms the true answer.
        screen.findViewById<EditText>(R.id.input_password_repeat).setText("fresh123")
        screen.findViewById<View>(R.id.action_change_password).performClick()
        TestBackend.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(MainTabActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals(screen.getString(R.string.message_password_changed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun forgotPasswordOpensResetWithTheTypedEmail() {
        // The email typed on the login screen must travel to the reset screen in the started
        // intent.
        val login = Robolectric.buildActivity(LoginScreen::class.java).setup().get()
        login.findViewById<EditText>(R.id.input_email).setText("agent@dalsavik.example")
        login.findViewById<View>(R.id.button_forgot_pass).performClick()
        val next: Intent = shadowOf(login).nextStartedActivity
        assertEquals(RememberPassScreen::class.java.name, next.component!!.className)
        // Built from that intent, so its email field comes prefilled with the typed address.
        val reset = Robolectric.buildActivity(RememberPassScreen::class.java, next).setup().get()
        assertEquals("agent@dalsavik.example", reset.findViewById<EditText>(R.id.input_email).text.toString())
        reset.findViewById<View>(R.id.button_submit).performClick()
        // The reset request is asynchronous, so this waits for any toast before checking that it
        // is the "sent" message.
        TestBackend.waitFor { ShadowToast.getLatestToast() != null }
        assertEquals(reset.getString(R.string.message_email_password_sent), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun refusedResetsAreShownAndAClosedDialogStaysQuiet() {
        // Built without an intent, so no email is passed in.
        val reset = Robolectric.buildActivity(RememberPassScreen::class.java).setup().get()
        // A false answer: no "sent" message.
        RequestPassword(reset).onResponse(ApiManager.retrofit.create(RestInterface::class.java)
                .resetPassword("agent@dalsavik.example"), Response.success(false))
        assertNotEquals(reset.getString(R.string.message_email_password_sent), ShadowToast.getTextOfLatestToast())

        // An address the server does not know, on the screen and in the dialog: its answer shows.
        ShadowToast.reset()
        // For an address the server does not know, the server's own answer text, EmailNotFound, is
        // shown verbatim as the toast.
        reset.findViewById<EditText>(R.id.input_email).setText("nobody@dalsavik.example")
        reset.findViewById<View>(R.id.button_submit).performClick()
        TestBackend.waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("EmailNotFound", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        // RememberPassScreen also works as a DialogFragment. newInstance carries the email, and
        // showNow attaches it synchronously so requireDialog works at once.
        val dialog = RememberPassScreen.newInstance("nobody@dalsavik.example")
        dialog.showNow(reset.supportFragmentManager, "reset")
        dialog.requireDialog().findViewById<View>(R.id.button_send).performClick()
        TestBackend.waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("EmailNotFound", ShadowToast.getTextOfLatestToast())

        // The agent closes the dialog before the answer comes.
        val spinner = dialog.requireDialog().findViewById<View>(R.id.spinner)
        // The spinner reference is taken above, before the dismissal, so the test can still watch
        // it after the dialog is gone.
        dialog.requireDialog().findViewById<EditText>(R.id.input_email).setText("agent@dalsavik.example")
        dialog.requireDialog().findViewById<View>(R.id.button_send).performClick()
        // executePendingTransactions removes the dialog immediately, so the answer arrives after
        // it is gone. The test passes once that late answer has set the spinner INVISIBLE.
        dialog.dismiss()
        reset.supportFragmentManager.executePendingTransactions()
        TestBackend.waitFor { spinner.visibility == View.INVISIBLE }
    }
}
