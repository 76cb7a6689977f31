package com.dalsavik.agent.ui.feature_start

import android.view.View
import com.dalsavik.agent.R
import com.dalsavik.agent.ui.feature_login.LoginScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartScreenTest {

    @Test
    fun withoutSessionTheAppOpensLogin() {
        val start = Robolectric.buildActivity(StartScreen::class.java).setup().get()
        val next = shadowOf(start).nextStartedActivity
        assertEquals(LoginScreen::class.java.name, next.component!!.className)
        assertTrue(start.isFinishing)

        val login = Robolectric.buildActivity(LoginScreen::class.java, next).setup().get()
        for (id in intArrayOf(R.id.input_email, R.id.input_password, R.id.button_submit, R.id.button_forgot_pass, R.id.button_help)) {
            assertEquals(View.VISIBLE, login.findViewById<View>(id).visibility)
        }
    }
}
