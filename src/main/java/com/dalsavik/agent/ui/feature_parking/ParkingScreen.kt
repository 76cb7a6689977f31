/*
 * Displays one parking area passed in the launching intent under the key "key_area". After setting
 * the content view it reads that area and, if it is present, fills two containers. The modal gets
 * a ParkResultFragment built from id and name, and the header gets a DetailHeaderFragment built
 * from demo, name, address, photo and id.
 */
package com.dalsavik.agent.ui.feature_parking

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalsavik.agent.R
import com.dalsavik.agent.databinding.ActivityParkingScreenBinding
import com.dalsavik.agent.entities.AreaResponse
import com.dalsavik.agent.ui.feature_detail_header.DetailHeaderFragment
import com.dalsavik.agent.ui.feature_parkresult.ParkResultFragment

class ParkingScreen : AppCompatActivity() {

    private var area: AreaResponse? = null

    private lateinit var binding: ActivityParkingScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityParkingScreenBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Get extra arguments
        val bundle = intent.extras!!
        // A missing key casts to null and leaves both containers empty. The !! above already
        // throws if the intent carries no extras at all.
        area = bundle.getSerializable("key_area") as AreaResponse?

        addFragments()
    }

    /**
     * Add the result and header fragments
     */
    private fun addFragments() {

        area?.let { a ->
            val resultFragment = ParkResultFragment.newInstance(a.id, a.name)
            // Each fragment goes into its own transaction with the same fade animations. commit
            // only schedules the transaction, so both run after onCreate returns.
            val resultTransaction = supportFragmentManager.beginTransaction()
            resultTransaction.setCustomAnimations(
                R.anim.fade_in_small,
                R.anim.fade_out_small
            )
            resultTransaction.replace(R.id.container_modal, resultFragment)
            resultTransaction.commit()

            val headerFragment = DetailHeaderFragment.newInstance(a.demo, a.name, a.address, a.photo, a.id)
            val headerTransaction = supportFragmentManager.beginTransaction()
            headerTransaction.setCustomAnimations(
                R.anim.fade_in_small,
                R.anim.fade_out_small
            )
            headerTransaction.replace(R.id.container_header, headerFragment)
            headerTransaction.commit()
        }

    }

    // Content
    private fun resultContent(area: AreaResponse) {
    }

    // Header
    private fun resultHeader(demo: Boolean, name: String, address: String, photo: String) {
    }

}
