package com.dalsavik.agent.ui.feature_splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dalsavik.agent.BuildConfig
import com.dalsavik.agent.Constants
import com.dalsavik.agent.databinding.FragmentSplashBinding

/**
 * Shows the splash with the app version and, after Constants.TIMEOUT_SPLASH, tells the host
 * activity (a SplashCallback) that it has completed. The pending call is removed with the view, so
 * it never reaches an activity that is gone.
 */
class FragmentSplash : Fragment() {

    private val handler = Handler(Looper.getMainLooper())

    private val completed = Runnable {
        (activity as? SplashCallback)?.splashHasCompleted()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSplashBinding.inflate(inflater, container, false)
        binding.appVersion.text = BuildConfig.VERSION_NAME
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handler.postDelayed(completed, Constants.TIMEOUT_SPLASH)
    }

    override fun onDestroyView() {
        handler.removeCallbacks(completed)
        super.onDestroyView()
    }

}
