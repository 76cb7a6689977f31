/*
 * Collects old and new passwords, checks them locally, then sends the change through
 * ChangePassword, which reports back through this activity's listener callbacks. onCreate fixes
 * one of two modes: in normal mode the user types the old password and can go back; in forced
 * mode, launched with a password extra, the old password comes from the intent and success opens
 * MainTabActivity. On API 26 and up, each submit first sets autofill hints and tells the autofill
 * framework about the new password.
 */
package com.dalsavik.agent.ui.feature_change_password

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.autofill.AutofillManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import com.dalsavik.agent.R
import com.dalsavik.agent.bind
import com.dalsavik.agent.commons.ErrorManager
import com.dalsavik.agent.commons.ErrorProvider
import com.dalsavik.agent.injector.get
import com.dalsavik.agent.session.SessionManager
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.feature_main_tab.MainTabActivity
import com.dalsavik.agent.validators.conformsTo
import com.dalsavik.agent.validators.getPasswordValidators

class ChangePasswordScreen : AppCompatActivity(), Action.OnPasswordChangedListener {

    /**
     * Intent extra keys. KEY_PASSWORD selects forced mode, and then the name and email extras must
     * also be present, or the !! reads in onCreate throw.
     */
    companion object {
        const val KEY_FOR_NAME  = "name"
        const val KEY_FOR_EMAIL = "email"
        const val KEY_PASSWORD  = "password"
    }

    private lateinit var sessionManager: SessionManager
    private lateinit var errorManager: ErrorManager

    /**
     * True only in forced mode. It chooses where the old password comes from, hides the up arrow
     * and makes success open MainTabActivity.
     */
    private var shouldOpenHome: Boolean = false

    private val toolbar: Toolbar by bind(R.id.toolbar)
    private val titleView: TextView by bind(R.id.title)
    private val layout: LinearLayout by bind(R.id.body)
    val progressBar: ProgressBar by get(R.id.spinner)
    private val inputLayoutPasswordOld: TextInputLayout by get(R.id.inputlayout_password_old)
    private val inputPasswordOld: EditText by get(R.id.input_password_old)
    private val inputPasswordNew: EditText by get(R.id.input_password_new)
    private val inputPasswordRepeated: EditText by get(R.id.input_password_repeat)
    private val buttonChangePassword: Button by get(R.id.action_change_password)
    private val hiddenUser : InvisibleField by get(R.id.username)

    private var name: String = ""
    private var email: String = ""
    /**
     * Old password taken from the intent in forced mode, sent in place of the hidden old-password
     * field.
     */
    private var currentPassword: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sessionManager = TokenManager(this)
        errorManager = ErrorProvider(this)

        // Slides in from the right while the previous screen holds still; finish plays the
        // reverse.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_animation)
        setContentView(R.layout.screen_change_password)

        titleView.text = getString(R.string.screen_change_password)

        setSupportActionBar(toolbar)

        if (intent.hasExtra(KEY_PASSWORD)) {
            name = intent.getStringExtra(KEY_FOR_NAME)!!
            email = intent.getStringExtra(KEY_FOR_EMAIL)!!
            shouldOpenHome = true
            currentPassword = intent.getStringExtra(KEY_PASSWORD)!!
            inputLayoutPasswordOld.visibility = View.GONE
        }

        if (!shouldOpenHome) {
            supportActionBar?.setHomeAsUpIndicator(R.drawable.icon_back_dark)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // SRC_IN with white tints the spinner's default drawable white.
        progressBar.indeterminateDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)

        buttonChangePassword.setOnClickListener { changePassword() }

        // Tapping the body background hides the keyboard of whichever view holds focus; with
        // nothing focused it does nothing.
        layout.setOnClickListener {
            currentFocus?.let { view ->
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        super.finish()

        // Runs after super.finish so the exit transition applies to this closing screen.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_to_right)
    }

    private fun changePassword() {
        val passwordOld =
            if (!shouldOpenHome) inputPasswordOld.text.toString()
            else currentPassword

        val passwordNew = inputPasswordNew.text.toString()
        val passwordNewRepeated = inputPasswordRepeated.text.toString()

        // Checks run in order and the first failure shows a toast and stops: blank fields, then
        // mismatch, then validators. For example, new "x1" with repeat "x2" reports the mismatch
        // before any validator runs. isBlank also rejects input that is only whitespace.
        if (passwordOld.isBlank() || passwordNew.isBlank() || passwordNewRepeated.isBlank()) {
            Toast.makeText(this, getString(R.string.error_empty_fields), Toast.LENGTH_LONG).show()
            return
        }

        if (passwordNew != passwordNewRepeated) {
            Toast.makeText(this, getString(R.string.error_password_mismatch), Toast.LENGTH_LONG).show()
            return
        }

        // The old password must pass the same validators, so an old password outside these rules
        // blocks the change. The repeat equals the new one by now, so its check gives the same
        // result.
        if (!passwordOld.conformsTo(getPasswordValidators())
            || !passwordNew.conformsTo(getPasswordValidators())
            || !passwordNewRepeated.conformsTo(getPasswordValidators())) {
            Toast.makeText(this, getString(R.string.error_invalid_password), Toast.LENGTH_LONG).show()
            return
        }

        // A fresh request object for each submit, with this activity receiving its callbacks.
        val changePassword = ChangePassword(sessionManager, this)
        // The autofill update runs before the request is sent and whether or not the server
        // accepts it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            saveNewPassword()
        changePassword.changePassword(passwordOld, passwordNew)
    }

    @RequiresApi(value = Build.VERSION_CODES.O)
    fun saveNewPassword() {
        // Marks the old-password row as not a credential and the new field as the password, while
        // the hidden field carries the session email as the username.
        inputLayoutPasswordOld.setAutofillHints("notApplicable")
        inputPasswordNew.setAutofillHints("password")
        hiddenUser.setValue(sessionManager.getEmail())

        val autofillManager = getSystemService(AutofillManager::class.java)
        autofillManager?.notifyValueChanged(inputPasswordNew)
    }

    override fun callStarted() {
        progressBar.visibility = View.VISIBLE
        // The button stays disabled until callFinished, which ChangePassword calls before
        // callSuccess or callFailed, so a second submit cannot start while one is pending.
        buttonChangePassword.isEnabled = false
    }

    override fun callFinished() {
        progressBar.visibility = View.INVISIBLE
        buttonChangePassword.isEnabled = true
    }

    override fun callFailed(message: String, information: String?) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
    }

    override fun callSuccess() {
        // Uses the application context so the toast outlives this activity once it finishes.
        Toast.makeText(applicationContext, getString(R.string.message_password_changed), Toast.LENGTH_LONG).show()

        if (!shouldOpenHome) finish()
        else {
            // Forced mode goes on to the main tabs and finishes this screen, removing it from the
            // back stack.
            startActivity(Intent(this, MainTabActivity::class.java))
            finish()
        }
    }
}
