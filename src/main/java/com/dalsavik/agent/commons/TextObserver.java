package com.dalsavik.agent.commons;

import android.text.TextWatcher;

/**
 * A TextWatcher for listeners that only need afterTextChanged; the other two callbacks do nothing.
 */
public abstract class TextObserver implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
