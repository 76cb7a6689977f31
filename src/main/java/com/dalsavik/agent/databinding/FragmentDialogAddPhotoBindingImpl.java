/*
 * Implements the add-photo dialog binding. The constructor maps the inflated views into one array
 * slot per id and hands them to the parent's final fields. A dirty-flag word decides whether a
 * rebind is pending. The two variable setters only store their values, and executeBindings only
 * clears the flags, so no view is written from isCancel or viewModel here. mDirtyFlags is read and
 * written inside synchronized(this) in each method that touches it.
 */
package com.dalsavik.agent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalsavik.agent.BR;
import com.dalsavik.agent.R;

public class FragmentDialogAddPhotoBindingImpl extends FragmentDialogAddPhotoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the six views take slots 1 to 6 and the array needs 7 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_disabled, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.txtPhotos, 3);
        sViewsWithIds.put(R.id.txt_info_upload, 4);
        sViewsWithIds.put(R.id.list, 5);
        sViewsWithIds.put(R.id.btn_add_photo, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentDialogAddPhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and places each view listed in sViewsWithIds at
        // its slot; the count of 7 must stay one more than the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentDialogAddPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root ConstraintLayout's tag, then setRootTag stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flags and asks for a rebind, so executeBindings runs once before the
        // first use.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
            // False tells the caller the id is not a variable of this layout; a value of the wrong
            // type for either known id throws ClassCastException at the cast.
            return variableSet;
    }

    @Override
    public void setIsCancel(@Nullable java.lang.Boolean IsCancel) {
        this.mIsCancel = IsCancel;
    }
    @Override
    public void setViewModel(@Nullable com.dalsavik.agent.ui.create_report.SanctionViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 right
     * after the field initializers run.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
