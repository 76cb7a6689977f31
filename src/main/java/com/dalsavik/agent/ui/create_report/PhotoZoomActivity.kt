/*
 * Full-screen view of one photo whose local file path arrives in the "IMAGE" extra, sliding up on
 * open and down on close.
 */
package com.dalsavik.agent.ui.create_report

import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.dalsavik.agent.R
import com.dalsavik.agent.databinding.ActivityPhotoZoomBinding

import java.io.File

class PhotoZoomActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPhotoZoomBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_from_down, R.anim.no_animation)
        binding = ActivityPhotoZoomBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this

        binding.shapeableImagePhoto.apply {
            // Throws if the extra is missing, because each step is forced non-null.
            setImageURI(Uri.fromFile(File(intent!!.extras!!.getString("IMAGE")!!)))
        }

        binding.btnClose.setOnClickListener {
            finish()
        }

        setContentView(binding.root)
    }

    /**
     * Overridden so that every finish, including the one from the close button, plays the
     * slide-down exit.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_to_down)
    }
}
