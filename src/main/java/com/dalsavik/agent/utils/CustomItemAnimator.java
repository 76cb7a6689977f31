/*
 * Default RecyclerView item animator with change animations turned off, so changed items are
 * rebound in place without a cross-fade.
 */
package com.dalsavik.agent.utils;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class CustomItemAnimator extends DefaultItemAnimator {

    public CustomItemAnimator() {
        super();
        setSupportsChangeAnimations(false);
    }
}
