/*
 * Builds the information screen. It inflates the layout, binds its views through Elements and
 * attaches click handlers. These open the help center, a single help-center article, or
 * WebContentScreen with a title and URL. The article button shows a blocking progress dialog while
 * Support fetches the article asynchronously, and the callback closes it. The drawer button
 * finishes the hosting activity with a slide-out animation.
 */
package com.dalsavik.agent.ui.feature_information

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment

import com.dalsavik.agent.BuildConfig
import com.dalsavik.agent.Constants
import com.dalsavik.agent.R
import com.dalsavik.agent.ViewBinderUtils
import com.dalsavik.agent.ui.feature_webview.WebContentScreen
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback

import zendesk.support.Article
import zendesk.support.Support
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.guide.ViewArticleActivity

class InformationFragment : Fragment() {

    private var progress: ProgressDialog? = null

    /**
     * Elements is built from the freshly inflated view before wire runs, so every handler points
     * at views of this layout; inflate gets false, so the parent attaches the returned view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_information, container, false)
        val elements = Elements(view)
        wire(elements)
        elements.versionApp.text = "v${BuildConfig.VERSION_NAME}"

        // Calling overridePendingTransition right after finish replaces the default exit animation
        // with a slide to the right.
        elements.buttonDrawer.setOnClickListener {
            activity?.finish()
            activity?.overridePendingTransition(R.anim.no_animation, R.anim.slide_out_to_right)
        }

        return view
    }

    private fun wire(elements: Elements) {
        openSupport(elements.buttonQuestions)

        elements.buttonHowItWorks.setOnClickListener {
            showProgressDialog()
            // When provider() or helpCenterProvider() yields null, the safe calls skip the request
            // entirely.
            val helpCenterProvider = Support.INSTANCE.provider()?.helpCenterProvider()
            // The fetch is asynchronous, and both callbacks dismiss the dialog first, so it closes
            // however the request ends.
            helpCenterProvider?.getArticle(115003178013L, object : ZendeskCallback<Article>() {
                override fun onSuccess(article: Article) {
                    hideProgressDialog()
                    ViewArticleActivity.builder(article)
                            .withContactUsButtonVisible(false)
                            .show(requireContext())
                }

                override fun onError(error: ErrorResponse) {
                    hideProgressDialog()
                    Toast.makeText(context, R.string.error_connection, Toast.LENGTH_LONG).show()
                }
            })
        }

        // Both legal buttons open the same web screen, with the URL taken from string resources
        // and the title taken from the button's label.
        registerTriggerFor(elements.buttonConditions, getString(R.string.legal_terms))
        registerTriggerFor(elements.buttonPrivacy, getString(R.string.privacy_policy_url))
    }

    private fun openSupport(button: AppCompatButton) {
        button.setOnClickListener {
            // The same category id filters the help center list and configures how opened articles
            // appear; the contact button is hidden in both.
            val configuration = ViewArticleActivity.builder(Constants.ID_QUESTIONS)
                    .withContactUsButtonVisible(false)
                    .config()
            HelpCenterActivity.builder()
                    .withContactUsButtonVisible(false)
                    .withShowConversationsMenuButton(false)
                    .withArticlesForCategoryIds(Constants.ID_QUESTIONS)
                    .show(requireContext(), configuration)

        }
    }

    private fun registerTriggerFor(button: AppCompatButton, url: String) {
        button.setOnClickListener {
            val intent = Intent(activity, WebContentScreen::class.java)
            // button.text is read at click time, so the title matches the label shown then.
            intent.putExtra(WebContentScreen.SCREEN_NAME, button.text)
            intent.putExtra(WebContentScreen.URL, url)
            startActivity(intent)
        }
    }

    /**
     * Each call creates a new dialog and overwrites progress; it cannot be cancelled, so the user
     * waits until hideProgressDialog runs.
     */
    private fun showProgressDialog() {
        progress = ProgressDialog(context).also {
            it.isIndeterminate = true
        }
        progress?.setMessage(getString(R.string.loading))
        progress?.setCancelable(false)
        progress?.show()
    }

    /**
     * Dismisses only the most recently created dialog, and does nothing if none was shown.
     */
    fun hideProgressDialog() {
        progress?.dismiss()
    }

    private class Elements(view: View) {
        val buttonQuestions by ViewBinderUtils.bind<AppCompatButton>(view, R.id.button_faqs)
        val buttonConditions by ViewBinderUtils.bind<AppCompatButton>(view, R.id.button_terms)
        val buttonPrivacy by ViewBinderUtils.bind<AppCompatButton>(view, R.id.button_privacity)
        val buttonHowItWorks by ViewBinderUtils.bind<AppCompatButton>(view, R.id.button_how_it_works)
        val buttonDrawer by ViewBinderUtils.bind<ImageButton>(view, R.id.btn_drawer)
        val versionApp by ViewBinderUtils.bind<TextView>(view, R.id.appVersion)

    }
}
