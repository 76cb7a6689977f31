/*
 * Bottom sheet offering two actions on one photo: show opens PhotoZoomActivity full screen, and
 * delete hands the photo to the OnDelete callback. Each action closes the sheet afterwards. The
 * caller must call data before the user can tap either button.
 */
package com.dalsavik.agent.ui.create_report

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dalsavik.agent.databinding.BottomOptionsDialogBinding
import com.dalsavik.agent.entities.ApiImage

class BottomPhotoDialog : BottomSheetDialogFragment() {
    private lateinit var binding: BottomOptionsDialogBinding
    private lateinit var image: ApiImage
    private lateinit var onDelete: OnDelete

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomOptionsDialogBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        // The urlImage goes under the "IMAGE" key, which PhotoZoomActivity reads as a local file
        // path.
        binding.show.setOnClickListener {
            val intent = Intent(requireContext(), PhotoZoomActivity::class.java).apply {
                putExtra("IMAGE", image.urlImage)
            }
            startActivity(intent)
            dismiss()
        }
        binding.delete.setOnClickListener {
            onDelete.onDelete(image)
            dismiss()
        }
        return binding.root
    }

    /**
     * Must run before any tap, since both listeners read these lateinit fields and would throw if
     * they were unset.
     */
    fun data(image: ApiImage, onDelete: OnDelete) {
        this.image = image
        this.onDelete = onDelete
    }

}
