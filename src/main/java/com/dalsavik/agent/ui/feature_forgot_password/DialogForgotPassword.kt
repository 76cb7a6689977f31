/*
 * Dialog that collects an email, checks it, and asks RequestPassword to send a password email.
 * newInstance stores the prefill email in the arguments. onCreate reads it back, and
 * onCreateDialog inflates the layout, binds the views and wires the send button. A valid click
 * starts the request. RequestPassword then calls back into this dialog: callStarted and
 * callFinished lock and unlock the input around the call, and callSuccess or callFailed end it.
 */
package com.dalsavik.agent.ui.feature_forgot_password

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment

import com.dalsavik.agent.Constants
import com.dalsavik.agent.R
import com.dalsavik.agent.injector.Injector
import com.dalsavik.agent.injector.Provider
import com.dalsavik.agent.network.old.Errors
import com.dalsavik.agent.session.SessionManager
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.feature_start.StartScreen
import com.dalsavik.agent.validators.ValidatorUtils

class DialogForgotPassword : DialogFragment(), Action.OnEmailSentListener {

    /**
     * Created at construction with this dialog as its callback, so every result of the request
     * lands in the overrides below.
     */
    val action = RequestPassword(callback = this)

    private val provider = Provider()
    /**
     * onClick() builds the listener now, but its body reads inputEmail only when clicked. Clicks
     * must therefore come after onCreateDialog sets the lateinit views.
     */
    private val refSendButton = Injector<AppCompatButton>(
            id = R.id.button_send,
            callback = onClick(),
            provider = provider
    )

    private lateinit var inputEmail: EditText
    private lateinit var progressBar: ProgressBar

    private var filledEmail = ""
    private lateinit var sessionManager: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Holds only for instances made by newInstance, which always stores a string under
        // KEY_EMAIL; without those arguments this throws.
        filledEmail = requireArguments().getString(Constants.KEY_EMAIL)!!
    }

    override fun onCreateDialog(savedState: Bundle?): Dialog {
        val context = requireContext()
        sessionManager = TokenManager(context)

        val view = View.inflate(activity, R.layout.dialog_forgot_password, null)
        val dialog = AlertDialog.Builder(context, R.style.DialogTheme_Plate).apply {
            setView(view)
        }

        progressBar = view.findViewById(R.id.spinner)
        inputEmail = view.findViewById(R.id.input_email)

        // Runs only after inflation, handing the provider the view that contains R.id.button_send.
        provider.inject(view)

        // A blank prefill, such as newInstance's default, leaves the field empty.
        if (filledEmail.isNotBlank()) inputEmail.setText(filledEmail)

        return dialog.create()
    }

    private fun onClick() = View.OnClickListener {
        val email = inputEmail.text.toString()
        when {
            // Only an email that passes the email validators is sent; anything else shows a toast
            // and makes no request.
            ValidatorUtils.conformsTo(value = email, validators = ValidatorUtils.getEmailValidators()) -> {
                action.requestPassword(email)
            }
            else -> Toast.makeText(context, R.string.error_email, Toast.LENGTH_LONG).show()
        }
    }

    override fun callStarted() {
        progressBar.visibility = View.VISIBLE
        // Disabling the field keeps the email from being edited while the request runs.
        inputEmail.isEnabled = false
    }

    override fun callFinished() {
        progressBar.visibility = View.INVISIBLE
        inputEmail.isEnabled = true
    }

    override fun callFailed(message: String, information: String?) {
        // "Authorization" goes back to the start screen; any other failure is shown and the dialog
        // stays open.
        when (message) {
            // Session is no longer valid: go back to the start screen
            Errors.ERROR_AUTH -> {
                val intent = Intent(context, StartScreen::class.java)
                // NEW_TASK with CLEAR_TASK drops the existing back stack, so the start screen
                // becomes the only activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
                startActivity(intent)
                requireActivity().finish()
            }
            else -> context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
        }
    }

    override fun callSuccess() {
        // The toast is shown before dismiss and stays visible after the dialog closes. A dialog
        // closed while the request ran has no context left and shows nothing.
        context?.let { Toast.makeText(it, R.string.message_email_password_sent, Toast.LENGTH_LONG).show() }
        dismiss()
    }

    companion object {
        /**
         * The default email keeps the argument present, so onCreate's non-null assertion always
         * finds a string.
         */
        fun newInstance(email: String = ""): DialogFragment {
            return DialogForgotPassword().also {
                val args = Bundle()
                args.putString(Constants.KEY_EMAIL, email)
                it.arguments = args
            }
        }
    }
}
