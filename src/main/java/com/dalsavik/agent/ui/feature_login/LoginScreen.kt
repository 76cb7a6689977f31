/*
 * Signs a user in and routes them to the next screen. The submit button trims and validates the
 * email and password, then hands them to Authenticate with this activity as its listener;
 * callStarted and callFinished lock and unlock the form around each request. A successful sign-in
 * stores the returned name, email and change-password flag in fields, then starts a Beacons
 * request. Its result callback reads those fields to choose between the main tabs and the
 * change-password screen, so the two success callbacks must arrive in that order. A failure shows
 * the mandatory-update dialog, restarts at the start screen or shows a credentials toast.
 */
package com.dalsavik.agent.ui.feature_login

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.dalsavik.agent.Constants
import com.dalsavik.agent.R
import com.dalsavik.agent.commons.ErrorManager
import com.dalsavik.agent.commons.ErrorProvider
import com.dalsavik.agent.commons.FragmentProvider
import com.dalsavik.agent.databinding.ScreenLoginBinding
import com.dalsavik.agent.network.old.Errors
import com.dalsavik.agent.session.SessionManager
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.feature_change_password.ChangePasswordScreen
import com.dalsavik.agent.ui.feature_check.UpdateMandatoryFragment
import com.dalsavik.agent.ui.feature_main_tab.MainTabActivity
import com.dalsavik.agent.ui.feature_start.Beacons
import com.dalsavik.agent.ui.feature_start.StartScreen
import com.dalsavik.agent.validators.ValidatorUtils
import com.dalsavik.agent.ui.feature_check.Action as CheckAction
import com.dalsavik.agent.ui.feature_start.Action as BeaconsAction

import zendesk.support.guide.HelpCenterActivity
import zendesk.support.guide.ViewArticleActivity

/**
 * Screen to authenticate to
 */
class LoginScreen : AppCompatActivity(),
    Action.OnAuthenticationListener,
    BeaconsAction.OnBeaconsListener {

    private lateinit var binding: ScreenLoginBinding
    private var progress: ProgressDialog? = null
    private lateinit var sessionManager: SessionManager
    private var action: CheckAction? = null
    /**
     * Set by the sign-in success callback and read later by the beacons success callback; it stays
     * false until a sign-in succeeds.
     */
    private var shouldChangePass: Boolean = false
    /**
     * name and email start empty and are filled only by a successful sign-in, before being
     * forwarded as extras to the next screen.
     */
    private var name: String = ""
    private var email: String = ""
    private lateinit var errorManager: ErrorManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScreenLoginBinding.inflate(
            layoutInflater
        )
        val view = binding.root

        // A TokenManager is used through the SessionManager type and is passed to Authenticate on
        // every submit.
        sessionManager = TokenManager(this)
        errorManager = ErrorProvider(this)
        loadView()
        setContentView(view)
    }

    /**
     * Load listeners
     */
    fun loadView() {
        // Tints the indeterminate spinner white; SRC_IN keeps the drawable's shape and replaces
        // only its color.
        binding.spinner.indeterminateDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)

        binding.buttonSubmit.setOnClickListener(authenticate())
        binding.buttonHelp.setOnClickListener(openInfo())
        binding.buttonForgotPass.setOnClickListener(openDialog())

        // Tapping the background closes the soft keyboard; nothing happens when no view has focus,
        // since the window token comes from the focused view.
        binding.layoutMain.setOnClickListener {

            val inputManager: InputMethodManager?
            val focusedView = this.currentFocus
            if (focusedView != null) {
                inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                inputManager?.hideSoftInputFromWindow(
                    focusedView.windowToken,
                    0
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        action?.cancel()
    }

    override fun finish() {
        super.finish()
        // Passing 0 for both animations turns off the closing transition for every finish,
        // including the ones after navigation.
        overridePendingTransition(0, 0)
    }

    /**
     * Validate current input and authenticate
     */
    private fun authenticate(): View.OnClickListener {
        return View.OnClickListener {
            val email = binding.inputEmail.text.toString().trim()
            val password = binding.inputPassword.text.toString().trim()

            // Both checks must pass. The password is checked first and, because of &&, the email
            // validators run only when it conforms; a failure of either shows the same generic
            // toast.
            if (ValidatorUtils.conformsTo(password, ValidatorUtils.getPasswordValidators())
                && ValidatorUtils.conformsTo(email, ValidatorUtils.getEmailValidators())
            ) {
                // A new Authenticate is built on each tap, with this activity as the listener that
                // receives the call callbacks.
                Authenticate(sessionManager, this).authenticateWith(
                    email,
                    password
                )
            } else {
                Toast.makeText(applicationContext, R.string.message_base, Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    private fun openInfo(): View.OnClickListener {
        return View.OnClickListener {
            // Both the article view and the help center list hide the contact button and are
            // limited to the Constants.ID_QUESTIONS category.
            val articleConfiguration = ViewArticleActivity.builder(Constants.ID_QUESTIONS)
                .withContactUsButtonVisible(false)
                .config()

            HelpCenterActivity.builder()
                .withContactUsButtonVisible(false)
                .withShowConversationsMenuButton(false)
                .withArticlesForCategoryIds(Constants.ID_QUESTIONS)
                .show(this, articleConfiguration)
        }
    }

    private fun openDialog(): View.OnClickListener {
        return View.OnClickListener {
            val intent = Intent(applicationContext, RememberPassScreen::class.java)
            // The email field is sent as typed, untrimmed, so the reset screen can prefill it; an
            // empty field gives an empty string.
            intent.putExtra(Constants.KEY_EMAIL, binding.inputEmail.text.toString())
            startActivity(intent)
        }
    }

    override fun callStarted() {
        // While a request runs, both inputs and submit are disabled, so the values cannot change
        // and a second submit cannot start.
        binding.inputEmail.isEnabled = false
        binding.inputPassword.isEnabled = false
        binding.spinner.visibility = View.VISIBLE
        binding.buttonSubmit.isEnabled = false
    }

    override fun callFinished() {
        binding.inputEmail.isEnabled = true
        binding.inputPassword.isEnabled = true
        binding.spinner.visibility = View.GONE
        binding.buttonSubmit.isEnabled = true
    }

    override fun callSuccess(name: String, email: String, changePassword: Boolean) {
        shouldChangePass = changePassword
        this.name = name
        this.email = email

        if(applicationContext == null) {
            return
        }

        // Beacons gets a fresh TokenManager on the application context; its outcome comes back
        // through this activity's callbacks.
        val sessionManager = TokenManager(applicationContext)
        Beacons(sessionManager, this).beacons()
    }

    /**
     * The results are not used; only the flag, name and email stored by the sign-in callback
     * decide the next screen.
     */
    override fun callSuccess(results: List<String>) {
        val intent: Intent
        if (!shouldChangePass) {
            intent = Intent(this,
                MainTabActivity::class.java)
        } else {
            // The current password field text is forwarded, trimmed as it was sent, so the
            // change-password screen has the old password.
            val oldPassword = binding.inputPassword.text.toString().trim()
            intent = Intent(this,
                ChangePasswordScreen::class.java)
            intent.putExtra(ChangePasswordScreen.KEY_PASSWORD, oldPassword)
        }
        // Name and email are attached for both destinations with ChangePasswordScreen's keys, and
        // finish() removes the login screen from the back stack.
        intent.putExtra(ChangePasswordScreen.KEY_FOR_NAME, name)
        intent.putExtra(ChangePasswordScreen.KEY_FOR_EMAIL, email)
        startActivity(intent)
        finish()
    }

    override fun callFailed(message: String, information: String?) {
        // Errors.ERROR_VERSION shows the mandatory-update dialog with information passed under
        // "version", and the activity stays open; Errors.ERROR_AUTH clears the task and restarts
        // at StartScreen.
        if(message == Errors.ERROR_VERSION) {
            val dialog = FragmentProvider.create(UpdateMandatoryFragment.instance())
                .with("version", information).provide() as DialogFragment
            dialog.show(supportFragmentManager, dialog.javaClass.name)

        } else if (message == Errors.ERROR_AUTH) {
            val intent = Intent(applicationContext, StartScreen::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
            finish()
        }

        // Credential errors get a toast; a message matching none of the three checks produces no
        // visible message.
        if(message == Errors.ERROR_CREDENTIALS) {
            Toast.makeText(applicationContext, R.string.error_credentials, Toast.LENGTH_LONG)
                .show()
        }
    }
}
