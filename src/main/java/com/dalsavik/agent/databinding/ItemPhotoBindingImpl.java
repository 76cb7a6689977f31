/*
 * Concrete binding for item_photo that copies the click listener and an ApiImage onto the views,
 * using a bit set of dirty flags so that only the affected work is redone. Each setter stores its
 * value, ORs in its bit under the object lock, notifies property observers and requests a rebind;
 * executeBindings later takes and clears the flags and applies the changes. Bit 0x1 is the
 * listener, 0x2 the item and 0x4 a full invalidation, so mask 0x6 selects item work and 0x5
 * selects listener work. The views come from mapBindings, which fills seven slots.
 */
package com.dalsavik.agent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalsavik.agent.BR;
import com.dalsavik.agent.R;

public class ItemPhotoBindingImpl extends ItemPhotoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps four view ids to binding slots 3 to 6; slots 0 to 2 (the root FrameLayout,
        // shapeableImagePhoto and addPhoto) are found through their tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.btn_close, 4);
        sViewsWithIds.put(R.id.img_btn_succes, 5);
        sViewsWithIds.put(R.id.pgb_loading, 6);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemPhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange below has nothing to handle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            );
        // Clears the tags that let mapBindings find these views, now that they are held in fields.
        this.addPhoto.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shapeableImagePhoto.setTag(null);
        // Tags the root with this binding so that later lookups on the same view can find it.
        setRootTag(root);
        // Schedules a first full pass so the views reflect the initial null variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough: 0x4 & 0x6 and 0x4 & 0x5 are both nonzero,
                // so every step in executeBindings reruns.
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
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.item == variableId) {
            setItem((com.dalsavik.agent.entities.ApiImage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // OR keeps any pending item bit; for example, flags 0x2 become 0x3 and both blocks in
            // executeBindings run.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable com.dalsavik.agent.entities.ApiImage Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is ever reported as needing a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the same lock the setters use, so a setter that runs
        // during binding sets its bit for the next pass instead of having it wiped unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        com.dalsavik.agent.entities.ApiImage item = mItem;
        java.lang.String itemUrlImage = null;
        boolean itemFromNew = false;
        boolean itemFromNewBooleanFalse = false;
        boolean itemFromNewBooleanTrue = false;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null item, the URL stays null and fromNew stays false, so below addPhoto
                // receives true and shapeableImagePhoto receives false.
                if (item != null) {
                    // read item.urlImage
                    itemUrlImage = item.getUrlImage();
                    // read item.fromNew
                    itemFromNew = item.getFromNew();
                }


                // read item.fromNew == false
                itemFromNewBooleanFalse = (itemFromNew) == (false);
                // read item.fromNew == true
                itemFromNewBooleanTrue = (itemFromNew) == (true);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The two views receive opposite flags: with fromNew true, addPhoto gets false and
            // shapeableImagePhoto gets true, and with fromNew false it is the reverse.
            com.dalsavik.agent.bindingadapters.BindingAdaptersKt.bindIsGone(this.addPhoto, itemFromNewBooleanFalse);
            com.dalsavik.agent.bindingadapters.BindingAdaptersKt.bindImageFromUrl(this.shapeableImagePhoto, itemUrlImage);
            com.dalsavik.agent.bindingadapters.BindingAdaptersKt.bindIsGone(this.shapeableImagePhoto, itemFromNewBooleanTrue);
        }
        // Reached only on a listener change or a full invalidation; after setItem alone the flags
        // are 0x2, and 0x2 & 0x5 is 0, so listeners are not reset.
        if ((dirtyFlags & 0x5L) != 0) {

            // The same listener, possibly null, goes to both views.
            this.addPhoto.setOnClickListener(clickListener);
            this.shapeableImagePhoto.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
