package com.raldevio.shop.utils

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.viewbinding.ViewBinding
import app.imageloader.ImageLoader2
import com.raldevio.shop.beans.PMBaby
import com.raldevio.shop.beans.PMUser
import com.raldevio.shop.bridge.EventDataProvider
import com.raldevio.shop.bridge.PrintBookCacheProvider
import com.raldevio.shop.server.PMServerFactory
import com.raldevio.shop.ui.widgets.PMLayoutParams
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.Locale

/**
 * Entry point and shared state of the shop module: the host application, the hosts and tokens the
 * host app hands over (init / init4Soltefen), the current user and baby, the payment hand-offs, a
 * small key-value cache (DataStore) and the view/size helpers the shop screens use.
 *
 * Fields that Kotlin code reads as properties and also calls through getters are @JvmField, with
 * the getter written out as a function, so both forms resolve.
 */
object RaldeVio {

    private const val TAG = "RaldeVio"

    /** Scheme of the host app's in-app links, e.g. "soltefen://shop/...". */
    private const val SOLTEFEN_SCHEME = "soltefen"

    /** Name of the DataStore file that holds the shop's cache. */
    private const val CACHE_NAME = "raldevio_cache"

    /** Debug builds of the host app; follows the host's build type. */
    @JvmField
    val IS_DEBUG: Boolean = com.seltanex.soltefen.BuildConfig.DEBUG

    /** The host application, set by [init]. */
    @JvmField
    var application: Application? = null

    /** The current shop user; its baby is replaced by [setBaby] and by baby selection events. */
    @JvmField
    val user: PMUser = PMUser

    /** Package name of the host app, set by [init]. */
    @JvmField
    var hostPackageName: String? = null

    /** Version name of the host app, sent to the shop web pages as app info. */
    @JvmField
    var appInfo: String? = null

    /** Scheme of the links that the shop web pages hand back to the host app. */
    @JvmField
    var scheme: String = SOLTEFEN_SCHEME

    /** Host of the shop, always ending with "/". */
    @JvmField
    var shopHost: String? = null

    /** Base of the shop web pages, always ending with "/". */
    @JvmField
    var shopWebHost: String? = null

    /** Base of the shop REST API, always ending with "/". */
    @JvmField
    var shopAPIHost: String? = null

    /** API base of the host app's own server. */
    @JvmField
    var soltefenHost: String? = null

    /** Auth token of the host app's user. */
    @JvmField
    var soltefenToken: String? = null

    /** Public Stripe key; set from the host's server config or the shop's hello call. */
    @JvmField
    var stripeKey: String? = null

    /** Users outside mainland China pay with Stripe, the others with WeChat/Alipay. */
    @JvmField
    var isOverseaUser: Boolean = true

    /** WeChat api and result listener of a payment started from a shop web page. */
    @JvmField
    var webWxApi: IWXAPI? = null

    @JvmField
    var webWePayResultListener: IWXAPIEventHandler? = null

    private var sdkToken: String? = null
    private var language: String? = null
    private var initialized = false
    @Volatile
    private var uploading = false
    private var payOrderWxApi: IWXAPI? = null
    private var payOrderWePayResultListener: IWXAPIEventHandler? = null
    private var eventDataProvider: EventDataProvider? = null
    private var printBookCacheProvider: PrintBookCacheProvider? = null

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val cacheScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var cacheStore: DataStore<Preferences>? = null

    /**
     * Keeps the host application; called once from the host's start-up.
     */
    @JvmStatic
    fun init(app: Application) {
        application = app
        hostPackageName = app.packageName
        appInfo = try {
            app.packageManager.getPackageInfo(app.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Hands over the Soltefen host's server and user: its API host and auth token, the shop url,
     * an optional SDK token (used before the auth token), the mainland-China host (null for users
     * abroad), the UI language and the user agent for the shop's requests. Rebuilds the shop's
     * network client.
     */
    @JvmStatic
    fun init4Soltefen(
        soltefenApiHost: String?,
        token: String?,
        shopUrl: String?,
        sdkToken: String?,
        chinaHost: String?,
        language: String?,
        userAgent: String?
    ) {
        soltefenHost = soltefenApiHost?.let { endSlash(it) }
        soltefenToken = token
        this.sdkToken = sdkToken
        this.language = language
        isOverseaUser = TextUtils.isEmpty(chinaHost)
        scheme = SOLTEFEN_SCHEME
        if (!TextUtils.isEmpty(shopUrl)) {
            val host = endSlash(shopUrl!!)
            shopHost = host
            shopWebHost = host
            shopAPIHost = host + "api/"
        }
        initialized = PMServerFactory.resetNetwork(userAgent)
    }

    /** True once [init4Soltefen] has set up the shop's network client. */
    fun hasInitialized(): Boolean = initialized && application != null

    fun getApplication(): Application? = application

    fun getUser(): PMUser = user

    fun getSDKToken(): String? = sdkToken

    fun getShopHost(): String? = shopHost

    fun getShopWebHost(): String? = shopWebHost

    fun getShopAPIHost(): String? = shopAPIHost

    fun getStripeKey(): String? = stripeKey

    fun setStripeKey(key: String?) {
        stripeKey = key
    }

    fun isOverseaUser(): Boolean = isOverseaUser

    /** Sets the baby the shop works for, without posting a selection event. */
    fun setBaby(baby: PMBaby?) {
        user.thBaby = baby
    }

    /** Channel of the host app from its manifest meta-data (UMENG_CHANNEL), "unknown" if none. */
    fun getAppChannel(): String {
        val app = application ?: return "unknown"
        return try {
            val info = app.packageManager.getApplicationInfo(app.packageName, android.content.pm.PackageManager.GET_META_DATA)
            info.metaData?.getString("UMENG_CHANNEL")?.takeIf { it.isNotEmpty() } ?: "unknown"
        } catch (e: Throwable) {
            "unknown"
        }
    }

    /** Chinese UI: the language handed over by the host, else the default locale. */
    fun isChinese(): Boolean {
        val lang = language ?: Locale.getDefault().language
        return lang.lowercase(Locale.ROOT).startsWith("zh")
    }

    // ---- uploads of the host app ----

    @JvmStatic
    fun setUploading(uploading: Boolean) {
        this.uploading = uploading
    }

    fun isUploading(): Boolean = uploading

    // ---- payments ----

    fun setPayOrderWxApi(api: IWXAPI?) {
        payOrderWxApi = api
    }

    fun getPayOrderWxApi(): IWXAPI? = payOrderWxApi

    fun setPayOrderWePayResultListener(listener: IWXAPIEventHandler?) {
        payOrderWePayResultListener = listener
    }

    fun getPayOrderWePayResultListener(): IWXAPIEventHandler? = payOrderWePayResultListener

    // ---- data the host provides to the shop web pages ----

    fun setEventDataProvider(provider: (babyId: Long, eventId: String, callback: (Result<Any?>) -> Unit) -> Unit) {
        eventDataProvider = object : EventDataProvider {
            override fun provide(babyId: Long, eventId: String, callback: (Result<Any?>) -> Unit) {
                provider(babyId, eventId, callback)
            }
        }
    }

    fun getEventDataProvider(): EventDataProvider? = eventDataProvider

    fun setPrintBookCacheProvider(provider: (page: Int, callback: (Result<Any?>) -> Unit) -> Unit) {
        printBookCacheProvider = object : PrintBookCacheProvider {
            override fun provide(page: Int, callback: (Result<Any?>) -> Unit) {
                provider(page, callback)
            }
        }
    }

    fun getPrintBookCacheProvider(): PrintBookCacheProvider? = printBookCacheProvider

    // ---- images ----

    /**
     * Sized variant of an image url: "!size" before the query, e.g. ("http://h/a.jpg", "large")
     * gives "http://h/a.jpg!large". Non-http urls, urls already sized and gif/video files are
     * returned unchanged.
     */
    fun getUrl(url: String, size: String): String {
        if (!url.startsWith("http") || url.contains("!") || TextUtils.isEmpty(size)) return url
        val lower = url.lowercase(Locale.ROOT)
        if (lower.contains(".gif") || lower.contains(".mp4")) return url
        val parts = url.split("?", limit = 2)
        return if (parts.size == 1) "${parts[0]}!$size" else "${parts[0]}!$size?${parts[1]}"
    }

    /** Full url of a picture stored by one of the host's storage services (CDN names). */
    fun getPictureWithService(service: String?, picture: String?): String? {
        if (picture == null || TextUtils.isEmpty(service)) return picture
        return ImageLoader2.buildCdnUrl(service, picture)
    }

    // ---- views and sizes ----

    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    fun resetLayoutParams(view: View?): PMLayoutParams =
        PMLayoutParams(view, view?.layoutParams as? ViewGroup.MarginLayoutParams)

    fun <T : ViewBinding> createViewBinding(context: Context, resId: Int, parent: ViewGroup?, bindView: (View) -> T): T =
        bindView(LayoutInflater.from(context).inflate(resId, parent, false))

    /** Height of the status bar in px, 0 before [init]. */
    val statusBarHeight: Int
        get() = systemDimen("status_bar_height")

    /** Height of the navigation bar in px, 0 before [init]. */
    val navigationBarHeight: Int
        get() = systemDimen("navigation_bar_height")

    /** Height of the action bar (the theme's actionBarSize) in px. */
    val actionBarHeight: Int
        get() {
            val app = application ?: return 0
            val tv = TypedValue()
            return if (app.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                TypedValue.complexToDimensionPixelSize(tv.data, app.resources.displayMetrics)
            } else 0
        }

    private fun systemDimen(name: String): Int {
        val res = application?.resources ?: return 0
        val id = res.getIdentifier(name, "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    // ---- messages ----

    /** Shows a short toast on the main thread; nothing before [init] or for empty text. */
    fun toast(text: String?) {
        val app = application ?: return
        if (TextUtils.isEmpty(text)) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show()
        } else {
            mainHandler.post { Toast.makeText(app, text, Toast.LENGTH_SHORT).show() }
        }
    }

    /** Error log of the shop module. */
    fun e(message: String?) {
        Log.e(TAG, message ?: "null")
    }

    // ---- cache ----

    private fun store(): DataStore<Preferences>? {
        cacheStore?.let { return it }
        val app = application ?: return null
        synchronized(this) {
            if (cacheStore == null) {
                cacheStore = PreferenceDataStoreFactory.create(scope = cacheScope) {
                    app.preferencesDataStoreFile(CACHE_NAME)
                }
            }
            return cacheStore
        }
    }

    /** Stores a string under [key]; null removes it. Written in the background. */
    fun saveCacheStr(key: String, value: String?) {
        val store = store() ?: return
        cacheScope.launch {
            store.edit { prefs ->
                val k = stringPreferencesKey(key)
                if (value == null) prefs.remove(k) else prefs[k] = value
            }
        }
    }

    /** The string stored under [key] as a flow; null when nothing is stored. */
    fun getCacheStr(key: String): Flow<String?>? {
        val store = store() ?: return null
        return store.data.map { it[stringPreferencesKey(key)] }
    }

    /** The string stored under [key], read blocking; "" when nothing is stored. */
    fun getCacheStrSync(key: String): String = runBlocking {
        getCacheStr(key)?.firstOrNull() ?: ""
    }

    /** Stores a flag under [key]; null removes it. Written in the background. */
    fun saveCacheBool(key: String, value: Boolean?) {
        val store = store() ?: return
        cacheScope.launch {
            store.edit { prefs ->
                val k = booleanPreferencesKey(key)
                if (value == null) prefs.remove(k) else prefs[k] = value
            }
        }
    }

    /** The flag stored under [key] as a flow; null when nothing is stored. */
    fun getCacheBool(key: String): Flow<Boolean?>? {
        val store = store() ?: return flowOf(null)
        return store.data.map { it[booleanPreferencesKey(key)] }
    }

    private fun endSlash(s: String): String = if (s.endsWith("/")) s else "$s/"
}
