/*
 * Non-cancelable dialog that shows print progress. The caller can switch it to a failure state
 * with reprint and research buttons, which forward to the ActionFailedPrinting listener.
 * onCreateDialog inflates the binding and starts in the printing state; showErrorState and
 * showPrintState then change the same views.
 */
package com.dalsavik.agent.ui.create_report

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.dalsavik.agent.R
import com.dalsavik.agent.databinding.DialogPrinterBinding

class PrinterDialog : DialogFragment() {

    private var _binding: DialogPrinterBinding? = null
    /**
     * Throws if read before onCreateDialog assigns _binding.
     */
    private val binding get() = _binding!!
    lateinit var root: View

    /**
     * When this is null, reprint and research taps do nothing.
     */
    var listener: ActionFailedPrinting? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not close the dialog, leaving btnClose's dismiss as
        // the way out.
        isCancelable = false
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates a separate copy of the layout, apart from the binding that onCreateDialog
        // builds.
        root = inflater.inflate(R.layout.dialog_printer, container, false)
        isCancelable = false
        return root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = DialogPrinterBinding.inflate(LayoutInflater.from(requireContext()))

        binding.btnReprint.setOnClickListener {
            listener?.reprint()
        }
        binding.btnResearch.setOnClickListener {
            listener?.research()
        }
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        showPrintState()
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(binding.root)

        return builder.create()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    fun showErrorState() {
        // The isAdded check makes calls before attach or after removal do nothing instead of
        // touching views.
        if (isAdded) {
            binding.title.text = getString(R.string.printFail)
            binding.btnReprint.visibility = View.VISIBLE
            binding.btnResearch.visibility = View.VISIBLE
            binding.imgPrinter.visibility = View.GONE
            binding.imgPrinterRed.visibility = View.VISIBLE
        }
    }

    fun showPrintState() {
        if (isAdded) {
            binding.title.text = getText(R.string.printing)
            binding.btnReprint.visibility = View.GONE
            binding.btnResearch.visibility = View.GONE
            binding.imgPrinter.visibility = View.VISIBLE
            binding.imgPrinterRed.visibility = View.GONE
        }
    }
}
