/*
 * Lets the user report a fine for a licence plate in an area, with plate suggestions drawn from a
 * list passed in the arguments. onCreate reads the area id and the plate list, so it must run
 * before onCreateDialog, which builds the adapter from that list. onCreateDialog binds the views,
 * adds a filter that normalises the typed plate, and attaches the submit listener. Submitting
 * sends a Sanction through Retrofit asynchronously. The button stays disabled and the spinner
 * visible until a callback restores them; the dialog closes only when the server answers true.
 */
package com.dalsavik.agent.ui.feature_inform

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.dalsavik.agent.R
import com.dalsavik.agent.commons.ErrorManager
import com.dalsavik.agent.commons.ErrorProvider
import com.dalsavik.agent.network.RestInterface
import com.dalsavik.agent.network.old.ApiProvider
import com.dalsavik.agent.session.SessionManager
import com.dalsavik.agent.session.TokenManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InformFineDialog : DialogFragment() {
    companion object {
        /**
         * The new instance has no arguments, so the caller must set a bundle holding "AREA_ID" and
         * "plates" before the dialog is created, or onCreate throws.
         */
        fun instance(): Fragment {
            return InformFineDialog()
        }
    }

    private val DIALOG_OPTIONS = "dialog"

    private lateinit var sessionManager: SessionManager
    private lateinit var area: String
    private lateinit var plates: ArrayList<String>
    private lateinit var errorManager: ErrorManager

    private lateinit var inputPlate: AutoCompleteTextView
    lateinit var progressBar: ProgressBar
    lateinit var buttonSearch: AppCompatButton

    /**
     * Blank input, whether empty or only whitespace, shows an error toast and sends nothing.
     */
    private val onSubmit: View.OnClickListener = View.OnClickListener { v ->
        val txt = inputPlate.text.toString()
        if (txt.isNotBlank()) {
            hideKeyboard()


            // Disabling the button stops a second tap from sending a duplicate request while this
            // one is pending; both callbacks enable it again.
            buttonSearch.isEnabled = false
            progressBar.visibility = View.VISIBLE


            //Chiamata al server
            val ri: RestInterface = ApiProvider.get(sessionManager).retrofit.create(
                RestInterface::class.java
            )
            // The sessionManager used here is read when the button is clicked, so it is always
            // assigned by then in onCreateDialog.
            ri.sanction(Sanction(area, txt))
                .enqueue(object : Callback<Boolean?> {
                    override fun onResponse(
                        call: Call<Boolean?>,
                        response: Response<Boolean?>
                    ) {
                        // An error status or a false body records no fine.
                        if (response.body() != true) return onFailure(call, IllegalStateException(response.message()))
                        buttonSearch.isEnabled = true
                        progressBar.visibility = View.INVISIBLE
                        val t = Toast.makeText(requireContext(), getString(R.string.fine_message), Toast.LENGTH_LONG)
                        t.setGravity(Gravity.CENTER, 0, 0)
                        t.show()

                        // The dialog closes only on success; on failure it stays open with the
                        // typed plate kept, so the user can retry.
                        dismiss()
                    }

                    // This also runs from onResponse for error statuses and non-true bodies, so
                    // every failure shows the same connection message.
                    override fun onFailure(call: Call<Boolean?>, t: Throwable) {
                        buttonSearch.isEnabled = true
                        progressBar.visibility = View.INVISIBLE
                        val toast = Toast.makeText(
                            requireContext(),
                            R.string.error_connection,
                            Toast.LENGTH_LONG
                        )
                        toast.setGravity(Gravity.CENTER, 0, 50)
                        toast.show()
                    }
                })
        } else {
            val t = Toast.makeText(requireContext(), R.string.error_empty_fields, Toast.LENGTH_LONG)
            t.setGravity(Gravity.CENTER_VERTICAL, 0, 50)
            t.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The not-null assertions make a missing key fail here, before any view exists.
        area = requireArguments().getString("AREA_ID")!!
        plates = requireArguments().getStringArrayList("plates")!!
    }

    override fun onCreateDialog(savedState: Bundle?): Dialog {
        // No parent is passed because the AlertDialog supplies the container for this view.
        val v = View.inflate(context, R.layout.dialog_inform_fine, null)
        val builder = AlertDialog.Builder(requireContext(), R.style.DialogTheme_Plate)
        builder.setView(v)
        sessionManager = TokenManager(requireContext())
        errorManager = ErrorProvider(requireContext())
        inputPlate = v.findViewById<AutoCompleteTextView>(R.id.input_plate)
        progressBar = v.findViewById<ProgressBar>(R.id.spinner)
        buttonSearch = v.findViewById<AppCompatButton>(R.id.button_search_plate)


        // The plates from the arguments back the dropdown suggestions shown while typing.
        val adapter = ArrayAdapter(requireContext(),android.R.layout.simple_dropdown_item_1line, plates)

        // Keeps only letters and digits, upper-cased
        inputPlate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The listener is removed first because setText would call onTextChanged again and
                // recurse without end.
                inputPlate.removeTextChangedListener(this)

                val txt = StringBuilder()
                // For example, "ab-12 c" becomes "AB12C": the hyphen and the space are dropped and
                // the letters are upper-cased.
                for (i in 0 until s.length) {
                    if (Character.isLetterOrDigit(s[i])){
                        txt.append(Character.toUpperCase(s[i]))
                    }
                }

                inputPlate.setText(txt.toString())
                // The caret is moved to the end after replacing the text, so typing continues
                // after the last character.
                inputPlate.setSelection(txt.toString().length)

                inputPlate.addTextChangedListener(this)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        inputPlate.setAdapter(adapter)



        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)

        buttonSearch.setOnClickListener(onSubmit)
        return builder.create()
    }

    private fun hideKeyboard(){
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 places no condition on hiding the soft keyboard.
        imm.hideSoftInputFromWindow(inputPlate.getWindowToken(), 0)
    }
}
