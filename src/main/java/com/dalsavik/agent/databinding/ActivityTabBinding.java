/*
 * View binding for activity_tab, whose root is a DrawerLayout. bind checks, in turn, the bottom
 * navigation, the fragment container, the two include tags and the navigation view. For each
 * include it builds a nested binding by passing the include's root view to
 * ContentMenuNewBinding.bind or ContentSubmenuNewBinding.bind. layoutMenu and layoutSubmenu
 * therefore hold bindings, not views, and the included views are reached through those bindings.
 */
package com.dalsavik.agent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.dalsavik.agent.R;

/**
 * Binds activity_tab. drawer is the root itself; layoutMenu and layoutSubmenu bind the included
 * content_menu_new and content_submenu_new.
 */
public final class ActivityTabBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final ContentMenuNewBinding layoutMenu;

  @NonNull
  public final ContentSubmenuNewBinding layoutSubmenu;

  @NonNull
  public final NavigationView navigationView;

  private ActivityTabBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull DrawerLayout drawer,
      @NonNull FrameLayout flFragment, @NonNull ContentMenuNewBinding layoutMenu,
      @NonNull ContentSubmenuNewBinding layoutSubmenu, @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.drawer = drawer;
    this.flFragment = flFragment;
    this.layoutMenu = layoutMenu;
    this.layoutSubmenu = layoutSubmenu;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without attaching, so the caller attaches getRoot(), for example with
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root the DrawerLayout itself, which the casts in
    // bind need.
    View root = inflater.inflate(R.layout.activity_tab, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with id set to that view's resource id.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are absent.
      id = R.id.bottom_navigation_view;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      // drawer is the root view itself, so it has no lookup and cannot be missing.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.flFragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      // The include ids replace the included roots' own ids; each include is bound from its root.
      id = R.id.layout_menu;
      // Looked up as a plain View because ContentMenuNewBinding.bind takes a View.
      View layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }
      // Built right after its view is found. If the submenu or navigation view is missing later,
      // bind still throws and this nested binding is discarded.
      ContentMenuNewBinding binding_layoutMenu = ContentMenuNewBinding.bind(layoutMenu);

      id = R.id.layout_submenu;
      View layoutSubmenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubmenu == null) {
        break missingId;
      }
      ContentSubmenuNewBinding binding_layoutSubmenu = ContentSubmenuNewBinding.bind(layoutSubmenu);

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind gets a view that is not a DrawerLayout.
      return new ActivityTabBinding((DrawerLayout) rootView, bottomNavigationView, drawer,
          flFragment, binding_layoutMenu, binding_layoutSubmenu, navigationView);
    }
    // id comes from the last failed lookup. For example, when the layout_menu include tag is
    // absent, the message reads Missing required view with ID: followed by the package-qualified
    // layout_menu name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
