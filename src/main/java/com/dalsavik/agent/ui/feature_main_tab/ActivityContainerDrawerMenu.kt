/*
 * Hosts one full-screen fragment, chosen from a TypeClassEnum extra in the launching intent. On
 * creation it sets the Zendesk help-center locale and inflates the layout. It then swaps the
 * matching configuration, support or information fragment into the container with a fade, and only
 * after that sets the content view.
 */
package com.dalsavik.agent.ui.feature_main_tab

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dalsavik.agent.Constants
import com.dalsavik.agent.R
import com.dalsavik.agent.databinding.ActivityContainerDrawerMenuBinding
import com.dalsavik.agent.ui.feature_configuration.ConfigurationScreen
import com.dalsavik.agent.ui.feature_information.InformationFragment
import com.dalsavik.agent.ui.feature_support.SupportFragment
import com.dalsavik.agent.utils.Utils
import zendesk.support.Support

class ActivityContainerDrawerMenu : AppCompatActivity() {

    private lateinit var binding: ActivityContainerDrawerMenuBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Configure user language
        Support.INSTANCE.setHelpCenterLocaleOverride(Utils.getLocaleForZendesk(this))

        binding = ActivityContainerDrawerMenuBinding.inflate(layoutInflater)

        // A missing or unmatched extra falls to the empty branch, so the container stays blank.
        when (intent.getSerializableExtra(Constants.TYPE_CLASS_ENUM) as TypeClassEnum?) {
            TypeClassEnum.CONFIG -> changeFragment(ConfigurationScreen())
            TypeClassEnum.SUPPORT -> changeFragment(SupportFragment())
            TypeClassEnum.INFO -> changeFragment(InformationFragment())
            else -> {}
        }
        setContentView(binding.root)
    }

    private fun changeFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.fade_in_small,
                R.anim.fade_out_small
            )
            replace(R.id.fragment_container, fragment)
            // The commit goes through even after state saving has begun, so on restore this change
            // can be lost instead of throwing.
            commitAllowingStateLoss()
        }
    }

}
