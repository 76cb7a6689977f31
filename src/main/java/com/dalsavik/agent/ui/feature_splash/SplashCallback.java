/*
 * One-method callback interface that takes no arguments and returns nothing.
 */
package com.dalsavik.agent.ui.feature_splash;

public interface SplashCallback {

    void splashHasCompleted();

}
