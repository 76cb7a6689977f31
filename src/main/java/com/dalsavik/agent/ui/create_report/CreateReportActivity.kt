/*
 * Collects a licence plate, optional notes and an area for a new sanction, and sends them through
 * SanctionViewModel. Area code, area id and an optional plate come in as intent extras, and the
 * plate can also be filled from OCRActivity. Tapping preview asks the view model for a sanction
 * preview. When that preview arrives, the send button and the expandable section appear. Sending
 * builds a CreateSanction, and LiveData observers either open ConfirmReportActivity with the new
 * id or report the failure and re-enable sending.
 */
package com.dalsavik.agent.ui.create_report

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.snackbar.Snackbar
import com.dalsavik.agent.R
import com.dalsavik.agent.bind
import com.dalsavik.agent.databinding.ActivityCreateReportBinding
import com.dalsavik.agent.entities.CreateSanction
import com.dalsavik.agent.ui.ocr.OCRActivity
import com.dalsavik.agent.utils.Utils

class CreateReportActivity: AppCompatActivity(){

    /**
     * Set near the end of onCreate; createSanction and the observers read this field, while the
     * listeners inside onCreate capture the local binding.
     */
    private lateinit var binding: ActivityCreateReportBinding
    private val vm: SanctionViewModel by viewModels()

    private val titleView: TextView by bind(R.id.title)
    private val toolbar: Toolbar by bind(R.id.toolbar)
    private var licPlate:String = ""
    private var areaId:String =""
    private var areaCode:String =""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_from_down, R.anim.no_animation)
        val binding = ActivityCreateReportBinding.inflate(layoutInflater)
        binding.viewModel = vm
        binding.lifecycleOwner = this

        vm.clearViewModelPhotos()
        // Prefills the plate field only when the extra is not blank after trimming.
        licPlate= intent?.extras?.getString("NUM_LIC_PLATE","").toString()
        if(licPlate.trim().length>0){
            binding.editTextPlate.setText(licPlate)
        }


        areaCode =  intent?.extras?.getString("AREA_CODE","").toString()
        binding.txtArea.setText(areaCode)
        // Kept for both the preview request and the CreateSanction sent later.
        areaId =  intent?.extras?.getString("AREA_ID","")!!

        binding.sendInfo.setOnClickListener {
            createSanction()
        }

        binding.iconCopy.setOnClickListener {
            // An empty plate field copies nothing.
            if (binding.editTextPlate.text.toString().length > 0){
                Utils.copyToClipboard(binding.editTextPlate.text.toString(), this)
            }
        }

        binding.iconOCR.setOnClickListener {
            val i = Intent(this, OCRActivity::class.java)
            // The same request code is checked in onActivityResult.
            startActivityForResult(i, 666)
        }

        binding.btnClose.setOnClickListener {
            finish()
        }

        binding.progressBar2.visibility = View.GONE

        // Tapping the background hides the keyboard, but only if some view holds focus.
        binding.layoutMain.setOnClickListener {
            val view = this.currentFocus
            if (view != null) {
                val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(view.windowToken,0)
            }
        }

        // Typed plate letters are upper-cased as they are entered.
        binding.editTextPlate.filters = arrayOf(InputFilter.AllCaps())

        // Both stay hidden until the sanDetailPreview observer shows them.
        binding.sendInfo.visibility = View.GONE
        binding.layoutExpand.visibility = View.GONE

        binding.btnPreview.setOnClickListener {
            val text = binding.editTextPlate.text?.trim()
            // A plate that is empty or only spaces blocks the preview and shows both a field error
            // and a toast.
            if (text == null || text.isEmpty()) {
                binding.editTextPlate.error = getString(R.string.error_empty_fields)
                Toast.makeText(this, getText(R.string.sanction_error_empty_license), Toast.LENGTH_LONG).show()
            }else{



                binding.progressBar2.visibility = View.VISIBLE
                vm.getSanctionPreview(binding.editTextPlate.text.toString(), areaId)
            }
        }

        val maxLength = 255
        // Assigning a new array replaces any filters the field already had, leaving only the
        // 255-character limit.
        val filters = arrayOfNulls<InputFilter>(1)
        filters[0] = InputFilter.LengthFilter(maxLength)
        binding.multilineEditText.filters = filters

        binding.multilineEditText.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                val length = p0?.length ?: 0
                // The length filter stops input at 255, so the warning appears only when the field
                // is exactly full, for example at 255 characters but not at 254.
                binding.inputLayout.counterMaxLength = maxLength
                binding.inputLayout.error = if(length==maxLength) getString(R.string.sanction_max_characters) else null
            }

        })

        // Must be assigned before subscribeUI, because the observers and createSanction go through
        // this lateinit field.
        this.binding = binding
        setContentView(this.binding.root)
        subscribeUI()


        toolbar()
    }

    /**
     * Measures the view at its parent's exact width with unbounded height, then animates
     * layoutParams.height from 0 to that measured height. For example, a measured height of 300
     * grows from 0 to 300 over 500 ms. It becomes visible right after the animation starts.
     */
    fun expandLayout(layout: View) {
        layout.measure(
            View.MeasureSpec.makeMeasureSpec((layout.parent as View).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val finalHeight = layout.measuredHeight

        val animator = ValueAnimator.ofInt(0, finalHeight)
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            val layoutParams = layout.layoutParams
            layoutParams.height = value
            layout.layoutParams = layoutParams
        }
        animator.duration = 500 // Duração em milissegundos
        animator.start()
        layout.visibility = View.VISIBLE
    }

    /**
     * Uses the same blank-plate check as the preview button, then sends the trimmed plate, the
     * notes and areaId to the view model.
     */
    fun createSanction() {
        val mSanction = CreateSanction()

        if (binding.editTextPlate.text?.trim().isNullOrEmpty()) {
            binding.editTextPlate.error = getString(R.string.error_empty_fields)
        } else {
            // Disabled to block a second submission while one is pending. The errorMessage,
            // uploadFail, sanctionId and error observers re-enable it.
            binding.sendInfo.isEnabled = false
            binding.progressBar2.visibility = View.VISIBLE
            mSanction.licensePlate = binding.editTextPlate.text?.trim().toString()
            mSanction.notes = binding.multilineEditText.text.toString()
            mSanction.areaId = areaId

            // These four ids are always sent as 0 from this screen.
            mSanction.idBrand = 0
            mSanction.idBrandModel = 0
            mSanction.idColor = 0
            mSanction.idType = 0
            vm.createSanction(mSanction)
        }
    }

    fun subscribeUI(){
        vm.errorMessage.observe(this){
            binding.sendInfo.isEnabled = true
            binding.progressBar2.visibility = View.GONE
            // Shows the view model's message text in a dismissible dialog.
            val alertas = AlertDialog.Builder(this)
            alertas.setMessage(it)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok){
                        dialogInterface, id ->  dialogInterface.dismiss()
                }
                .show()
        }

        vm.uploadFail.observe(this) {

            binding.sendInfo.isEnabled = true
            binding.progressBar2.visibility = View.GONE

            // The snackbar stays until the user acts on it. Retry calls createSanction again,
            // which rereads the current field values.
            val snackbar = Snackbar.make(
                binding.layoutMain,
                getString(R.string.error_connection),
                Snackbar.LENGTH_INDEFINITE
            )
            snackbar.setAction(R.string.retry) {
                createSanction()
            }
            snackbar.show()
        }

        vm.sanctionId.observe(this){
            binding.sendInfo.isEnabled = true
            // On success, the new id is passed on and this screen finishes, so going back does not
            // return to the filled-in form.
            val intent = Intent(this, ConfirmReportActivity::class.java)
            intent.putExtra("SANCTION_ID", it)
            intent.putExtra("IS_CURRENT_SANCTION", true)
            startActivity(intent)
            finish()

        }
        vm.error.observe(this){
            binding.sendInfo.isEnabled = true
            binding.progressBar2.visibility = View.GONE
            Toast.makeText(this, getString(R.string.error_general), Toast.LENGTH_SHORT).show()
        }

        // Reached after getSanctionPreview succeeds. It reveals the expandable section and the
        // send button.
        vm.sanDetailPreview.observe(this){
            hideKeyboard(this)

            expandLayout(binding.layoutExpand)
            binding.sendInfo.visibility = View.VISIBLE

            binding.progressBar2.visibility = View.GONE
        }
    }

    /**
     * Called from the preview observer so the keyboard does not cover the section being expanded.
     */
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus;
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity);
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0);
    }

    fun toolbar(){
        // The title goes into the toolbar's own TextView, and the built-in action bar title is
        // turned off.
        titleView.text = getString(R.string.inform_sanction)
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.icon_back_dark)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Shows the up arrow, whose android.R.id.home click is handled in onOptionsItemSelected.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

    }

    // region Activity Methods

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up closes the screen and returns true. Any other item is passed to the superclass.
            android.R.id.home -> finish()
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The plate read by OCRActivity goes into the plate field.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK && data != null) {
            binding.editTextPlate.setText(data.getStringExtra("OCR"))
        }
    }

    override fun finish() {
        super.finish()
        // Plays the slide-down exit that matches the slide-up entry set in onCreate.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_to_down)

    }

    // endregion

}
