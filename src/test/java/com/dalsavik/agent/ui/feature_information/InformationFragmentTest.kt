/*
 * Drives the information screen, opened from the agent's home drawer, through its FAQ,
 * how-it-works and legal buttons under Robolectric. Each button press is checked by reading the
 * intent the screen started and building that activity from the same intent. Help-centre content
 * comes from TestBackend, started once for the class before any activity exists, and waitFor polls
 * until asynchronous loads have landed. For each legal page, the loop then feeds load errors to
 * the WebView's client to check that only a main-frame failure reveals the error label.
 */
package com.dalsavik.agent.ui.feature_information

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ListView
import android.widget.TextView
import com.dalsavik.agent.R
import com.dalsavik.agent.TestBackend
import com.dalsavik.agent.ui.feature_login.LoginScreen
import com.dalsavik.agent.ui.feature_main_tab.AGENT
import com.dalsavik.agent.ui.feature_main_tab.home
import com.dalsavik.agent.ui.feature_main_tab.openFromDrawer
import com.dalsavik.agent.ui.feature_webview.WebContentScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.guide.ViewArticleActivity

@RunWith(RobolectricTestRunner::class)
class InformationFragmentTest {

    companion object {
        // Before the application starts, so App hands the stand-in's address to Zendesk.
        @BeforeClass @JvmStatic
        fun backend() = TestBackend.start()
    }

    /**
     * Collects the text of every TextView under view in depth-first child order, so callers can
     * pick strings by position. A ViewGroup adds only its children's texts, and any other view
     * adds nothing. Buttons and EditTexts extend TextView, so their text is included as well.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /**
     * Takes the next intent started by from. This consumes it, so a second call sees the following
     * one. It asserts the intent targets type, then creates, starts and resumes that activity from
     * the same intent so its extras reach it. If nothing was started, the intent is null and the
     * call fails before the assertion.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun informationOpensTheHelpCentreTheArticleAndTheLegalPages() {
        val info = openFromDrawer(home(AGENT), R.id.button_option_info)

        info.findViewById<View>(R.id.button_faqs).performClick()
        // The help centre's root content view is expected to be its category ListView. The cast
        // fails if that layout differs.
        val list = next(info, HelpCenterActivity::class.java).findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        // The categories arrive asynchronously from TestBackend, so this polls until both rows are
        // in the adapter before reading them.
        TestBackend.waitFor { list.adapter.count == 2 }
        assertEquals(listOf("How it works", "Frequently asked questions"), (0..1).map { list.adapter.getItem(it) })
        // A separate LoginScreen checks that its help button reaches the same HelpCenterActivity.
        val login = Robolectric.buildActivity(LoginScreen::class.java).setup().get()
        login.findViewById<View>(R.id.button_help).performClick()
        next(login, HelpCenterActivity::class.java)

        info.findViewById<View>(R.id.button_how_it_works).performClick()
        // The article screen is started only after a network answer, so this waits until an intent
        // is queued. peek leaves the intent in place for next() to consume.
        TestBackend.waitFor { shadowOf(info).peekNextStartedActivity() != null }
        // texts() returns strings in view order, so index 0 is the article title and index 1 its
        // body.
        val article = texts(next(info, ViewArticleActivity::class.java).window.decorView)
        assertEquals("How it works", article[0])
        assertTrue(article[1].startsWith("Open a zone from the grid"))

        // Pairs each legal button with the string resource holding the URL its page should load.
        for ((button, url) in listOf(R.id.button_terms to R.string.legal_terms, R.id.button_privacity to R.string.privacy_policy_url)) {
            // The label is read before the click so the web screen's title can be compared with
            // it.
            val title = info.findViewById<TextView>(button).text.toString()
            info.findViewById<View>(button).performClick()
            val web = next(info, WebContentScreen::class.java)
            assertEquals(title, web.findViewById<TextView>(R.id.title).text.toString())
            val page = web.findViewById<WebView>(R.id.webview)
            assertEquals(web.getString(url), shadowOf(page).lastLoadedUrl)
            assertEquals(View.GONE, web.findViewById<View>(R.id.label_error).visibility)

            // What the WebView engine reports to the screen's client when a load fails: first an
            // image of the page (the page stays), then the page itself.
            fun fail(mainFrame: Boolean) = shadowOf(page).webViewClient.onReceivedError(page, object : WebResourceRequest {
                override fun getUrl() = Uri.parse(web.getString(url))
                override fun isForMainFrame() = mainFrame
                override fun isRedirect() = false
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }, object : WebResourceError() {
                override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
                override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
            })
            // A sub-resource failure: the page URL stays the last one loaded and the error label
            // stays hidden.
            fail(false)
            assertEquals(web.getString(url), shadowOf(page).lastLoadedUrl)
            assertEquals(View.GONE, web.findViewById<View>(R.id.label_error).visibility)
            // Only a failure of the main frame makes the screen show its error label.
            fail(true)
            assertEquals(View.VISIBLE, web.findViewById<View>(R.id.label_error).visibility)
        }
    }
}
