/*
 * Backs the sanction screens: creating a sanction with its photos, uploading further photos,
 * fetching a preview or a detail, and cancelling. Each public method sets response to Loading on
 * the calling thread, then runs the repository call on the IO dispatcher and reports through
 * LiveData fields and the base class's status, response and error. The photos list is the shared
 * state: the screen must fill it before createSanction or addPhotos, which both read photos.value
 * as it stands when their coroutine runs. addPhotos then marks each file through uploadedPhoto and
 * ends with finishUploadPhotos.
 */
package com.dalsavik.agent.ui.create_report

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalsavik.agent.commons.BaseViewModel
import com.dalsavik.agent.entities.ApiImage
import com.dalsavik.agent.entities.CancelSanction
import com.dalsavik.agent.entities.CreateSanction
import com.dalsavik.agent.entities.CreateSanctionResponse
import com.dalsavik.agent.entities.PhotoSanctionResponse
import com.dalsavik.agent.entities.SanctionDetail
import com.dalsavik.agent.entities.SanctionPhoto
import com.dalsavik.agent.entities.SanctionPreviewViewModel
import com.dalsavik.agent.network.networkadapter.NetworkResponse
import com.dalsavik.agent.repository.RestRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The repository defaults to the shared RestRepository instance, and a different one can be passed
 * in through the constructor.
 */
class SanctionViewModel (
    private val repo: RestRepository = RestRepository.getInstance()): BaseViewModel() {

    /**
     * The images picked for the sanction, each with its file path in urlImage and upload flags
     * read by createSanction and addPhotos.
     */
    val photos = MutableLiveData<ArrayList<ApiImage>>()
    val sanDetail = MutableLiveData<SanctionDetail>()
    val errorMessage = MutableLiveData<String>()
    val sanctionId = MutableLiveData<String>()
    val cancelOk = MutableLiveData<Boolean>()
    val uploadFail = MutableLiveData<Boolean>()
    /**
     * Holds one path-to-result entry per set, never the whole batch, so observers must keep their
     * own running tally.
     */
    val uploadedPhoto = MutableLiveData<HashMap<String,Boolean>>()
    val sanDetailPreview = MutableLiveData<SanctionPreviewViewModel>()
    val finishUploadPhotos = MutableLiveData<Boolean>()


    /**
     * postValue delivers the empty list later on Main, so a create or add call started right after
     * can still read the old list.
     */
    fun clearViewModelPhotos() {
       photos.postValue(arrayListOf())
    }

    fun createSanction(sanction: CreateSanction){
        // Setting value directly requires the main thread, so every public method here must be
        // called from Main.
        response.value = NetworkResponse.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Only photos whose fromNew is false are sent. If photos was never set, the
                // exception is caught below and reported as a failure.
                val listPhotos = photos.value!!.filter { !it.fromNew }
                for (item in listPhotos){
                    // Appends to the caller's list, so reusing the same CreateSanction adds the images
                    // again. NO_WRAP keeps each image on a single line.
                    sanction.photos.add(Base64.encodeToString(File(item.urlImage).readBytes(), Base64.NO_WRAP))
                }
                val resp = repo.createSanction(sanction)
                if (resp is NetworkResponse.Success) {
                    val sConf = resp.body as CreateSanctionResponse
                    // A non-empty id is the only case treated as success; the id is then posted
                    // for the screen to use.
                    if (!sConf.sanctionId.isNullOrEmpty()) {
                        sanctionId.postValue(sConf.sanctionId)
                        status.postValue(REST_CUD.SUCCESS)
                    } else {
                        // When the server explains the failure, only the message is posted and
                        // status, uploadFail and response still go out as below, with status left
                        // unchanged.
                        if(!sConf.error?.description.isNullOrEmpty()){
                            errorMessage.postValue(sConf.error?.description)
                        }else{
                            status.postValue(REST_CUD.FAIL)
                            uploadFail.postValue(true)
                        }
                    }
                }else{
                    status.postValue(REST_CUD.FAIL)
                    uploadFail.postValue(true)
                }
                // Posted on every path that does not throw, so observers get the raw result even
                // after a server-side error.
                response.postValue(resp)
            } catch (e: Exception) {
                e.printStackTrace()
                status.postValue(REST_CUD.FAIL)
                uploadFail.postValue(true)
                response.postValue(NetworkResponse.UnknownError(e))
            }

        }

    }

    fun addPhotos(idSanction: String) {
        response.value = NetworkResponse.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Photos are uploaded one at a time, in list order, each waiting for the previous
                // request to finish.
                val listImages = photos.value!!.filter { !it.fromNew }
                for (item in listImages) {
                    // Only true skips a photo; false or null means it is sent, so calling again
                    // after a partial failure resends just the failed ones.
                    if (item.isUploaded==true) continue
                    val sPhoto = SanctionPhoto(
                        idSanction,
                        Base64.encodeToString(File(item.urlImage).readBytes(), Base64.NO_WRAP)
                    )
                    val resp = repo.addPhotoToSanction(sPhoto)
                    // Branch order matters: a Success carrying a photo id wins even if an error is
                    // also present, and a Success with neither an id nor a description falls to
                    // else and counts as failed.
                    when {
                        (resp is NetworkResponse.Success && !(resp.body as PhotoSanctionResponse).data?.sanctionPhotoId.isNullOrEmpty()) -> {
                            // Each result is set on Main as a one-entry map keyed by the file path, so
                            // observers see every one (postValue would keep only the last).
                            withContext(Dispatchers.Main) { uploadedPhoto.value = hashMapOf(item.urlImage to true) }
                        }
                        (resp is NetworkResponse.Success && !(resp.body as PhotoSanctionResponse).error?.description.isNullOrEmpty()) -> {
                            withContext(Dispatchers.Main) { uploadedPhoto.value = hashMapOf(item.urlImage to false) }
                            errorMessage.postValue((resp.body as PhotoSanctionResponse).error?.description)
                        }else -> {
                            withContext(Dispatchers.Main) { uploadedPhoto.value = hashMapOf(item.urlImage to false) }
                        }
                    }
                }
                // Clears response once the loop ends rather than posting a final result, because
                // per-photo outcomes went through uploadedPhoto.
                response.postValue(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Sits outside the try, so it is posted even when reading a file or a request throws
            // partway through.
            finishUploadPhotos.postValue(true)
        }
    }

    /**
     * Fetches what the server would record for this plate and area before a sanction is created.
     */
    fun getSanctionPreview(licensePlate: String, areaId: String){
        response.value = NetworkResponse.Loading
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repo.previewSanction(licensePlate,areaId)
            if(resp is NetworkResponse.Success){
                if(!(resp.body).error?.description.isNullOrEmpty()){
                    errorMessage.postValue((resp.body).error?.description.toString())
                }else{
                    val item = (resp.body).data
                    val info = item?.infoSanctionAuto
                    // Only automatic sanction types produce a preview; anything else is an error.
                    if (item != null && !item.useSanctionTypesManual && info != null) {
                        val sanct = SanctionPreviewViewModel()
                        sanct.sanctionType = info.sanctionType.name
                        sanct.licensePlate = info.commonData.licensePlate
                        sanct.areaType = info.commonData.areaType
                        sanct.areaCode = info.commonData.areaCode
                        sanct.address = info.commonData.address
                        sanDetailPreview.postValue(sanct)
                    } else {
                        error.postValue(Error())
                    }
                }
                // Any Success counts as SUCCESS here, even when the body held an error or no
                // usable preview.
                status.postValue(REST_CUD.SUCCESS)
            }else{
                // A failure body's description is shown as the server wrote it; other failures
                // give the general error.
                val description = if (resp is NetworkResponse.ApiError) resp.body.error?.description else null
                if (!description.isNullOrEmpty()) errorMessage.postValue(description) else error.postValue(Error())
                status.postValue(REST_CUD.FAIL)
            }
            response.postValue(resp)
        }
    }

    /**
     * On failure nothing but status and response report it; no message is posted.
     */
    fun getSanctionDetail(sanction: String) {
        response.value = NetworkResponse.Loading
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repo.getSanctionDetail(sanction)
            if(resp is NetworkResponse.Success){
                sanDetail.postValue(resp.body)
                status.postValue(REST_CUD.SUCCESS)
            }else{
                status.postValue(REST_CUD.FAIL)
            }
            response.postValue(resp)
        }
    }


    fun cancelSanction(sanctionId: String) {
        response.value = NetworkResponse.Loading
        viewModelScope.launch(Dispatchers.IO) {
            val data = CancelSanction()
            data.sanctionId = sanctionId
            // The cancel reason is always this fixed text, not user input.
            data.reason = "App PKUN Control"
            val resp = repo.cancelSanction(data)
            if(resp is NetworkResponse.Success){
                // cancelOk gets false on failure as well, so observers can tell a refused cancel
                // from one still pending.
                cancelOk.postValue(true)
                status.postValue(REST_CUD.SUCCESS)
            }else{
                cancelOk.postValue(false)
                status.postValue(REST_CUD.FAIL)
            }
            response.postValue(resp)
        }

    }


}
