/*
 * Shows the details of one parking ticket and lets the agent start a sanction report for it.
 * onCreate reads the ticket id and area extras, then hands a TokenManager and this activity to
 * LoadTicket. LoadTicket reports back through the OnTicketLoadedListener methods. callSuccess
 * fills every view of the binding from the DetailParking it receives. The report button goes
 * through openReport, which checks permissions with EasyPermissions; a successful request comes
 * back through onPermissionsGranted, which presses the same button again. The progress dialog
 * exists only after callStarted has run, so callFinished depends on that order.
 */
package com.dalsavik.agent.ui.feature_detail_parking

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalsavik.agent.Constants
import com.dalsavik.agent.R
import com.dalsavik.agent.databinding.ScreenDetailParkingBinding
import com.dalsavik.agent.session.SessionManager
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.create_report.CreateReportActivity
import com.dalsavik.agent.ui.feature_start.StartScreen
import com.dalsavik.agent.utils.Utils
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import pub.devrel.easypermissions.EasyPermissions

class DetailParkingScreen : AppCompatActivity(), Action.OnTicketLoadedListener,
    EasyPermissions.PermissionCallbacks {

    /**
     * Assigned only in callStarted, so reading it in callFinished before callStarted has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var progress: ProgressDialog

    private lateinit var binding: ScreenDetailParkingBinding
    private lateinit var sessionManager: SessionManager

    /**
     * Compared case-insensitively with ticket.country to decide whether an emissions badge applies
     * and which set of drawables it uses.
     */
    private val ES = "es"
    private val DE = "de"

    /**
     * Matched against ticket.usage in callSuccess; any other value leaves the usage text as the
     * layout sets it.
     */
    val PERSONAL = 1
    val PROFESSIONAL = 0

    /**
     * Both come from intent extras. A null or empty areaId hides the report button, and a null
     * areaCode is sent on as an empty string.
     */
    private var areaId : String? = null
    private var areaCode : String? = null

    // Android 10 and newer need a different permission set to register a sanction.
    private val reportPerms = if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) Constants.PERMISSIONS_BEFORE_10_REGISTER_SANCTION else Constants.PERMISSIONS_10_AND_UP_REGISTER_SANCTION

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_animation)
        binding = ScreenDetailParkingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = TokenManager(this)

        // The ticket id extra is required: the !! below throws if the caller did not put TICKET_ID
        // in the intent.
        val ticketId = intent.getStringExtra(TICKET_ID)
        areaId = intent.getStringExtra("AREA_ID")
        areaCode = intent.getStringExtra("AREA_CODE")

        binding.btnDrawer.setOnClickListener { this.finish() }

        // Loading starts at once; its progress and result come back through the listener methods
        // of this activity.
        LoadTicket(sessionManager, this).loadTicketWith(ticketId!!)

    }

    companion object {
        /**
         * Intent extra key under which callers pass the ticket id read in onCreate.
         */
        const val TICKET_ID = "ticket_id"
    }

    /**
     * Every exit path (btnDrawer, the home item and the system back action) ends here, so all of
     * them play the slide-out animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_to_right)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    // ====================================== OnTicketLoadedListener ======================================

    override fun callStarted() {

        // Skips creating a dialog for an activity that is already closing.
        if (isFinishing) return

        progress = ProgressDialog(this)
        progress.setMessage(getString(R.string.loading))
        progress.isIndeterminate = true
        progress.setCancelable(false)
        progress.show()
    }

    override fun callFinished() {

        // With the same guard, a dialog shown before the activity began finishing is not dismissed
        // here.
        if (isFinishing) return

        progress.dismiss()
    }

    override fun callFailed(message: String, information: String?) {

        // Only the "Authorization" message is acted on; any other failure leaves the screen as it
        // is.
        if (message == "Authorization") {

            val intent = Intent(this, StartScreen::class.java)
            // Clearing the task removes this screen and everything under it, so back cannot return
            // to it once the session is rejected.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun callSuccess(ticket: DetailParking) {

        if (isFinishing) return

        val locale = Locale.getDefault()
        val dateFormatter = SimpleDateFormat("dd/MM/yyyy", locale)
        val timeFormatter = SimpleDateFormat("HH:mm", locale)
        // Timestamps are formatted in UTC and not in the device zone. For example, a timeStart of
        // 0 ms shows as "01/01/1970 00:00h" on every device.
        val utc = TimeZone.getTimeZone("UTC")

        dateFormatter.timeZone = utc
        timeFormatter.timeZone = utc

        // Vehicle
        binding.title.text = ticket.plate

        if (ticket.country.isEmpty()) {
            binding.vehicleCountry.visibility = View.GONE
        } else {
            binding.vehicleCountry.visibility = View.VISIBLE
            // An empty language plus the stored code gives a country name in the device language,
            // so a code of "ES" reads "Spain" on an English device.
            binding.vehicleCountry.text = Locale("", ticket.country).displayCountry
        }

        binding.vehicleName.text = ticket.brandModel
        binding.vehiclePlate.text = ticket.plate

        ticket.type?.let {

            val vehicleTypes = resources.getStringArray(R.array.vehicle_types)

            // type is an index into the vehicle_types array. An index outside the array gives
            // empty text, and a null type leaves the view untouched. The sector lookup below
            // follows the same rule.
            binding.vehicleType.text = if (it in vehicleTypes.indices)
                vehicleTypes[it] else ""
        }

        ticket.sector?.let {

            val vehicleSectors = resources.getStringArray(R.array.vehicle_sector)

            binding.vehicleSector.text = if (it in vehicleSectors.indices) vehicleSectors[it] else ""
        }

        binding.vehiclePlate.setOnClickListener {
            Utils.copyToClipboard(binding.vehiclePlate.text.toString(), this)
        }

        // Emissions
        if (ticket.country.equals(ES, true) || ticket.country.equals(DE, true)) {
            // An emissions value of 0 shows the text view in place of the badge. A null value goes
            // to the else branch and sets no image.
            if (ticket.emissions != null && ticket.emissions == 0) {
                binding.emissionType.visibility = View.GONE
                binding.vehicleEmissions.visibility = View.VISIBLE
            } else {
                binding.vehicleEmissions.visibility = View.GONE

                // Spain maps codes 1 to 4 and Germany maps 1 to 5; any other code keeps whatever
                // image the layout holds.
                if (ticket.country.equals(ES, ignoreCase = true)) {
                    when (ticket.emissions) {
                        1 -> binding.emissionType.setImageResource(R.drawable.emissions_b)
                        2 -> binding.emissionType.setImageResource(R.drawable.emissions_c)
                        3 -> binding.emissionType.setImageResource(R.drawable.emissions_e)
                        4 -> binding.emissionType.setImageResource(R.drawable.emissions_o)
                    }
                } else if (ticket.country.equals(DE, ignoreCase = true)) {
                    when (ticket.emissions) {
                        1 -> binding.emissionType.setImageResource(R.drawable.emissions_2)
                        2 -> binding.emissionType.setImageResource(R.drawable.emissions_3)
                        3 -> binding.emissionType.setImageResource(R.drawable.emissions_4)
                        4 -> binding.emissionType.setImageResource(R.drawable.emissions_5)
                        5 -> binding.emissionType.setImageResource(R.drawable.emissions_6)
                    }
                }
            }
        } else
            binding.vehicleBoxEmissions.visibility = View.GONE

        // Usage
        if (ticket.pmr) {
            // PMR takes priority over the usage value, and in this case the sector box is hidden
            // as well.
            binding.vehicleBoxSector.visibility = View.GONE
            binding.vehicleUsage.setText(R.string.pmr)
        } else {
            when (ticket.usage) {
                PROFESSIONAL -> binding.vehicleUsage.setText(R.string.switch_option01)
                PERSONAL -> {
                    binding.vehicleUsage.setText(R.string.switch_option02)
                    binding.vehicleBoxSector.visibility = View.GONE
                }
            }
        }

        // Runs after the usage block, so an authorized ticket always replaces the PMR or usage
        // text, e.g. "<authorized label> (Name)" when a name is present.
        if (ticket.authorized) {
            if (ticket.authorizedName != null && ticket.authorizedName.isNotEmpty())
                binding.vehicleUsage.text = String.format(
                    "%s (%s)",
                    getString(R.string.parking_exception_authorized),
                    ticket.authorizedName
                )
            else
                binding.vehicleUsage.setText(R.string.parking_exception_authorized)
        }

        // Ticket
        val startTime = String.format(
            "%s %sh", dateFormatter.format(ticket.timeStart), timeFormatter.format(
                ticket.timeStart
            )
        )
        // Built the same way as startTime: a date, a space, then the time with an "h" suffix.
        val limitTime = String.format(
            "%s %sh", dateFormatter.format(ticket.timeLimit), timeFormatter.format(
                ticket.timeLimit
            )
        )

        binding.timeStart.text = startTime
        binding.timeLimit.text = limitTime
        binding.areaCode.text = ticket.areaCode
        binding.areaCity.text = ticket.cityName
        binding.areaType.text = ticket.areaType
        binding.areaAddress.text = ticket.address
        binding.areaTimetable.text = Utils.textTimeTable(ticket.timeTable, this)

        if (ticket.timeFinish != null) {

            // Both values are epoch milliseconds. A start of 1,000 and a finish of 3,601,000 give
            // 3,600,000 ms, one hour, for textFromMillis.
            val diff = ticket.timeFinish - ticket.timeStart
            binding.textDuration.text = Utils.textFromMillis(diff, this)

        } else {

            binding.textDuration.text = getString(R.string.ticket_in_progress)
        }

        // timeMax is passed straight to textFromMillis, so it is read as a duration in
        // milliseconds.
        binding.timeMax.text = Utils.textFromMillis(ticket.timeMax, this)

        if(areaId.isNullOrEmpty()){
            binding.openReport.visibility = View.GONE
        }else{
            binding.openReport.visibility = View.VISIBLE
            // The listener reads areaId again when clicked and sends the plate of the ticket this
            // call received.
            binding.openReport.setOnClickListener {areaId?.let {
                id -> openReport(id, ticket.plate, areaCode.orEmpty())
            } }
        }

        // The nullable flags are compared with == true, so a null value counts as false and hides
        // the layout.
        if(ticket.needsValidation == true){
            binding.layoutValidation.visibility = View.VISIBLE
            binding.chkDoubleValidation.isChecked = ticket.isValidated == true
        }
        else{
            binding.layoutValidation.visibility = View.GONE
        }

        if(ticket.isSanctionated == true){

            binding.layoutSanctions.visibility = View.VISIBLE
            // Inside this branch the flag is already true, so the checkbox is always checked here.
            binding.chkSanction.isChecked = ticket.isSanctionated == true
            binding.txtDateSanction.text =  Utils.formatDate(ticket.sanctionDate)
        }
        else{
            binding.layoutSanctions.visibility = View.GONE
        }


    }

    private fun openReport(id: String, licPlate : String, areaCode: String) {

        // The same number is written as a literal in onPermissionsGranted; the two must stay
        // equal, or a granted request will not open the report.
        val REQUEST_CODE = 150

        // The report screen opens only when every permission in the set is already granted;
        // otherwise the request is made with code 150 and onPermissionsGranted opens it.
        if (EasyPermissions.hasPermissions(this,  *reportPerms)) {
            val intent = Intent(this, CreateReportActivity::class.java)
            // The extra keys have to match what CreateReportActivity reads.
            intent.putExtra("AREA_ID", id)
            intent.putExtra("NUM_LIC_PLATE", licPlate)
            intent.putExtra("AREA_CODE", areaCode)
            startActivity(intent)
        } else {
            EasyPermissions.requestPermissions(
                this, getString(R.string.permision_dialog_description),
                REQUEST_CODE, *reportPerms
            )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // This can fire when only part of the set was granted, so the report opens only once all
        // of it is held, through the button's own listener.
        if (requestCode == 150 && EasyPermissions.hasPermissions(this, *reportPerms)) {
            // Replaying the click sends the request back through the listener set in callSuccess,
            // so the report extras are built in one place only.
            binding.openReport.performClick()
        }
    }

    /**
     * A denial does nothing; pressing the report button again asks for the permissions again.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }
}
