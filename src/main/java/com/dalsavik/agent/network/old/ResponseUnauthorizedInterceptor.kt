/*
 * OkHttp interceptor that passes each response through unchanged. On HTTP 401 it first clears the
 * stored session via TokenManager, then calls ApiProvider.clearProvider and opens LoginScreen.
 */
package com.dalsavik.agent.network.old

import android.content.Context
import android.content.Intent
import com.dalsavik.agent.session.SessionManager
import com.dalsavik.agent.session.TokenManager
import com.dalsavik.agent.ui.feature_login.LoginScreen
import okhttp3.Interceptor
import okhttp3.Response

class ResponseUnauthorizedInterceptor(private val context: Context): Interceptor {

    private var session: SessionManager? = null

    override fun intercept(chain: Interceptor.Chain): Response {

        val response: Response = chain.proceed(chain.request())

        if (response.code == 401) {
            session = TokenManager(context)

            session?.clear()

            ApiProvider.clearProvider()

            val intent = Intent(context, LoginScreen::class.java)
            // The context is not necessarily an Activity, and starting an activity from any other
            // kind of context requires a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            this.context.startActivity(intent)
        }

        return response
    }

}
