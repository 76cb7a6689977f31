/*
 * Binds a SanctionViewModel and an isCancel flag to the add-photos report layout: the cancel
 * button, a progress bar and nine sanction-detail views. Each input owns a bit in mDirtyFlags.
 * Setters and LiveData callbacks set bits and request a rebind, and executeBindings later takes
 * and clears those bits and rewrites only the view groups whose masks match. The response and
 * sanDetail LiveData are observed as local fields 0 and 1; they are registered inside
 * executeBindings and reported back through onFieldChange. After construction, every flag update
 * happens inside synchronized(this).
 */
package com.dalsavik.agent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsavik.agent.BR;
import com.dalsavik.agent.R;

public class ActivityAddPhotosReportBindingImpl extends ActivityAddPhotosReportBinding {

    /**
     * There are no included sub-layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the ids of views reached only by id to their slot in the bindings array. Slots 0 to
        // 11 are absent because those views are located by tag, as the setTag(null) calls in the
        // constructor show.
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, frameLayout2 lands in slot 12, which the constructor casts to LinearLayout.
        sViewsWithIds.put(R.id.frameLayout2, 12);
        sViewsWithIds.put(R.id.btn_drawer, 13);
        sViewsWithIds.put(R.id.title, 14);
        sViewsWithIds.put(R.id.titlePlate, 15);
        sViewsWithIds.put(R.id.titleZone, 16);
        sViewsWithIds.put(R.id.titleCity, 17);
        sViewsWithIds.put(R.id.titleZoneCode, 18);
        sViewsWithIds.put(R.id.titleAddress, 19);
        sViewsWithIds.put(R.id.titlePhotos, 20);
        sViewsWithIds.put(R.id.separator, 21);
        sViewsWithIds.put(R.id.titleReportType, 22);
        sViewsWithIds.put(R.id.titleLimitCancel, 23);
        sViewsWithIds.put(R.id.separator2, 24);
        sViewsWithIds.put(R.id.txtPhotos, 25);
        sViewsWithIds.put(R.id.list, 26);
        sViewsWithIds.put(R.id.showTicket, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityAddPhotosReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 28-element array (slots 0 to 27), which the
        // private constructor then reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Each bindings[i] is cast to the type of the matching parent-constructor parameter, and the
     * parameter order decides which field a view fills; for example, bindings[11] becomes cancel.
     */
    private ActivityAddPhotosReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of local observed fields: viewModel.response (0) and viewModel.sanDetail
        // (1).
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.ProgressBar) bindings[1]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[24]
            , (com.google.android.material.button.MaterialButton) bindings[27]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Resets the tags that located slots 0 to 11, leaving those views with null tags.
        this.cancel.setTag(null);
        // Slot 0 is the layout root, a ConstraintLayout that has no public field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pgbLoading.setTag(null);
        this.txtTypeReport.setTag(null);
        this.valueAddress.setTag(null);
        this.valueCity.setTag(null);
        this.valueLimitReport.setTag(null);
        this.valuePhotos.setTag(null);
        this.valuePlate.setTag(null);
        this.valueTypeReport.setTag(null);
        this.valueZone.setTag(null);
        this.valueZoneCode.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding(root) can find it later.
        setRootTag(root);
        // Schedules a first full pass so the views reflect the variables even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x10 is part of every mask executeBindings tests
                // (0x14, 0x19, 0x1a, 0x1b), so no overwritten bit is lost. It also replaces the
                // field's all-ones starting value.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit waits for executeBindings; there are no included bindings to
     * consult.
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
     * Used by callers that only know a BR id. Values are cast unchecked, so a wrong type throws
     * ClassCastException, and any id other than isCancel or viewModel returns false without
     * setting anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isCancel == variableId) {
            setIsCancel((Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.dalsavik.agent.ui.create_report.SanctionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x4, which only mask 0x14 contains, so the next pass touches just the cancel
     * button.
     */
    public void setIsCancel(@Nullable Boolean IsCancel) {
        this.mIsCancel = IsCancel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Property observers are notified here, but the views change only when executeBindings
        // runs.
        notifyPropertyChanged(BR.isCancel);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is in masks 0x19 and 0x1a, so a new view model re-reads and re-registers both
     * LiveData fields but leaves the cancel button alone.
     */
    public void setViewModel(@Nullable com.dalsavik.agent.ui.create_report.SanctionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Routes a change from a registered local field; the ids match the updateLiveDataRegistration
     * slots in executeBindings. Unknown ids return false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelResponse((androidx.lifecycle.LiveData<com.dalsavik.agent.network.networkadapter.NetworkResponse<java.lang.Object, java.lang.Object>>) object, fieldId);
            case 1 :
                return onChangeViewModelSanDetail((androidx.lifecycle.MutableLiveData<com.dalsavik.agent.entities.SanctionDetail>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelResponse(androidx.lifecycle.LiveData<com.dalsavik.agent.network.networkadapter.NetworkResponse<java.lang.Object, java.lang.Object>> ViewModelResponse, int fieldId) {
        // fieldId 0 is a new LiveData value: setting 0x1 and returning true lets ViewDataBinding
        // queue a rebind that refreshes the progress bar.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSanDetail(androidx.lifecycle.MutableLiveData<com.dalsavik.agent.entities.SanctionDetail> ViewModelSanDetail, int fieldId) {
        // Same pattern with bit 0x2, which refreshes every sanction-detail view.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * One snapshot of the dirty bits decides which of three groups gets written: the cancel
     * button, the progress bar or the detail views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives mid-pass sets
        // fresh bits and its own rebind request instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once so the whole pass works from a single value even if a setter
        // runs meanwhile.
        java.lang.Boolean isCancel = mIsCancel;
        com.dalsavik.agent.ui.create_report.SanctionViewModel viewModel = mViewModel;
        // These defaults are what the views receive when a source is null: null text, a photo
        // count of 0, and false for isCancel.
        com.dalsavik.agent.entities.SanctionDetail viewModelSanDetailGetValue = null;
        java.util.Date viewModelSanDetailGetValueSanctionDate = null;
        java.lang.String viewModelSanDetailGetValueCityName = null;
        java.lang.String viewModelSanDetailGetValueLicensePlate = null;
        java.lang.String viewModelSanDetailGetValueSanctionTypeName = null;
        java.lang.String viewModelSanDetailGetValueAddress = null;
        java.lang.String viewModelSanDetailGetValueAreaCode = null;
        java.lang.String stringFormatValuePhotosResourcesGetStringRString = null;
        androidx.lifecycle.MutableLiveData<com.dalsavik.agent.entities.SanctionDetail> viewModelSanDetail = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsCancel = false;
        int viewModelSanDetailGetValuePhotoNumber = 0;
        java.lang.String viewModelSanDetailGetValueAreaType = null;
        java.util.Date viewModelSanDetailGetValueCancellationDeadline = null;
        androidx.lifecycle.LiveData<com.dalsavik.agent.network.networkadapter.NetworkResponse<java.lang.Object, java.lang.Object>> viewModelResponse = null;
        com.dalsavik.agent.network.networkadapter.NetworkResponse viewModelResponseGetValue = null;

        if ((dirtyFlags & 0x14L) != 0) {
            // safeUnbox turns a null isCancel into false.
            androidxDatabindingViewDataBindingSafeUnboxIsCancel = androidx.databinding.ViewDataBinding.safeUnbox(isCancel);
        }
        // 0x1b is 0x19 | 0x1a, so this single test skips both LiveData blocks when neither is
        // dirty.
        if ((dirtyFlags & 0x1bL) != 0) {


            // 0x19 is response 0x1 | viewModel 0x8 | full 0x10. Example: after only setViewModel,
            // dirtyFlags is 0x8, and 0x8 & 0x19 = 0x8, so this block runs.
            if ((dirtyFlags & 0x19L) != 0) {

                    viewModelResponse = null;
                if (viewModel != null) {
                    // read viewModel.response
                    viewModelResponse = viewModel.getResponse();
                }
                // Registers slot 0 on the current LiveData; passing null drops the earlier
                // registration, so a replaced view model's LiveData no longer triggers rebinds.
                updateLiveDataRegistration(0, viewModelResponse);


                // A null LiveData leaves the value null, and that null is what the progress-bar
                // adapter receives.
                if (viewModelResponse != null) {
                    // read viewModel.response.getValue()
                    viewModelResponseGetValue = viewModelResponse.getValue();
                }
            }
            // 0x1a is sanDetail 0x2 | viewModel 0x8 | full 0x10.
            if ((dirtyFlags & 0x1aL) != 0) {


                    viewModelSanDetail = null;
                if (viewModel != null) {
                    // read viewModel.sanDetail
                    viewModelSanDetail = viewModel.getSanDetail();
                }
                // Slot 1 registration, matching case 1 in onFieldChange.
                updateLiveDataRegistration(1, viewModelSanDetail);


                if (viewModelSanDetail != null) {
                    // read viewModel.sanDetail.getValue()
                    viewModelSanDetailGetValue = viewModelSanDetail.getValue();
                }


                // Without a detail value, every string and date stays null and photoNumber stays
                // 0. The photo text is still formatted from R.string.attachPhotosFormat: with 0
                // here, or with 3 when getPhotoNumber returns 3.
                if (viewModelSanDetailGetValue != null) {
                    // read viewModel.sanDetail.getValue().cityName
                    viewModelSanDetailGetValueCityName = viewModelSanDetailGetValue.getCityName();
                    // read viewModel.sanDetail.getValue().areaCode
                    viewModelSanDetailGetValueAreaCode = viewModelSanDetailGetValue.getAreaCode();
                    // read viewModel.sanDetail.getValue().photoNumber
                    viewModelSanDetailGetValuePhotoNumber = viewModelSanDetailGetValue.getPhotoNumber();
                    // read viewModel.sanDetail.getValue().areaType
                    viewModelSanDetailGetValueAreaType = viewModelSanDetailGetValue.getAreaType();
                    // read viewModel.sanDetail.getValue().cancellationDeadline
                    viewModelSanDetailGetValueCancellationDeadline = viewModelSanDetailGetValue.getCancellationDeadline();
                    // read viewModel.sanDetail.getValue().sanctionTypeName
                    viewModelSanDetailGetValueSanctionTypeName = viewModelSanDetailGetValue.getSanctionTypeName();
                    // read viewModel.sanDetail.getValue().licensePlate
                    viewModelSanDetailGetValueLicensePlate = viewModelSanDetailGetValue.getLicensePlate();
                    // read viewModel.sanDetail.getValue().address
                    viewModelSanDetailGetValueAddress = viewModelSanDetailGetValue.getAddress();
                    // read viewModel.sanDetail.getValue().sanctionDate
                    viewModelSanDetailGetValueSanctionDate = viewModelSanDetailGetValue.getSanctionDate();
                }


                // format the photo count with viewModel.sanDetail.getValue().photoNumber
                stringFormatValuePhotosResourcesGetStringRString = java.lang.String.format(valuePhotos.getResources().getString(R.string.attachPhotosFormat), viewModelSanDetailGetValuePhotoNumber);
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Receives the unboxed flag, so a null isCancel arrives as false.
            com.dalsavik.agent.bindingadapters.BindingAdaptersKt.bindIsGone(this.cancel, androidxDatabindingViewDataBindingSafeUnboxIsCancel);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Receives the raw NetworkResponse value, which is null when the view model, the
            // LiveData or its value is absent.
            com.dalsavik.agent.bindingadapters.BindingAdaptersKt.bindLoadingIsGone(this.pgbLoading, viewModelResponseGetValue);
        }
        // All nine detail views update together on any sanDetail, viewModel or full-refresh
        // change.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTypeReport, viewModelSanDetailGetValueSanctionTypeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueAddress, viewModelSanDetailGetValueAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueCity, viewModelSanDetailGetValueCityName);
            // The two Date fields go through the dateTime adapter: cancellationDeadline here and
            // sanctionDate for valueTypeReport below. The other views use plain setText.
            com.dalsavik.agent.bindingadapters.BindingAdaptersKt.dateTime(this.valueLimitReport, viewModelSanDetailGetValueCancellationDeadline);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valuePhotos, stringFormatValuePhotosResourcesGetStringRString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valuePlate, viewModelSanDetailGetValueLicensePlate);
            com.dalsavik.agent.bindingadapters.BindingAdaptersKt.dateTime(this.valueTypeReport, viewModelSanDetailGetValueSanctionDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueZone, viewModelSanDetailGetValueAreaType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueZoneCode, viewModelSanDetailGetValueAreaCode);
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
