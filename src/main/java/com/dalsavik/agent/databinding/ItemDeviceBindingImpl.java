/*
 * Keeps dirty bits for the device row's two variables and applies them to the views in
 * executeBindings. setItem sets bit 0x1, setClickListener sets bit 0x2 and invalidateAll sets 0x4;
 * each then requests a rebind, and the next executeBindings pass takes and clears the bits under
 * the object lock. Item or full-refresh bits (mask 0x5) refresh the name and MAC texts. Listener
 * or full-refresh bits (mask 0x6) refresh the row's click listener, so each change touches only
 * the views that depend on it.
 */
package com.dalsavik.agent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalsavik.agent.BR;
import com.dalsavik.agent.R;

public class ItemDeviceBindingImpl extends ItemDeviceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts the two image view ids in slots 3 and 4 of the array that mapBindings fills; the
        // constructor reads them back as dispositivoType and dispositivoEstado.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dispositivoType, 3);
        sViewsWithIds.put(R.id.dispositivoEstado, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: index 0 is the LinearLayout root, 1 and 2 the text views, 3 and 4 the image
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        this.deviceItemDispositivo.setTag(null);
        this.deviceItemMac.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a full refresh, so the first executeBindings pass fills the texts and the
        // listener even if no setter is ever called.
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
        // Returns false for any id other than item or clickListener and leaves both fields
        // unchanged.
        boolean variableSet = true;
        // 3: item, 1: clickListener
        if (BR.item == variableId) {
            setItem((com.dalsavik.agent.entities.BTDevice) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dalsavik.agent.entities.BTDevice Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a setter that runs during this
        // pass sets fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalsavik.agent.entities.BTDevice item = mItem;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String item_nombre = null;
        java.lang.String item_mac = null;
        java.lang.String displayName = null;
        boolean itemNombreEmpty = false;

        // Example: after only setItem, dirtyFlags is 0x1. 0x1 & 0x5 is nonzero, so the texts are
        // rebuilt; 0x1 & 0x6 is zero, so the listener is left alone.
        if ((dirtyFlags & 0x5L) != 0) {


                // A null item leaves both name and MAC null, so the row shows the noName string
                // and a null MAC text.
                if (item != null) {
                    item_nombre = item.getNombre();
                    item_mac = item.getMac();
                }


                // an unnamed device shows the noName string instead
                itemNombreEmpty = item_nombre == null || item_nombre.length() == 0;
                if((dirtyFlags & 0x5L) != 0) {
                    if(itemNombreEmpty) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
        }

        if ((dirtyFlags & 0x5L) != 0) {
                displayName = ((itemNombreEmpty) ? (deviceItemDispositivo.getResources().getString(R.string.noName)) : (item_nombre));
        }

        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceItemDispositivo, displayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceItemMac, item_mac);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setOnClickListener(clickListener);
        }
    }
    /**
     * Starts with every bit set; the invalidateAll call in the constructor then replaces this with
     * 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
