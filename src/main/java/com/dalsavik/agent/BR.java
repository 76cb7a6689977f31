/*
 * Integer ids for bindable names, from _all at 0 up to viewModel at 5; DataBinderMapperImpl maps
 * these ids back to their names.
 */
package com.dalsavik.agent;

@SuppressWarnings("all")
public class BR {
  public static final int _all = 0;

  public static final int clickListener = 1;

  public static final int isCancel = 2;

  public static final int item = 3;

  public static final int twoButtonListener = 4;

  public static final int viewModel = 5;
}
