/*
 * Lets a user attach photos to one sanction: it picks or captures images, compresses and
 * time-stamps them, keeps a gallery copy and a Room row for each, and hands uploads to
 * SanctionViewModel. Control runs pickPicture, which checks permissions, then selectImage, then
 * onActivityResult, then compress, then saveImageToExternalStorage and finally
 * saveImageToDatabase. The list in vm.photos is the shared state: every change is posted there,
 * and its observer feeds PhotoAdapter and keeps a trailing empty slot for adding more. The Room
 * database is built in onCreateDialog, which must run before any load, save or delete, and it is
 * closed in onDestroy.
 */
package com.dalsavik.agent.ui.create_report

import android.Manifest
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.Room
import com.dalsavik.agent.Constants
import com.dalsavik.agent.R
import com.dalsavik.agent.databinding.FragmentDialogAddPhotoBinding
import com.dalsavik.agent.entities.ApiImage
import com.dalsavik.agent.entities.RoomImage
import com.dalsavik.agent.utils.ImgUtils
import com.dalsavik.agent.utils.watermark.RubberStamp
import com.dalsavik.agent.utils.watermark.RubberStampConfig
import com.dalsavik.agent.utils.watermark.RubberStampPosition
import com.dalsavik.agent.widgets.AppDatabase
import id.zelory.compressor.Compressor
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pub.devrel.easypermissions.EasyPermissions

class AddPhotoDialog : DialogFragment(), OnDelete, EasyPermissions.PermissionCallbacks {
    /**
     * Count of photos the sanction already holds, read from the NUM_PICTURES argument; it lowers
     * the number of free slots and is added to the counter text.
     */
    private var photoNumber: Int = 0
    internal val vm: SanctionViewModel by viewModels()
    private var _binding: FragmentDialogAddPhotoBinding? = null
    /**
     * Valid only between onCreateDialog and onDestroyView, which clears the backing field; reading
     * it outside that window throws.
     */
    private val binding get() = _binding!!
    private var selectedImageURI: Uri? = null
    private val PICK_IMAGE = 1
    lateinit var adapter: PhotoAdapter
    private var permissionsNeeded: MutableList<String>? = null
    /**
     * Target file for a camera capture, set in selectImage and read back in onActivityResult when
     * no content Uri is returned.
     */
    private var image: File? = null
    private lateinit var db: AppDatabase
    internal var sanctionId = ""

    var listener: DialogCloseListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogTransparent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = FragmentDialogAddPhotoBinding.inflate(LayoutInflater.from(requireContext()))
        binding.viewModel = vm
        binding.lifecycleOwner = this

        // Arguments come from newInstance; a missing sanction id becomes an empty string, which is
        // also the key used for the Room queries.
        sanctionId = arguments?.getString("SANCTION_ID", "").toString()
        photoNumber = arguments?.getInt("NUM_PICTURES", 0)!!
        binding.txtPhotos.text = TextUtils.concat(
            context?.getString(R.string.sanction_num_photos_dialog, photoNumber, Constants.MAX_PICTURES)
        )
        val rvManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.list.layoutManager = rvManager
        adapter = PhotoAdapter(vm, this, this, photoNumber)
        binding.list.adapter = adapter
        db = Room.databaseBuilder(
            requireContext(),
            AppDatabase::class.java, "DDBB_PKN"
        ).build()

        // The shared list is emptied before the stored rows are loaded, so photos from an earlier
        // dialog do not mix with this sanction's.
        vm.clearViewModelPhotos()
        loadFromDatabase()

        binding.btnClose.setOnClickListener {
            listener?.onDialogClose()
            dismiss()
        }
        binding.btnAddPhoto.setOnClickListener {
            // The overlay blocks input for the whole upload and is hidden again only when
            // finishUploadPhotos fires.
            binding.layoutDisabled.visibility = View.VISIBLE
            adapter.resetImgStatusAndLoading()
            vm.addPhotos(sanctionId)
        }

        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(binding.root)

        subscribeUI()

        val dialog: Dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        // Replaces the window background once the dialog starts, so this drawable wins over the
        // transparent one set during creation.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.background_dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // A write still under way when the dialog closes opens the database again.
        if (::db.isInitialized) db.close()
    }

    fun subscribeUI() {
        // The list is changed in place before it is submitted, and notifyDataSetChanged forces a
        // full redraw, because the same instance may come back.
        vm.photos.observe(this) { listImages ->

            // Keeps an empty "add" slot at the end while more photos are allowed
            if (listImages.size < Constants.MAX_PICTURES - photoNumber) {
                // A slot is added only when the last entry is not already one, so repeated
                // emissions do not stack empty slots.
                if (listImages.isEmpty() || !listImages.last().fromNew)
                    listImages.add(ApiImage(fromNew = true))
            }
            adapter.submitList(listImages)
            adapter.notifyDataSetChanged()
        }
        vm.uploadedPhoto.observe(this) {
            // Only the first map entry is read. The key is the image path and the value is true
            // when that upload succeeded.
            val uri: String? = vm.uploadedPhoto.value?.keys?.first()
            val isError: Boolean? = vm.uploadedPhoto.value?.values?.first()

            uri?.let {
                isError?.let { error ->

                    if (error == true) {
                        // An uploaded photo drops both the Room row and the gallery copy for that
                        // path, when the path is still listed.
                        vm.photos.value?.firstOrNull { it.urlImage == uri }?.let {
                            removeImageFromDatabase(it)
                            File(it.urlImageGallery).delete()
                        }
                    }

                    adapter.updateImgStatus(uri, error)
                }

                binding.txtPhotos.text = TextUtils.concat(
                    context?.getString(
                        R.string.sanction_num_photos_dialog,
                        (vm.photos.value?.count { it.isUploaded == true }?.plus(photoNumber) ?: 0), Constants.MAX_PICTURES
                    )
                )
            }
        }
        vm.finishUploadPhotos.observe(this) {
            binding.layoutDisabled.visibility = View.GONE
        }

    }

    fun pickPicture() {
        permissionsNeeded = ArrayList()
        // On Q and below the picker also asks for both storage permissions; above Q only the
        // camera is needed.
        permissionsNeeded = if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
            mutableListOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else {
            mutableListOf(
                Manifest.permission.CAMERA
            )
        }
        // When anything is missing, the rationale lists only the permissions not yet held, and the
        // whole set is requested again; selectImage then runs from onPermissionsGranted.
        if (!EasyPermissions.hasPermissions(requireContext(), *permissionsNeeded!!.toTypedArray())) {
            val needCamera = permissionsNeeded!!.contains(Manifest.permission.CAMERA)
            val needStorage = permissionsNeeded!!.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
            val needWriteStorage = permissionsNeeded!!.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            var message = ""
            if (needCamera && !EasyPermissions.hasPermissions(requireContext(), Manifest.permission.CAMERA)) {
                message += getString(R.string.permissionCamera) + "\n\n"
            }
            if (needStorage && !EasyPermissions.hasPermissions(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                message += getString(R.string.permissionStorage) + "\n\n"
            }
            if (needWriteStorage && !EasyPermissions.hasPermissions(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                message += getString(R.string.permission_storage_write) + "\n\n"
            }
            EasyPermissions.requestPermissions(this, message, REQUEST_CODE_PERMISSIONS_IMAGES, *permissionsNeeded!!.toTypedArray())
        } else {
            selectImage()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (requestCode == PICK_IMAGE) {
                val selectedImageURI = data?.data

                if (selectedImageURI != null) {
                    this.selectedImageURI = selectedImageURI
                    // ImgUtils turns the picked content Uri into a file path; a null path throws
                    // and ends in the catch below.
                    val path = ImgUtils.getPathFromInputStreamUri(requireContext(), this.selectedImageURI!!)
                    compress(File(path!!))
                } else {
                    // No Uri means the camera path: the file prepared in selectImage is used only
                    // if something was written to it, so a cancelled capture leaves nothing
                    // behind.
                    image?.let {
                        if (File(it.absolutePath).length() > 0) {
                            compress(it)
                        }
                    }
                }
            } else if (requestCode == 600) {
                // A result with this request code carries the file path in the PATH extra; a
                // missing extra throws and is caught below.
                val pathImg = data!!.extras!!.getString("PATH")
                compress(File(pathImg))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openPhoto(p: ApiImage) {
        startActivity(Intent(requireContext(), PhotoZoomActivity::class.java).putExtra("IMAGE", p.urlImage))
    }

    fun compress(file: File) {
        activity?.runOnUiThread { }
        // Taken while the dialog is attached: the work goes on when the dialog closes meanwhile.
        val context = requireContext()
        GlobalScope.launch(Dispatchers.IO) {
            val image = ApiImage()
            // Taken before compressing, so the slot is replaced in the list as it was when the
            // work began.
            val mutableList = vm.photos.value!!
            // Compressor.compress is a suspending call, so it runs on the IO dispatcher and the
            // watermark is applied to its output file.
            val compressedImageFile = Compressor.compress(context, file)
            withContext(Dispatchers.Main) {
                // Draws the stamp and overwrites the compressed file in place, so the path stored
                // next points at the stamped image.
                addWaterMark(compressedImageFile, context)
                image.urlImage = compressedImageFile.absolutePath
                // The last entry, which the observer keeps as the empty add slot, is swapped for
                // the new photo.
                mutableList.removeLast()
                mutableList.add(image)
                // A copy is posted, so observers get a new list instance rather than the one held
                // above.
                vm.photos.postValue(mutableList.toMutableList() as ArrayList<ApiImage>?)
            }

            // Runs on IO after the main-thread block has set urlImage, which this call reads back.
            saveImageToExternalStorage(context, image)

            activity?.runOnUiThread { }
        }
    }

    private fun saveImageToExternalStorage(
        context: Context,
        apiImage: ApiImage
    ): File? {
        // The fraction-of-second field "S" sets apart names made within the same second.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmssS", Locale.getDefault()).format(Date())
        val imageName = "PKN_$timeStamp"
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val imageFile = File(storageDir, imageName)

        val bitmap: Bitmap
        val fos: FileOutputStream
        // A decode or write failure returns null before any MediaStore or Room entry is made, so
        // the photo stays only in the list.
        try {

            val input = FileInputStream(File(apiImage.urlImage))
            bitmap = input.use { BitmapFactory.decodeStream(it) }

            fos = FileOutputStream(imageFile)
            fos.use {
                // This private copy goes under the app's external Pictures directory as JPEG at
                // quality 90; the name has no extension.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
                it.flush()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        val values = ContentValues()
        val externalImageName = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "JPEG_$externalImageName")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

        // RELATIVE_PATH is set only above Q, which puts the file in a Dalsavik subfolder of
        // Pictures.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Dalsavik")
        }
        val external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val resolver = context.contentResolver
        // A second JPEG copy, at quality 100, goes into the shared MediaStore; a null insert skips
        // that write.
        val uri = resolver.insert(external, values)

        if (uri != null) {
            context.contentResolver.openOutputStream(uri).use { outputStream ->
                if (outputStream != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                }
            }
        }

        val cursor = uri?.let {
            context.contentResolver.query(
                it,
                arrayOf(MediaStore.Images.Media.DATA),
                null,
                null,
                null
            )
        }

        try {
            // The DATA column gives the file-system path of the MediaStore entry; it is stored as
            // urlImageGallery and becomes the key for Room deletes.
            val idx = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor?.moveToFirst()
            apiImage.urlImageGallery = cursor?.getString(idx ?: -1).toString()
        } finally {
            cursor?.close()
        }
        saveImageToDatabase(apiImage)
        // Callers ignore the returned private file; the Room row is already queued by then.
        return imageFile
    }

    /**
     * Turns the stored rows for this sanction into list entries; each uses the gallery path for
     * both fields and has fromNew false, so the observer appends one add slot after them.
     */
    private fun loadFromDatabase(){
        CoroutineScope(Dispatchers.IO).launch {
            val listRoomImages = db.imageDao().getAllFromSanction(sanctionId)
            withContext(Dispatchers.Main) {
                val array = arrayListOf<ApiImage>()

                listRoomImages?.forEach {
                    val apiImage = ApiImage()
                    apiImage.urlImage = File(it.imagePathGallery).path
                    apiImage.urlImageGallery = it.imagePathGallery
                    apiImage.fromNew = false
                    array.add(apiImage)
                }

                vm.photos.postValue(array)
            }
        }
    }
    private fun saveImageToDatabase(apiImage: ApiImage) {
        // Stores the gallery path and the compressed file path together under this sanction id.
        val image = RoomImage(0, sanctionId, apiImage.urlImageGallery, apiImage.urlImage, false)
        CoroutineScope(Dispatchers.IO).launch {
            db.imageDao().insertAll(image)
            withContext(Dispatchers.Main) {
            }
        }
    }

    /**
     * Deletes by gallery path, which is the same field loadFromDatabase fills from each row.
     */
    fun removeImageFromDatabase(apiImage: ApiImage) {
        CoroutineScope(Dispatchers.IO).launch {
            db.imageDao().deleteByPath( apiImage.urlImageGallery)
            withContext(Dispatchers.Main) {
            }
        }
    }

    /**
     * Removes the Room row and the gallery file, then drops every entry with the same urlImage and
     * posts a copy of the list.
     */
    override fun onDelete(image: ApiImage) {
        removeImageFromDatabase(image)
        val file = File(image.urlImageGallery)
        file.delete()
        var mutableList = vm.photos.value!!

        mutableList.removeIf { image.urlImage == it.urlImage }
        vm.photos.postValue(mutableList.toMutableList() as ArrayList<ApiImage>?)
        adapter.notifyDataSetChanged()
    }

    private fun selectImage() {
        var galleryIntent = Intent()
        galleryIntent.type = "image/*"
        galleryIntent.action = Intent.ACTION_PICK

        // The capture target goes in the external cache under a name built from Date().toString().
        val root = File(requireContext().externalCacheDir, "DalsavikAgents")
        root.mkdirs()
        image = File(root, Date().toString() + ".jpg")
        val intentPackageUri = Uri.fromFile(image)
        galleryIntent.putExtra(MediaStore.EXTRA_OUTPUT, intentPackageUri)

        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // The camera app gets a FileProvider Uri for the capture target, while the pick intent
        // gets a plain file Uri.
        val uri = FileProvider.getUriForFile(
            requireContext(),
            "com.dalsavik.agent.provider",
            image!!
        )

        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        // ACTION_PICK is the main choice; camera capture and ACTION_GET_CONTENT are added as extra
        // choices, and all results come back with PICK_IMAGE.
        val chooserIntent = Intent.createChooser(galleryIntent, getString(R.string.selectPicture))
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(captureIntent, Intent(Intent.ACTION_GET_CONTENT)))
        chooserIntent.putExtra(MediaStore.EXTRA_OUTPUT, intentPackageUri)

        startActivityForResult(chooserIntent, PICK_IMAGE)
    }

    fun addWaterMark(file: File, context: Context) {
        // The stamp text is the current date and time, formatted with the default locale because
        // none is given.
        val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm")
        val rubberStampConfig = RubberStampConfig.RubberStampConfigBuilder()
        rubberStampConfig.base(BitmapFactory.decodeFile(file.absolutePath))
        rubberStampConfig.rubberStamp(simpleDateFormat.format(Date()))
        rubberStampConfig.rubberStampPosition(RubberStampPosition.BOTTOM_RIGHT)
        rubberStampConfig.alpha(100)
        rubberStampConfig.textColor(Color.BLACK)
        rubberStampConfig.textBackgroundColor(Color.WHITE)
        rubberStampConfig.textSize(90)
        val out = File(file.absolutePath)
        val bo = BufferedOutputStream(FileOutputStream(out))
        // Decodes the file, draws the stamp at the bottom right in black on white, and writes it
        // back over the same file as JPEG at quality 100.
        RubberStamp(context).addStamp(rubberStampConfig.build()).compress(Bitmap.CompressFormat.JPEG, 100, bo)
        bo.close()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == REQUEST_CODE_PERMISSIONS_IMAGES) {
            // The picker opens only when the granted list is as long as the requested one, so a
            // partial grant does nothing here.
            if (permissionsNeeded?.size == perms.size) {
                selectImage()
            }
        }
    }

    /**
     * Lists a rationale line for each denied permission that is one of the three requested kinds,
     * and shows them in a cancellable alert.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        val needCamera = perms.contains(Manifest.permission.CAMERA)
        val needStorage = perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
        val needWriteStorage = perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        var message = ""
        if (needCamera) {
            message += getString(R.string.permissionCamera) + "\n\n"
        }
        if (needStorage) {
            message += getString(R.string.permissionStorage) + "\n\n"
        }
        if (needWriteStorage) {
            message += getString(R.string.permission_storage_write) + "\n\n"
        }
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.dialog_title))
            .setMessage(message)
            .setCancelable(true)
            .show()
    }

    interface DialogCloseListener {
        fun onDialogClose()
    }

    companion object {
        /**
         * The request code is drawn at random once per process, so it stays the same for every
         * request and result in that process.
         */
        private val REQUEST_CODE_PERMISSIONS_IMAGES = Random.nextInt(Constants.MAX_RANDOM)
        private val PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = Random.nextInt(Constants.MAX_RANDOM)
        /**
         * The keys written here are the ones onCreateDialog reads back.
         */
        fun newInstance(sanctionId: String, photoNumber: Int): AddPhotoDialog {
            val bundle = Bundle().apply {
                putString("SANCTION_ID", sanctionId)
                putInt("NUM_PICTURES", photoNumber)
            }
            return AddPhotoDialog().apply {
                arguments = bundle
            }
        }
    }
}
