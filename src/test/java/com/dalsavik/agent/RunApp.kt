package com.dalsavik.agent

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import com.dalsavik.agent.ui.feature_login.LoginScreen
import com.dalsavik.agent.ui.feature_start.StartScreen
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command's example (see README): the host's part only. It starts the backend stand-in,
 * launches StartScreen, lets the app run, starts each activity the app asks for, prints which screen
 * shows and saves a screenshot of it. With -Demail= and -Dpassword= it types them into the login
 * screen and submits.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {

    companion object {
        /** The server first, so that the app that starts for the test already points at it. */
        @BeforeClass @JvmStatic
        fun startServer() = TestBackend.start()
    }

    @Test
    fun run() {
        TestBackend.start()
        var activity: Activity = Robolectric.buildActivity(StartScreen::class.java).setup().get()
        var typed = false
        while (true) {
            // Timers run on the looper's clock, the server's answers on OkHttp's threads.
            repeat(10) {
                if (shadowOf(activity).peekNextStartedActivity() == null) {
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
                    Thread.sleep(200)
                }
            }
            if (activity is LoginScreen && !typed && System.getProperty("email") != null) {
                activity.findViewById<EditText>(R.id.input_email).setText(System.getProperty("email"))
                activity.findViewById<EditText>(R.id.input_password).setText(System.getProperty("password"))
                activity.findViewById<View>(R.id.button_submit).performClick()
                typed = true
                continue
            }
            val next: Intent = shadowOf(activity).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
        println("Screen shown: ${activity.javaClass.simpleName}")
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
