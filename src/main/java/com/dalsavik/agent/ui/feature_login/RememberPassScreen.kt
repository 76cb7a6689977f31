/*
 * Lets a user ask for a password reset email. The screen can open with an email extra that
 * prefills the field; on submit the trimmed address is validated and passed to a RequestPassword
 * instance, which reports back through the OnEmailSentListener callbacks. Those callbacks toggle
 * the spinner and the field, toast on success, and on failure either restart at the start screen
 * or toast the message.
 */
package com.dalsavik.agent.ui.feature_login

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
import com.dalsavik.agent.databinding.ActivityRememberPasswordScreenBinding
import com.dalsavik.agent.network.old.Errors
import com.dalsavik.agent.ui.feature_forgot_password.DialogForgotPassword
import com.dalsavik.agent.ui.feature_forgot_password.RequestPassword
import com.dalsavik.agent.ui.feature_start.StartScreen
import com.dalsavik.agent.validators.ValidatorUtils
import com.dalsavik.agent.ui.feature_forgot_password.Action as ForgotPassAction

class RememberPassScreen : AppCompatActivity(), ForgotPassAction.OnEmailSentListener {

    companion object {
        /**
         * Builds a DialogForgotPassword whose arguments carry the email under Constants.KEY_EMAIL;
         * the default is an empty string, so the key is always present.
         */
        fun newInstance(email: String = ""): DialogFragment {
            val dialog = DialogForgotPassword()
            val arguments = Bundle()
            arguments.putString(Constants.KEY_EMAIL, email)

            dialog.arguments = arguments
            return dialog
        }
    }

    private lateinit var binding: ActivityRememberPasswordScreenBinding

    private var filledEmail = ""
    /**
     * Created with the activity itself as listener when the activity object is constructed, before
     * onCreate, and reused for every submit.
     */
    val action = RequestPassword(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRememberPasswordScreenBinding.inflate(
            layoutInflater
        )

        val view = binding.root
        // Prefills only on first creation; after recreation savedInstanceState is non-null and the
        // field keeps whatever the system restored. A missing extra becomes an empty string, and
        // blank values are not written.
        if(savedInstanceState == null) {
            intent.extras?.let {
                filledEmail = it.getString(Constants.KEY_EMAIL).orEmpty()
                if (filledEmail.isNotBlank()) binding.inputEmail.setText(filledEmail)
            }
        }

        loadView()
        setContentView(view)
    }

    fun loadView() {
        binding.spinner.indeterminateDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        binding.btnClose.setOnClickListener(close())
        binding.buttonSubmit.setOnClickListener(onClick())

        // Background taps hide the soft keyboard when some view has focus.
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

    private fun onClick() : View.OnClickListener {
        return View.OnClickListener {
            // The address is trimmed before validation, so surrounding spaces in the prefilled or
            // typed text do not fail the check; an invalid address only shows a toast.
            val text = binding.inputEmail.text.toString().trim()
            val conforms = ValidatorUtils.conformsTo(text, ValidatorUtils.getEmailValidators())

            if(conforms) {
                action.requestPassword(text)
            } else {
                Toast.makeText(this, R.string.error_email, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun close(): View.OnClickListener {
        return View.OnClickListener {
            finish()
        }
    }

    override fun callStarted() {
        binding.spinner.visibility = View.VISIBLE
        binding.inputEmail.isEnabled = false
    }

    override fun callFinished() {
        // INVISIBLE, unlike GONE, keeps the spinner's space in the layout, so the form does not
        // shift when a request ends.
        binding.spinner.visibility = View.INVISIBLE
        binding.inputEmail.isEnabled = true
    }

    /**
     * "Authorization" goes back to the start screen; other failures are shown and the screen stays.
     */
    override fun callFailed(message: String, information: String?) {
        if(message == Errors.ERROR_AUTH) {
            val intent = Intent(this, StartScreen::class.java)
            // CLEAR_TASK together with NEW_TASK empties the current task so StartScreen becomes
            // its root, and NO_ANIMATION skips the transition.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
            finish()
        } else {
            // The message string itself is shown, not a string resource.
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    override fun callSuccess() {
        // Success only shows a toast; the screen stays open until the close button finishes it.
        Toast.makeText(this, R.string.message_email_password_sent, Toast.LENGTH_LONG).show()
    }

}
