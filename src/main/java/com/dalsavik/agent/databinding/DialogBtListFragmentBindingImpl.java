/*
 * Concrete binding for dialog_bt_list_fragment that keeps the loading bar in step with the view
 * model's search LiveData. Construction maps the views into an indexed array, fills the fields and
 * marks everything dirty so the first pass runs. setViewModel and changes to search each set a bit
 * in mDirtyFlags and request a rebind. executeBindings takes and clears those bits, reads
 * viewModel.search again, re-registers its observer and passes the inverted value to bindIsGone on
 * the progress bar. Every read and write of mDirtyFlags happens inside synchronized(this).
 */
package com.dalsavik.agent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalsavik.agent.BR;
import com.dalsavik.agent.R;

public class DialogBtListFragmentBindingImpl extends DialogBtListFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 2 to 6 of the bindings array; slot 0 is the root and slot 1 the
        // progress bar, neither of which has an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.city_logo, 2);
        sViewsWithIds.put(R.id.text_area_name, 3);
        sViewsWithIds.put(R.id.list, 4);
        sViewsWithIds.put(R.id.reSearch, 5);
        sViewsWithIds.put(R.id.cancel, 6);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public DialogBtListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the progress bar and the five views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogBtListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, used for the search LiveData; the
        // casts take each view from the slot assigned to it above.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the tags on the two views that are not in sViewsWithIds.
        this.mboundView0.setTag(null);
        this.pgbLoading.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x4, so the first
        // executeBindings runs the full binding once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed: earlier bits are dropped because 0x4 alone already passes
                // the 0x7 mask and makes executeBindings recompute everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any of the three flag bits is set, meaning executeBindings has not yet
            // consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; the cast throws a ClassCastException for an object that
        // is not a DialogBTViewModel.
        if (BR.viewModel == variableId) {
            setViewModel((com.dalsavik.agent.ui.btdialog.DialogBTViewModel) variable);
        }
        else {
            // Unknown variable ids leave the binding unchanged and report false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalsavik.agent.ui.btdialog.DialogBTViewModel ViewModel) {
        // Stored before the flag is set, so any pass triggered by this call reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Lets listeners on this binding's viewModel property see the change before the rebind is
        // requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable slot, the one that executeBindings registers for
        // viewModel.search.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSearch((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSearch(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSearch, int fieldId) {
        // Only fieldId 0 sets flag 0x1 and returns true, which leads to a rebind; any other id
        // returns false and changes nothing.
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
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelSearchGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSearch = null;
        java.lang.Boolean viewModelSearchGetValueInv = false;
        boolean boxUnboxViewModelSearchGetValueInv = false;

        com.dalsavik.agent.ui.btdialog.DialogBTViewModel viewModel = mViewModel;

        // Each of the three flags leads to the same work, because the one expression depends on
        // both viewModel and its search value.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.search
                    viewModelSearch = viewModel.getSearch();
                }
            // Runs even when viewModelSearch is null, so clearing the view model also drops the
            // observer on the old LiveData.
            updateLiveDataRegistration(0, viewModelSearch);

                    // safeUnbox turns null into false, so search null gives an inverted value of
                    // true, true gives false, and false gives true.
                    if (viewModelSearch != null) {
                        // read viewModel.search.getValue()
                        viewModelSearchGetValue = viewModelSearch.getValue();
                    }

                    // read !viewModel.search.getValue()
                    viewModelSearchGetValueInv = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelSearchGetValue);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(!viewModel.search.getValue())
                    boxUnboxViewModelSearchGetValueInv = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSearchGetValueInv);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // bindIsGone receives false only when search holds true; null or false passes true.
            com.dalsavik.agent.bindingadapters.BindingAdaptersKt.bindIsGone(this.pgbLoading, boxUnboxViewModelSearchGetValueInv);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.search
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
