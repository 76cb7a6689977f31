/*
 * Builds a fragment's arguments: `create` wraps a given fragment, the chained `with` overloads put
 * typed values into one `Bundle`, and `provide` attaches that bundle and returns the same fragment
 * instance. Putting the same key twice keeps the last value.
 */
package com.dalsavik.agent.commons;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class FragmentProvider {

   public static FragmentBuilder create(Fragment fragment) {
      return new FragmentBuilder(fragment);
   }

   public static class FragmentBuilder {

      private final Fragment fragment;
      /**
       * One bundle per builder, filled by every `with` call and attached by `provide`.
       */
      private final Bundle bundle = new Bundle();

      FragmentBuilder(Fragment fragment) {
         this.fragment = fragment;
      }

      public FragmentBuilder with(String key, String value) {
         bundle.putString(key, value);
         return this;
      }

      /**
       * The `Boolean`, `Integer` and `Float` overloads unbox their value, so passing null throws a
       * `NullPointerException`.
       */
      public FragmentBuilder with(String key, Boolean value) {
         bundle.putBoolean(key, value);
         return this;
      }

      public FragmentBuilder with(String key, Integer value) {
         bundle.putInt(key, value);
         return this;
      }

      public FragmentBuilder with(String key, ArrayList<String> value) {
         bundle.putStringArrayList(key,value);
         return this;
      }

      public FragmentBuilder with(String key, Float value) { bundle.putFloat(key, value); return this; }

      public FragmentBuilder with(String key, Parcelable value){
         bundle.putParcelable(key,value);
         return this;
      }

      /**
       * Replaces any arguments already on the fragment. Call it before the fragment is added,
       * since Android refuses to set arguments once the fragment's state is saved.
       */
      public Fragment provide() {
         fragment.setArguments(bundle);
         return fragment;
      }
   }
}
