/*
 * Shows the vehicle detail layout as a screen that slides up from the bottom and slides back down
 * when it ends. The toolbar's home button, drawn as a close icon with no title, ends the screen
 * through finish. Tapping the parking box opens DetailParkingScreen with no extras.
 */
package com.dalsavik.agent.ui.feature_vehicle_detail

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.dalsavik.agent.R
import com.dalsavik.agent.ViewBinderUtils
import com.dalsavik.agent.ui.feature_detail_parking.DetailParkingScreen

class VehicleDetailScreen : AppCompatActivity() {
    private val toolbar by ViewBinderUtils.bind<Toolbar>(this, R.id.toolbar)
    private val boxParking by ViewBinderUtils.bind<LinearLayout>(this, R.id.box_parking)

    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Entry animation: the new screen slides in from below while the previous one stays still.
        overridePendingTransition(R.anim.slide_in_from_down, R.anim.no_animation);
        setContentView(R.layout.screen_vehicle_detail)
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.icon_close_light)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        boxParking.setOnClickListener {
            startActivity(Intent(this, DetailParkingScreen::class.java))
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the slide-down exit replaces the default transition on every
        // path that ends this screen through finish, including the home button below.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_to_down)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else ->
                super.onOptionsItemSelected(item)
        }
    }
}
