/*
 * Binds the confirm-report layout to an isCancel Boolean and a SanctionViewModel. Its text views
 * are filled from the view model's sanDetail LiveData, and its progress bar is driven by the view
 * model's response LiveData. The setters and the LiveData callbacks only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes those bits and refreshes just the groups of
 * views whose mask they touch. LiveData changes reach onFieldChange through registration slots 0
 * and 1, which executeBindings sets up, so a new view model is observed only after a rebind
 * registers its LiveData.
 */
package com.dalsavik.agent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalsavik.agent.BR;
import com.dalsavik.agent.R;

public class ActivityConfirmReportBindingImpl extends ActivityConfirmReportBinding {

    /**
     * Null because no included layouts are bound through this class, so mapBindings gets nothing
     * extra to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Views found by id take slots 11 to 24. Slots 0
     * to 10 hold the root and the views that mapBindings locates through their tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout2, 11);
        sViewsWithIds.put(R.id.btn_drawer, 12);
        sViewsWithIds.put(R.id.title, 13);
        sViewsWithIds.put(R.id.titlePlate, 14);
        sViewsWithIds.put(R.id.titleZone, 15);
        sViewsWithIds.put(R.id.titleZoneCode, 16);
        sViewsWithIds.put(R.id.titleAddress, 17);
        sViewsWithIds.put(R.id.titlePhotos, 18);
        sViewsWithIds.put(R.id.separator, 19);
        sViewsWithIds.put(R.id.titleReportType, 20);
        sViewsWithIds.put(R.id.titleLimitCancel, 21);
        sViewsWithIds.put(R.id.separator2, 22);
        sViewsWithIds.put(R.id.btn_add_photo, 23);
        sViewsWithIds.put(R.id.showTicket, 24);
    }
    /**
     * The root ConstraintLayout from slot 0, kept here so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the view tree once and fills an array of 25 (indices 0 to 24), which the
     * private constructor then unpacks.
     */
    public ActivityConfirmReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityConfirmReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, matching registration slots 0 and 1 in
        // executeBindings. Each cast must match the view type found at that index, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[23]
            , (android.widget.ImageButton) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[1]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[22]
            , (com.google.android.material.button.MaterialButton) bindings[24]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags mapBindings used to locate the tagged views, now that each view is held
        // in a field.
        this.cancel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pgbLoading.setTag(null);
        this.txtTypeReport.setTag(null);
        this.valueAddress.setTag(null);
        this.valueLimitReport.setTag(null);
        this.valuePhotos.setTag(null);
        this.valuePlate.setTag(null);
        this.valueTypeReport.setTag(null);
        this.valueZone.setTag(null);
        this.valueZoneCode.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        // Runs last, after every field is assigned, so the first pass of executeBindings sees a
        // fully built object.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs, replacing the all-ones initial value with flag 4 alone. Every
     * mask in executeBindings includes 0x10, so the next pass still refreshes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Stays true from the moment any bit is set until executeBindings swaps mDirtyFlags back to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a variable by its BR id. It returns false for ids this layout does not declare,
     * so callers can tell the variable was ignored. A value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isCancel == variableId) {
            setIsCancel((java.lang.Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.dalsavik.agent.ui.create_report.SanctionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsCancel(@Nullable java.lang.Boolean IsCancel) {
        this.mIsCancel = IsCancel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // binding id of isCancel
        notifyPropertyChanged(BR.isCancel);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.dalsavik.agent.ui.create_report.SanctionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // binding id of viewModel
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * The localFieldId is the slot number passed to updateLiveDataRegistration. Returning true
     * marks the binding dirty so a rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelResponse((androidx.lifecycle.LiveData<com.dalsavik.agent.network.networkadapter.NetworkResponse<Object, Object>>) object, fieldId);
            case 1 :
                return onChangeViewModelSanDetail((androidx.lifecycle.MutableLiveData<com.dalsavik.agent.entities.SanctionDetail>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets flag 0x1 and returns true. Any other id returns false and triggers no
     * rebind.
     */
    private boolean onChangeViewModelResponse(androidx.lifecycle.LiveData<com.dalsavik.agent.network.networkadapter.NetworkResponse<Object, Object>> ViewModelResponse, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Mirrors the response handler for slot 1: fieldId 0 sets flag 0x2, and other ids are ignored.
     */
    private boolean onChangeViewModelSanDetail(androidx.lifecycle.MutableLiveData<com.dalsavik.agent.entities.SanctionDetail> ViewModelSanDetail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock. A setter or LiveData change that arrives
        // during this pass then sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isCancel = mIsCancel;
        java.lang.String photoCountText = null;
        java.util.Date viewModelSanDetailGetCancellationDeadline = null;
        java.util.Date viewModelSanDetailGetSanctionDate = null;
        java.lang.String viewModelSanDetailGetLicensePlate = null;
        com.dalsavik.agent.ui.create_report.SanctionViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.dalsavik.agent.network.networkadapter.NetworkResponse<Object, Object>> viewModelResponse = null;
        java.lang.String viewModelSanDetailGetAreaType = null;
        java.lang.String viewModelSanDetailGetSanctionTypeName = null;
        int viewModelSanDetailGetPhotoNumber = 0;
        com.dalsavik.agent.network.networkadapter.NetworkResponse<Object, Object> viewModelResponseGetValue = null;
        androidx.lifecycle.MutableLiveData<com.dalsavik.agent.entities.SanctionDetail> viewModelSanDetail = null;
        java.lang.String viewModelSanDetailGetAddress = null;
        com.dalsavik.agent.entities.SanctionDetail viewModelSanDetailGetValue = null;
        java.lang.String viewModelSanDetailGetAreaCode = null;
        // Every local starts as null, 0 or false. A null view model or an empty LiveData therefore
        // yields blank inputs for the views rather than a NullPointerException.
        boolean isCancelBoolean = false;

        // safeUnbox turns a null isCancel into false, so an unset variable behaves like false.
        if ((dirtyFlags & 0x14L) != 0) {
            // read isCancel
            isCancelBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isCancel);
        }
        // 0x1b is 0x10 | 0x8 | 0x2 | 0x1. Full invalidation, a new view model or either LiveData
        // change enters this block.
        if ((dirtyFlags & 0x1bL) != 0) {


            // Mask 0x19 covers full invalidation, a new view model or a response change. A
            // sanDetail change (0x2) alone skips this block.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.response
                    viewModelResponse = null;
                if (viewModel != null) {
                    // read viewModel.response
                    viewModelResponse = viewModel.getResponse();
                }
                // Registering in slot 0 routes later changes of this LiveData to onFieldChange
                // case 0, and from there to flag 0x1.
                updateLiveDataRegistration(0, viewModelResponse);
                if (viewModelResponse != null) {
                    // read viewModel.response.getValue()
                    viewModelResponseGetValue = viewModelResponse.getValue();
                }
            }
            // Mask 0x1a covers full invalidation, a new view model or a sanDetail change. The
            // photo text is formatted even when no detail is present. For example, a null
            // getValue() formats count 0, and getPhotoNumber() returning 3 formats 3 into
            // attachPhotosFormat.
            if ((dirtyFlags & 0x1aL) != 0) {



                    // read viewModel.sanDetail
                    viewModelSanDetail = null;
                if (viewModel != null) {
                    // read viewModel.sanDetail
                    viewModelSanDetail = viewModel.getSanDetail();
                }
                // Slot 1 routes sanDetail changes to onFieldChange case 1, and from there to flag
                // 0x2.
                updateLiveDataRegistration(1, viewModelSanDetail);


                if (viewModelSanDetail != null) {
                    // read viewModel.sanDetail.getValue()
                    viewModelSanDetailGetValue = viewModelSanDetail.getValue();
                }


                // When sanDetail holds no value, every text stays null and the photo count stays
                // 0.
                if (viewModelSanDetailGetValue != null) {
                    // read viewModel.sanDetail.getValue().getAreaCode()
                    viewModelSanDetailGetAreaCode = viewModelSanDetailGetValue.getAreaCode();
                    // read viewModel.sanDetail.getValue().getPhotoNumber()
                    viewModelSanDetailGetPhotoNumber = viewModelSanDetailGetValue.getPhotoNumber();
                    // read viewModel.sanDetail.getValue().getAreaType()
                    viewModelSanDetailGetAreaType = viewModelSanDetailGetValue.getAreaType();
                    // read viewModel.sanDetail.getValue().getCancellationDeadline()
                    viewModelSanDetailGetCancellationDeadline = viewModelSanDetailGetValue.getCancellationDeadline();
                    // read viewModel.sanDetail.getValue().getSanctionTypeName()
                    viewModelSanDetailGetSanctionTypeName = viewModelSanDetailGetValue.getSanctionTypeName();
                    // read viewModel.sanDetail.getValue().getLicensePlate()
                    viewModelSanDetailGetLicensePlate = viewModelSanDetailGetValue.getLicensePlate();
                    // read viewModel.sanDetail.getValue().getAddress()
                    viewModelSanDetailGetAddress = viewModelSanDetailGetValue.getAddress();
                    // read viewModel.sanDetail.getValue().getSanctionDate()
                    viewModelSanDetailGetSanctionDate = viewModelSanDetailGetValue.getSanctionDate();
                }


                // read R.string.attachPhotosFormat formatted with the photo count
                photoCountText = java.lang.String.format(valuePhotos.getResources().getString(R.string.attachPhotosFormat), viewModelSanDetailGetPhotoNumber);
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Runs only when flag 2 or 4 is set, passing the unboxed isCancel to bindIsGone.
            com.dalsavik.agent.bindingadapters.BindingAdaptersKt.bindIsGone(this.cancel, isCancelBoolean);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Passes the raw NetworkResponse value to bindLoadingIsGone, including null when there
            // is no view model or no value.
            com.dalsavik.agent.bindingadapters.BindingAdaptersKt.bindLoadingIsGone(this.pgbLoading, viewModelResponseGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTypeReport, viewModelSanDetailGetSanctionTypeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueAddress, viewModelSanDetailGetAddress);
            // The two Date values go through dateTime instead of setText. valueLimitReport gets
            // the cancellation deadline, and valueTypeReport gets the sanction date.
            com.dalsavik.agent.bindingadapters.BindingAdaptersKt.dateTime(this.valueLimitReport, viewModelSanDetailGetCancellationDeadline);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valuePhotos, photoCountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valuePlate, viewModelSanDetailGetLicensePlate);
            com.dalsavik.agent.bindingadapters.BindingAdaptersKt.dateTime(this.valueTypeReport, viewModelSanDetailGetSanctionDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueZone, viewModelSanDetailGetAreaType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueZoneCode, viewModelSanDetailGetAreaCode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.response
        flag 1 (0x2L): viewModel.sanDetail
        flag 2 (0x4L): isCancel
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
