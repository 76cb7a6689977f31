/*
 * Binds the create-report layout to one SanctionViewModel and fills five text views from its
 * sanDetailPreview LiveData. setViewModel and the LiveData change callback set dirty bits and
 * request a rebind. executeBindings then takes the bits, re-reads sanDetailPreview, re-registers
 * it in slot 0 and copies five strings into the views. Both masks in executeBindings are 0x7, so
 * any change refreshes all five views together.
 */
package com.dalsavik.agent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalsavik.agent.BR;
import com.dalsavik.agent.R;

public class ActivityCreateReportBindingImpl extends ActivityCreateReportBinding {

    /**
     * Null because the layout binds no included layouts through this class.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View ids take slots 6 to 28. Slots 1 to 5 are the text views found through their tags, and
     * slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 6);
        sViewsWithIds.put(R.id.btn_close, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.txt_area, 9);
        sViewsWithIds.put(R.id.txtPlate, 10);
        sViewsWithIds.put(R.id.llPlate, 11);
        sViewsWithIds.put(R.id.icon_copy, 12);
        sViewsWithIds.put(R.id.editTextPlate, 13);
        sViewsWithIds.put(R.id.iconOCR, 14);
        sViewsWithIds.put(R.id.desc, 15);
        sViewsWithIds.put(R.id.btn_preview, 16);
        sViewsWithIds.put(R.id.layout_expand, 17);
        sViewsWithIds.put(R.id.separator, 18);
        sViewsWithIds.put(R.id.titlePlate, 19);
        sViewsWithIds.put(R.id.titleZone, 20);
        sViewsWithIds.put(R.id.titleZoneCode, 21);
        sViewsWithIds.put(R.id.titleAddress, 22);
        sViewsWithIds.put(R.id.separator2, 23);
        sViewsWithIds.put(R.id.txt_observations, 24);
        sViewsWithIds.put(R.id.input_layout, 25);
        sViewsWithIds.put(R.id.multilineEditText, 26);
        sViewsWithIds.put(R.id.progressBar2, 27);
        sViewsWithIds.put(R.id.sendInfo, 28);
    }

    /**
     * mapBindings fills an array of 29 (indices 0 to 28) from one walk of the view tree.
     */
    public ActivityCreateReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 matches the single registration slot, 0, used in executeBindings. bindings[0] is the
     * root and becomes layoutMain.
     */
    private ActivityCreateReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[13]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[26]
            , (android.widget.ProgressBar) bindings[27]
            , (com.google.android.material.button.MaterialButton) bindings[28]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // layoutMain is the root itself, so its tag is cleared along with those of the five bound
        // text views.
        this.layoutMain.setTag(null);
        this.txtTypeReport.setTag(null);
        this.valueAddress.setTag(null);
        this.valuePlate.setTag(null);
        this.valueZone.setTag(null);
        this.valueZoneCode.setTag(null);
        setRootTag(root);
        // Comes after every field is set, so the first pass sees a complete object.
        invalidateAll();
    }

    /**
     * Writes flag 2 (0x4) outright. That bit lies inside mask 0x7, so the next pass refreshes all
     * views and replaces the all-ones starting value.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True from the time any bit is set until executeBindings resets mDirtyFlags to 0.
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
     * Only BR.viewModel is accepted. Any other id returns false and changes nothing. A value that
     * is not a SanctionViewModel throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.dalsavik.agent.ui.create_report.SanctionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalsavik.agent.ui.create_report.SanctionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // binding id of viewModel
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only registration, so any other localFieldId returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSanDetailPreview((androidx.lifecycle.MutableLiveData<com.dalsavik.agent.entities.SanctionPreviewViewModel>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 sets flag 0x1 and returns true to request a rebind. Other ids are ignored.
     */
    private boolean onChangeViewModelSanDetailPreview(androidx.lifecycle.MutableLiveData<com.dalsavik.agent.entities.SanctionPreviewViewModel> ViewModelSanDetailPreview, int fieldId) {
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

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock keeps any bit set during this pass for the
        // next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSanDetailPreviewGetSanctionType = null;
        java.lang.String viewModelSanDetailPreviewGetLicensePlate = null;
        java.lang.String viewModelSanDetailPreviewGetAddress = null;
        com.dalsavik.agent.ui.create_report.SanctionViewModel viewModel = mViewModel;
        com.dalsavik.agent.entities.SanctionPreviewViewModel viewModelSanDetailPreviewGetValue = null;
        androidx.lifecycle.MutableLiveData<com.dalsavik.agent.entities.SanctionPreviewViewModel> viewModelSanDetailPreview = null;
        java.lang.String viewModelSanDetailPreviewGetAreaCode = null;
        java.lang.String viewModelSanDetailPreviewGetAreaType = null;

        // 0x7 covers all three bits. A LiveData change, a new view model or full invalidation each
        // re-read the whole preview.
        if ((dirtyFlags & 0x7L) != 0) {



                    // read viewModel.sanDetailPreview
                    viewModelSanDetailPreview = null;
                if (viewModel != null) {
                    // read viewModel.sanDetailPreview
                    viewModelSanDetailPreview = viewModel.getSanDetailPreview();
                }
                // Slot 0 ties later sanDetailPreview changes to onFieldChange case 0, and from
                // there to flag 0x1.
                updateLiveDataRegistration(0, viewModelSanDetailPreview);


                if (viewModelSanDetailPreview != null) {
                    // read viewModel.sanDetailPreview.getValue()
                    viewModelSanDetailPreviewGetValue = viewModelSanDetailPreview.getValue();
                }


                // A null view model, a null LiveData or an empty value leaves all five strings
                // null, and null is then passed to each view.
                if (viewModelSanDetailPreviewGetValue != null) {
                    // read viewModel.sanDetailPreview.getValue().getAreaCode()
                    viewModelSanDetailPreviewGetAreaCode = viewModelSanDetailPreviewGetValue.getAreaCode();
                    // read viewModel.sanDetailPreview.getValue().getSanctionType()
                    viewModelSanDetailPreviewGetSanctionType = viewModelSanDetailPreviewGetValue.getSanctionType();
                    // read viewModel.sanDetailPreview.getValue().getAddress()
                    viewModelSanDetailPreviewGetAddress = viewModelSanDetailPreviewGetValue.getAddress();
                    // read viewModel.sanDetailPreview.getValue().getLicensePlate()
                    viewModelSanDetailPreviewGetLicensePlate = viewModelSanDetailPreviewGetValue.getLicensePlate();
                    // read viewModel.sanDetailPreview.getValue().getAreaType()
                    viewModelSanDetailPreviewGetAreaType = viewModelSanDetailPreviewGetValue.getAreaType();
                }
        }
        // Uses the same 0x7 mask as the read block, so the views are written exactly when the
        // values were read. txtTypeReport shows the sanction type.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTypeReport, viewModelSanDetailPreviewGetSanctionType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueAddress, viewModelSanDetailPreviewGetAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valuePlate, viewModelSanDetailPreviewGetLicensePlate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueZone, viewModelSanDetailPreviewGetAreaType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueZoneCode, viewModelSanDetailPreviewGetAreaCode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.sanDetailPreview
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
