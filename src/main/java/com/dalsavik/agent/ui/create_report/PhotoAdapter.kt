/*
 * Shows a report's photos in a RecyclerView and tracks the upload state of each photo. bind draws
 * each ApiImage from its flags, records every bound photo not marked fromNew in a private list,
 * and routes taps to AddPhotoDialog or OnDelete. updateImgStatus and resetImgStatusAndLoading
 * change the flags of photos in that list and then redraw all rows, so only photos already bound
 * this way can change status.
 */
package com.dalsavik.agent.ui.create_report

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dalsavik.agent.Constants
import com.dalsavik.agent.R
import com.dalsavik.agent.databinding.ItemPhotoBinding
import com.dalsavik.agent.entities.ApiImage

import java.util.ArrayList

class PhotoAdapter(
    var viewModel: SanctionViewModel,
    val dialog: AddPhotoDialog,
    var onDelete: OnDelete,
    var numPictures: Int
) :
    ListAdapter<ApiImage, PhotoAdapter.ItemsViewHolder>(ImageDiffUtil()) {
    /**
     * Holds photos that bind saw with fromNew false, without duplicates; the two status methods
     * read only this list.
     */
    private val list: ArrayList<ApiImage> by lazy {
        ArrayList<ApiImage>()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemsViewHolder {
        val binding = ItemPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemsViewHolder(binding)
    }


    override fun onBindViewHolder(holder: ItemsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


    inner class ItemsViewHolder(val binding: ItemPhotoBinding) : RecyclerView.ViewHolder(binding.root) {
        fun addImageCapturedToList(apiImage: ApiImage, context: Context) {
            //rule for remove duplicate
            if(!list.contains(apiImage)){
                list.add(apiImage)
            }
        }

        fun deleteImageCapturedToList(apiImage: ApiImage) {
            if(list.contains(apiImage)){
                list.remove(apiImage)
            }
        }

        fun bind(item: ApiImage) {
            binding.setClickListener { view ->
                if (view.id == R.id.shapeable_image_photo) {
                    dialog.openPhoto(item)
                } else if (view.id == R.id.addPhoto && itemCount <= Constants.MAX_PICTURES - numPictures) {
                    dialog.pickPicture()

                }
            }

            binding.setItem(item)
            // New entries get no close button; other entries are recorded for status updates and
            // can be removed.
            if (item.fromNew) {
                binding.btnClose.visibility = View.GONE
            }else{
                addImageCapturedToList(item, binding.root.context)
                binding.btnClose.visibility = View.VISIBLE
            }
            // Drops the photo from the tracking list before the owner is told to remove it.
            binding.btnClose.setOnClickListener {
                deleteImageCapturedToList(item)
                onDelete.onDelete(item)
            }

            // Runs after the close-button setup so an uploaded photo ends with its close button
            // hidden. Uploading shows the spinner; otherwise isUploaded true, false or null shows
            // the success icon, the failed icon, or nothing.
            if (item.isUploading == true) {
                binding.pgbLoading.visibility = View.VISIBLE
                binding.imgBtnSucces.visibility = View.GONE
            } else {
                binding.pgbLoading.visibility = View.GONE
                if (item.isUploaded == true) {
                    binding.imgBtnSucces.visibility = View.VISIBLE;
                    binding.imgBtnSucces.setImageDrawable(binding.root.context.getDrawable(R.drawable.upload_success));
                    binding.btnClose.visibility = View.GONE
                } else if (item.isUploaded == false) {
                    binding.imgBtnSucces.visibility = View.VISIBLE;
                    binding.imgBtnSucces.setImageDrawable(binding.root.context.getDrawable(R.drawable.upload_failed));
                } else {
                    binding.imgBtnSucces.visibility = View.GONE
                }
            }

            binding.executePendingBindings()
        }
    }

    /**
     * Rows match by urlImage, so two photos with the same URL count as one item; contents compare
     * with ApiImage's equality.
     */
    class ImageDiffUtil : DiffUtil.ItemCallback<ApiImage>() {
        override fun areItemsTheSame(oldItem: ApiImage, newItem: ApiImage): Boolean {
            return oldItem.urlImage == newItem.urlImage
        }

        override fun areContentsTheSame(oldItem: ApiImage, newItem: ApiImage): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Marks every tracked photo with this URL as finished with the given result, then rebinds all
     * rows.
     */
    fun updateImgStatus(url: String, status: Boolean) {
        for (img in list) {
            if (img.urlImage == url) {
                img.isUploaded = status
                img.isUploading = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Prepares a retry by showing the spinner on any photo not yet uploaded. For example, a failed
     * photo becomes isUploading true with isUploaded null, while an uploaded photo stays as it is.
     */
    fun resetImgStatusAndLoading() {
        for (img in list) {
            if (img.isUploaded != true) {
                img.isUploading = true
            }
            if (img.isUploaded == false) {
                img.isUploaded = null
            }
        }
        notifyDataSetChanged()
    }
}
