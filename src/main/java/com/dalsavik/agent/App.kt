/*
 * At process start, this stores the application context in a static field and then sets up the
 * help-desk SDK in a fixed order. Zendesk is initialised with the base URL, passed through
 * Constants.server so the agent.server property can redirect it, and two string resources. It then
 * gets an anonymous identity and a help-center locale, and only after that is it handed to
 * Support.init. Last, a background coroutine opens the Room database, deletes expired image data
 * and closes it again.
 */
package com.dalsavik.agent

import android.app.Application
import android.content.Context
import androidx.room.Room
import com.dalsavik.agent.utils.Utils
import com.dalsavik.agent.widgets.AppDatabase
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk
import zendesk.support.Support

class App: Application() {
    override fun onCreate() {
        super.onCreate()
        APP_CONTEXT = applicationContext
        val deviceLang = resources.configuration.locale.language
        // Locale derived from the device language; the result is not used
        when (deviceLang) {
            "fr" -> Locale("fr","")
            "es" -> Locale("es","")
            "de" -> Locale.GERMAN
            "ca" -> Locale("ca","")
            else -> Locale("en","US")
        }
        Zendesk.INSTANCE.init(
            this,
            Constants.server(getString(R.string.web)),
            getString(R.string.key),
            getString(R.string.auth)
        )
        val identity = AnonymousIdentity()
        Zendesk.INSTANCE.setIdentity(identity)
        Support.INSTANCE.setHelpCenterLocaleOverride(Utils.getLocaleForZendesk(applicationContext))
        Support.INSTANCE.init(Zendesk.INSTANCE)
        CoroutineScope(Dispatchers.IO).launch{
            val db = Room.databaseBuilder(applicationContext, AppDatabase::class.java, Constants.DDBB_NAME).build()

            db.imageDao().removeExpiredData()
            db.close()
            withContext(Dispatchers.Main) {
            }
        }
    }

    companion object {
        /**
         * Because this is lateinit, reading it before App.onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var APP_CONTEXT: Context
    }
}
