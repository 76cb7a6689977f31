package com.dalsavik.agent

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.dalsavik.agent.ui.feature_login.LoginScreen
import backend.BackendServer
import com.dalsavik.agent.network.old.ApiProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Starts the backend stand-in (stubs/backend) once per JVM and points the app at it through the
 * agent.server setting.
 */
object TestBackend {

    /** The stand-in this sandbox's app talks to (its state can be read, e.g. helpdeskTickets()). */
    val server: BackendServer = BackendServer.start(0, File("stubs/backend/data.json")).also {
        // The host's part: Android's VM names itself Dalvik, and Retrofit then hands answers to the
        // main thread, as the app's callbacks expect.
        System.setProperty("java.vm.name", "Dalvik")
        System.setProperty("agent.server", "http://127.0.0.1:${it.port()}")
    }

    private var providersOf: Application? = null

    /**
     * Starts as a fresh app process would: the manifest's content providers running (Android starts
     * them, Robolectric does not: FirebaseInitProvider, PicassoProvider, ...) and no API client left
     * over from an earlier test. From @BeforeClass (no app yet) it only starts the server.
     */
    fun start() {
        server
        val app: Application = RuntimeEnvironment.getApplication() ?: return
        val providers = try {
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
        } catch (noAppYet: PackageManager.NameNotFoundException) {
            return
        }
        if (providersOf !== app) {
            providersOf = app
            providers?.forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
        }
        ApiProvider.clearProvider()
    }

    /** Logs in through the app's login screen, as an agent would, and waits for its answer. */
    fun logIn(email: String, password: String): LoginScreen {
        start()
        val login = Robolectric.buildActivity(LoginScreen::class.java).setup().get()
        login.findViewById<EditText>(R.id.input_email).setText(email)
        login.findViewById<EditText>(R.id.input_password).setText(password)
        login.findViewById<View>(R.id.button_submit).performClick()
        waitFor { shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null }
        return login
    }

    /** Runs the main looper until [done] holds: the server's answers arrive on OkHttp's threads. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
