/*
 * Resolves layout resource ids and view tags to the matching data binding class for nine layouts,
 * and BR ids back to their names. A layout id is first turned into a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP, then the root view's tag is checked against the one tag string that
 * layout expects before its binding is built. getLayoutId goes the other way, from a tag to the
 * layout id, using a second table that holds the same nine tag strings. Layouts not in these
 * tables give null or 0, and collectDependencies adds the library's base adapters mapper.
 */
package com.dalsavik.agent;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalsavik.agent.databinding.ActivityAddPhotosReportBindingImpl;
import com.dalsavik.agent.databinding.ActivityConfirmReportBindingImpl;
import com.dalsavik.agent.databinding.ActivityCreateReportBindingImpl;
import com.dalsavik.agent.databinding.ActivityPhotoZoomBindingImpl;
import com.dalsavik.agent.databinding.BottomOptionsDialogBindingImpl;
import com.dalsavik.agent.databinding.DialogBtListFragmentBindingImpl;
import com.dalsavik.agent.databinding.FragmentDialogAddPhotoBindingImpl;
import com.dalsavik.agent.databinding.ItemDeviceBindingImpl;
import com.dalsavik.agent.databinding.ItemPhotoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean
   * "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYADDPHOTOSREPORT = 1;

  private static final int LAYOUT_ACTIVITYCONFIRMREPORT = 2;

  private static final int LAYOUT_ACTIVITYCREATEREPORT = 3;

  private static final int LAYOUT_ACTIVITYPHOTOZOOM = 4;

  private static final int LAYOUT_BOTTOMOPTIONSDIALOG = 5;

  private static final int LAYOUT_DIALOGBTLISTFRAGMENT = 6;

  private static final int LAYOUT_FRAGMENTDIALOGADDPHOTO = 7;

  private static final int LAYOUT_ITEMDEVICE = 8;

  private static final int LAYOUT_ITEMPHOTO = 9;

  /**
   * Maps each R.layout id to its local id; the capacity of 9 matches the nine entries put in the
   * static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_photos_report, LAYOUT_ACTIVITYADDPHOTOSREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirm_report, LAYOUT_ACTIVITYCONFIRMREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_report, LAYOUT_ACTIVITYCREATEREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_zoom, LAYOUT_ACTIVITYPHOTOZOOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_options_dialog, LAYOUT_BOTTOMOPTIONSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bt_list_fragment, LAYOUT_DIALOGBTLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_add_photo, LAYOUT_FRAGMENTDIALOGADDPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device, LAYOUT_ITEMDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo, LAYOUT_ITEMPHOTO);
  }

  /**
   * Builds the binding for a single root view. An unknown layoutId gives null, and a known one
   * needs a tag on the view that equals that layout's tag string, else an exception is thrown. For
   * example, R.layout.item_photo maps to 9 (LAYOUT_ITEMPHOTO), and a view tagged
   * "layout/item_photo_0" yields an ItemPhotoBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means layoutId is not one of the nine layouts, so the method skips to the
    // final return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag throws instead of returning null, so it is told
      // apart from an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns a new binding or throws, and the table only holds local ids 1 to
      // 9, so the final return is reached only for unknown layouts.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDPHOTOSREPORT: {
          if ("layout/activity_add_photos_report_0".equals(tag)) {
            return new ActivityAddPhotosReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_photos_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONFIRMREPORT: {
          if ("layout/activity_confirm_report_0".equals(tag)) {
            return new ActivityConfirmReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_confirm_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEREPORT: {
          if ("layout/activity_create_report_0".equals(tag)) {
            return new ActivityCreateReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOZOOM: {
          if ("layout/activity_photo_zoom_0".equals(tag)) {
            return new ActivityPhotoZoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_zoom is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMOPTIONSDIALOG: {
          if ("layout/bottom_options_dialog_0".equals(tag)) {
            return new BottomOptionsDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_options_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBTLISTFRAGMENT: {
          if ("layout/dialog_bt_list_fragment_0".equals(tag)) {
            return new DialogBtListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bt_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGADDPHOTO: {
          if ("layout/fragment_dialog_add_photo_0".equals(tag)) {
            return new FragmentDialogAddPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_add_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICE: {
          if ("layout/item_device_0".equals(tag)) {
            return new ItemDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTO: {
          if ("layout/item_photo_0".equals(tag)) {
            return new ItemPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_photo is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Multi-root variant that returns null for a null or empty array and for unknown layouts. For a
   * known layout it only checks that the first view has a tag, throwing if not, and then also
   * returns null, so none of the nine layouts gets a binding on this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a tag string back into its R.layout id through InnerLayoutIdLookup. A null tag and an
   * unrecognised tag both give 0, the same value used elsewhere for "absent".
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name for a BR id; SparseArray.get gives null for any id outside 0 to 5.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Returns a new one-element list on each call, holding the base adapters mapper from the data
   * binding library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the BR id-to-name table in a nested class, so it is filled only when first used. Its six
   * entries must match the constants in BR, including _all at 0.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
      sKeys.put(2, "isCancel");
      sKeys.put(3, "item");
      sKeys.put(4, "twoButtonListener");
      sKeys.put(5, "viewModel");
    }
  }

  /**
   * The tag-to-layout table, also built on first use. Its keys are the same nine tag strings
   * getDataBinder compares against, so getLayoutId and getDataBinder agree on which tag belongs to
   * which layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_add_photos_report_0", R.layout.activity_add_photos_report);
      sKeys.put("layout/activity_confirm_report_0", R.layout.activity_confirm_report);
      sKeys.put("layout/activity_create_report_0", R.layout.activity_create_report);
      sKeys.put("layout/activity_photo_zoom_0", R.layout.activity_photo_zoom);
      sKeys.put("layout/bottom_options_dialog_0", R.layout.bottom_options_dialog);
      sKeys.put("layout/dialog_bt_list_fragment_0", R.layout.dialog_bt_list_fragment);
      sKeys.put("layout/fragment_dialog_add_photo_0", R.layout.fragment_dialog_add_photo);
      sKeys.put("layout/item_device_0", R.layout.item_device);
      sKeys.put("layout/item_photo_0", R.layout.item_photo);
    }
  }
}
