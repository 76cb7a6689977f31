/*
 * Base class for the app's fragments. It binds to the host activity as a SubviewEventsListener and
 * reports each screen to Firebase Analytics under the name that a subclass gives. It also tells
 * the listener when an entering transition starts and supplies a fallback animation.
 */
package com.dalsavik.agent.commons

import android.content.Context
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.fragment.app.Fragment

import com.google.firebase.analytics.FirebaseAnalytics
import com.dalsavik.agent.R
import com.dalsavik.agent.ui.feature_home.SubviewEventsListener

abstract class BaseFragment : Fragment() {
    private lateinit var subviewListener: SubviewEventsListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the host activity implements SubviewEventsListener, and
        // onCreateAnimation relies on this field having been set here first.
        subviewListener = context as SubviewEventsListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        firebaseAnalytics.setCurrentScreen(
            requireActivity(),
            nameScreen(),
            javaClass.simpleName
        )
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        if (enter)
            subviewListener.subviewDidLoad()
        // The return type is non-null, so a nextAnim of 0, meaning no animation was given, is
        // replaced by no_animation.
        return if (nextAnim == 0)
            AnimationUtils.loadAnimation(activity, R.anim.no_animation)
        else
            AnimationUtils.loadAnimation(activity, nextAnim)
    }

    protected abstract fun nameScreen(): String
}
