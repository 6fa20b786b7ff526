/*
 * Wraps the shop and statistics HTTP APIs behind one singleton. On first access, the init block
 * builds the User-Agent and calls resetNetwork. resetNetwork assembles an OkHttp client with auth
 * headers, logging, an on-disk response cache and offline handling, then creates the Retrofit
 * ShopService from it. Each public request method forwards its arguments to mShopService and
 * enqueues the caller's PMNetworkCallback; while that service is null, the call does nothing and
 * returns null. Statistics go through a separate, lazily built client that signs each request with
 * a timestamp and the User-Agent.
 */
package com.raldevio.shop.server

import android.os.Build
import android.text.TextUtils
import com.google.gson.Gson
import com.raldevio.shop.R
import com.raldevio.shop.beans.BookShelfItems
import com.raldevio.shop.beans.CalendarCreateInfo
import com.raldevio.shop.beans.OrderShipment
import com.raldevio.shop.beans.PMAddShoppingCartParam
import com.raldevio.shop.beans.PMAlbumTemplates
import com.raldevio.shop.beans.PMAreas
import com.raldevio.shop.beans.PMBookShelfItemDetail
import com.raldevio.shop.beans.PMCalendarMagic
import com.raldevio.shop.beans.PMCalendarTemplate
import com.raldevio.shop.beans.PMCoupon
import com.raldevio.shop.beans.PMCreateOrderParamList
import com.raldevio.shop.beans.PMCreateOrderParams
import com.raldevio.shop.beans.PMHello
import com.raldevio.shop.beans.PMOrder
import com.raldevio.shop.beans.PMOrderAddress
import com.raldevio.shop.beans.PMOrderAddressParam
import com.raldevio.shop.beans.PMOrderInfo
import com.raldevio.shop.beans.PMOrderWithAddresses
import com.raldevio.shop.beans.PMParam
import com.raldevio.shop.beans.PMProduct
import com.raldevio.shop.beans.PMProducts
import com.raldevio.shop.beans.PMShoppingCart
import com.raldevio.shop.beans.PhotoAlbumCreateInfo
import com.raldevio.shop.beans.ShopBanner
import com.raldevio.shop.beans.ShoppingCartItemIds
import com.raldevio.shop.beans.StatisticsServerBean
import com.raldevio.shop.beans.SubmitOrderParamList
import com.raldevio.shop.server.networks.PMNetworkCallback
import com.raldevio.shop.server.networks.PMServerErr
import com.raldevio.shop.server.service.ShopService
import com.raldevio.shop.server.service.StatisticsService
import com.raldevio.shop.server.service.SoltefenService
import com.raldevio.shop.utils.PMNetworkUtils
import com.raldevio.shop.utils.PMStrUtils
import com.raldevio.shop.utils.RaldeVio
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownServiceException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.CacheControl
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object PMServerFactory {

    /**
     * Replaced on every successful resetNetwork; the shop service below is created from it.
     */
    private var retrofit: Retrofit? = null
    /**
     * Read by the interceptors each time a request runs, so a value set later through resetNetwork
     * also applies to clients that already exist.
     */
    var userAgent: String
    /**
     * Stays null until resetNetwork finds both a host and a token. Every forwarding method uses
     * safe calls, so until then requests are dropped without invoking their callback.
     */
    private var mShopService: ShopService? = null
    /**
     * Built on first use by getStatisticsService and rebuilt by resetNetwork only if it already
     * exists. The statistics interceptor clears it after handshake, timeout or unknown-service
     * errors, so the next use builds a new one.
     */
    private var statisticsService: StatisticsService? = null
    private var mSoltefenService: SoltefenService? = null
    // one cache for every client resetNetwork builds: two caches must not share its folder
    private var responseCache: okhttp3.Cache? = null

    /**
     * userAgent must be assigned here before resetNetwork builds clients that send it.
     */
    init {
        // Produces "RALDEVIO/<version_name> (android <release>, <model>) (SOURCE/<channel>,
        // VERSION_CODE/<version_code>)", with 0 in place of either version when no application is
        // available.
        userAgent = ("RALDEVIO/${RaldeVio.getApplication()?.getString(R.string.version_name) ?: 0}"
            + " (android ${Build.VERSION.RELEASE}, ${Build.MODEL})"
            + " (SOURCE/${RaldeVio.getAppChannel()}, VERSION_CODE/${RaldeVio.getApplication()?.getString(R.string.version_code) ?: 0})")
        // The result is ignored. If host or token is missing at first access, the services stay
        // null until resetNetwork is called again and succeeds.
        resetNetwork()
    }

    /**
     * 确认订单
     */
    fun buildOrder(paramList: List<PMCreateOrderParams>, callback: PMNetworkCallback<PMOrderWithAddresses>) =
        mShopService?.buildOrder(PMCreateOrderParamList(paramList))?.enqueue(callback)

    /**
     * 完成订单
     */
    fun completeOrder(id: Long, nothing: String? = null, callback: PMNetworkCallback<PMOrder>) =
        mShopService?.completeOrder(id, nothing)?.enqueue(callback)

    /**
     * 删除地址
     */
    fun deleteAddress(id: Long, callback: PMNetworkCallback<ResponseBody>) =
        mShopService?.deleteAddress(id)?.enqueue(callback)

    /**
     * The callback receives a nullable body, matching the delete methods that return no typed
     * result.
     */
    fun deleteBookShelfItem(id: Long, callback: PMNetworkCallback<ResponseBody?>) =
        mShopService?.deleteBookShelfItem(id)?.enqueue(callback)

    /**
     * 删除购物车商品
     */
    fun deleteItemsFromShoppingCart(ids: ShoppingCartItemIds, callback: PMNetworkCallback<ResponseBody?>) =
        mShopService?.deleteItemsFromShoppingCart(ids)?.enqueue(callback)

    /**
     * 删除订单
     */
    fun deleteOrder(id: Long, callback: PMNetworkCallback<ResponseBody>) =
        mShopService?.deleteOrder(id)?.enqueue(callback)

    /**
     * PayPal 支付回调
     */
    fun doPayPal(orderId: Long, token: String, payerId: String, callback: PMNetworkCallback<ResponseBody>) =
        mShopService?.doPay(orderId, "paypal_wap", token, payerId)?.enqueue(callback)

    /**
     * 意见反馈
     */
    fun feedback(content: String?, callback: PMNetworkCallback<ResponseBody>) =
        mShopService?.feedback(null, content, null, null, -1L, null)?.enqueue(callback)

    /**
     * 获取全部地址
     */
    fun getAddresses(callback: PMNetworkCallback<List<PMOrderAddress>>) =
        mShopService?.getAddresses()?.enqueue(callback)

    /**
     * Fetches the album templates for the given id through the shop service.
     */
    fun getAlbumTemplates(id: Long, callback: PMNetworkCallback<PMAlbumTemplates>) =
        mShopService?.getAlbumTemplates(id)?.enqueue(callback)

    /**
     * 获取书柜信息
     */
    fun getBookShelfInfo(babyId: String?, page: Int, callback: PMNetworkCallback<BookShelfItems>) =
        mShopService?.getBookShelfInfo(babyId, page, false)?.enqueue(callback)

    /**
     * 获取书柜条目详情
     */
    fun getBookShelfItemDetail(id: Long, callback: PMNetworkCallback<PMBookShelfItemDetail>) =
        mShopService?.getBookShelfItemDetail(id)?.enqueue(callback)

    /**
     * 获取日历详情
     */
    fun getCalendar(babyId: String?, fromDate: String?, type: String?, callback: PMNetworkCallback<PMCalendarMagic>) =
        mShopService?.getCalendar(babyId, fromDate ?: "", type, 3, "false")?.enqueue(callback)

    /**
     * 获取日历模板
     */
    fun getCalendarTemplates(productId: Long, callback: PMNetworkCallback<Array<PMCalendarTemplate>>) =
        mShopService?.getCalendarTemplates(productId)?.enqueue(callback)

    /**
     * 获取城市列表
     */
    fun getCities(provinceId: Int, callback: PMNetworkCallback<PMAreas>) =
        mShopService?.getCities(provinceId)?.enqueue(callback)

    /**
     * 获取优惠券列表
     */
    fun getCoupons(callback: PMNetworkCallback<List<PMCoupon>>) =
        mShopService?.getCoupons()?.enqueue(callback)

    /**
     * 获取区域
     */
    fun getDistricts(provinceId: Int, cityId: Int, callback: PMNetworkCallback<PMAreas>) =
        mShopService?.getDistricts(provinceId, cityId)?.enqueue(callback)

    /**
     * 获取统计数据接口
     */
    private fun getStatisticsService(): StatisticsService? {
        // Creates the service only when absent, so a service cleared after a network error is
        // rebuilt on the next statistics post.
        if (statisticsService == null) statisticsService = initStatisticsService()
        return statisticsService
    }

    /**
     * 获取订单
     */
    fun getOrder(id: Long, callback: PMNetworkCallback<PMOrder>) =
        mShopService?.getOrder(id)?.enqueue(callback)

    /**
     * 获取订单的商品
     */
    fun getOrderProduct(itemId: Long, callback: PMNetworkCallback<PMBookShelfItemDetail>) =
        mShopService?.getOrderProduct(itemId)?.enqueue(callback)

    /**
     * 获取订单列表
     */
    fun getOrders(type: String, callback: PMNetworkCallback<List<PMOrder>>) =
        mShopService?.getOrders(type)?.enqueue(callback)

    /**
     * 获取产品详情
     */
    fun getProduct(productId: Long, callback: PMNetworkCallback<PMProduct>) =
        mShopService?.getProduct(productId)?.enqueue(callback)

    /**
     * 获取产品列表
     */
    fun getProducts(callback: PMNetworkCallback<PMProducts>) =
        mShopService?.getProducts()?.enqueue(callback)

    /**
     * 获取填写订单的省份 id
     *
     * 要传递省份 id 和城市 id 详见 [getDistricts]
     */
    fun getProvinces(callback: PMNetworkCallback<PMAreas>) =
        mShopService?.getProvinces()?.enqueue(callback)

    /**
     * 获取商店 banner
     */
    fun getShopBanner(callback: PMNetworkCallback<List<ShopBanner>>) =
        mShopService?.getShopBanners()?.enqueue(callback)

    /**
     * 获取购物车内所有的商品
     */
    fun getShoppingCart(callback: PMNetworkCallback<PMShoppingCart>) =
        mShopService?.getShoppingCart()?.enqueue(callback)

    /**
     * 打一个 SDK 的招呼
     */
    fun hello(callback: PMNetworkCallback<PMHello>) =
        mShopService?.hello()?.enqueue(callback)

    /**
     * 放弃一张优惠券
     */
    fun notUseDiscount(orderId: Long, discountId: Long, callback: PMNetworkCallback<PMOrder>) =
        mShopService?.notUseDiscount(orderId, discountId)?.enqueue(callback)

    /**
     * 保存日历信息
     */
    fun orderCalendar(data: CalendarCreateInfo, callback: PMNetworkCallback<PMOrderInfo>) =
        mShopService?.orderCalendar(data)?.enqueue(callback)

    /**
     * 订购 PDF
     */
    fun orderPdf(data: OrderShipment, callback: PMNetworkCallback<PMOrder>) =
        mShopService?.orderPdf(data)?.enqueue(callback)

    /**
     * 支付订单
     */
    fun payOrder(orderId: Long, payType: String, callback: PMNetworkCallback<Map<String, Any>>) =
        mShopService?.payOrder(orderId, payType)?.enqueue(callback)

    /**
     * 提交统计数据
     */
    fun postStatistics(key: String, lookfor: String? = null, ext: String? = null) {
        // The event key, lookfor and ext values map to eventName, eventValue and eventSubValue
        // inside one StatisticsData wrapped in a StatisticsServerBean.
        getStatisticsService()?.postStatistics(StatisticsServerBean(
                StatisticsServerBean.StatisticsData(
                        eventName = key,
                        eventValue = lookfor,
                        eventSubValue = ext
                )
        ))?.enqueue(object : PMNetworkCallback<ResponseBody>() {
            // Fire-and-forget: success is ignored, and postStatistics gives the caller no result.
            override fun dataLoadSuccess(code: Int, t: ResponseBody?) {
            }

            // Failures are swallowed, so statistics errors never reach callers.
            override fun dataLoadFail(code: Int, err: PMServerErr?) {
            }
        })
    }

    /**
     * 退款订单
     */
    fun refundOrder(id: Long, nothing: String? = null, callback: PMNetworkCallback<PMOrder>) =
        mShopService?.refundOrder(id, nothing)?.enqueue(callback)

    /**
     * 请求 strip 的 key
     */
    private fun requestStripKey() {
        // Goes through hello, so it depends on mShopService; resetNetwork calls this only after
        // creating that service.
        hello(object : PMNetworkCallback<PMHello>() {
            override fun dataLoadSuccess(code: Int, t: PMHello?) {
                // A null response and an empty key both skip the assignment. A non-empty key
                // implies t is non-null, so t!! below cannot throw.
                if (!t?.stripe_public_key.isNullOrEmpty()) {
                    RaldeVio.stripeKey = t!!.stripe_public_key
                }
            }

            // On failure RaldeVio.stripeKey stays empty, so the next successful resetNetwork
            // requests it again.
            override fun dataLoadFail(code: Int, err: PMServerErr?) {
            }
        })
    }

    /**
     * 重置网络接口
     *
     * @return true 为初始化 false 为无法初始化
     */
    fun resetNetwork(customUserAgent: String? = null): Boolean {
        // An empty or null argument keeps the current userAgent, so the last custom value persists
        // across later resets.
        if (!TextUtils.isEmpty(customUserAgent)) {
            userAgent = customUserAgent!!
        }
        // The SDK token takes precedence; the Soltefen token is used only when no SDK token is set.
        val token = RaldeVio.getSDKToken() ?: RaldeVio.soltefenToken
        // Returning here leaves any services built by an earlier successful reset untouched.
        if (TextUtils.isEmpty(RaldeVio.shopHost) || TextUtils.isEmpty(token)) {
            return false
        }

        // The token is captured inside the interceptor, so a changed token takes effect only after
        // another resetNetwork.
        val interceptor = initInterceptor(token!!)
        val builder = okhttp3.OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS) //设置读取超时时间
                .writeTimeout(15, TimeUnit.SECONDS) //设置写的超时时间
                .addInterceptor(interceptor)

        // HEADERS logs request and response lines with their headers.
        val loggingInterceptor = okhttp3.logging.HttpLoggingInterceptor()
        loggingInterceptor.level = okhttp3.logging.HttpLoggingInterceptor.Level.HEADERS
        // The Authorization header carries the token and is masked in the log; request and
        // response bodies are not logged.
        loggingInterceptor.redactHeader("Authorization")
        builder.addInterceptor(loggingInterceptor)

        // Without an application there is no cache directory, so the cache and both cache-control
        // interceptors are skipped and every request goes to the network.
        RaldeVio.getApplication()?.let {
            val cacheDirectory = File(it.cacheDir, "responses")
            // Up to 10 MiB of responses are kept there for the offline requests below.
            builder.cache(responseCache ?: okhttp3.Cache(cacheDirectory, 10L * 1024 * 1024).also { responseCache = it })
            // Network interceptors see real server responses. Marking header-less responses
            // cacheable lets the offline path below find them later.
            builder.addNetworkInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val response = chain.proceed(chain.request())

                    // A response with no Cache-Control gets "max-age=300" (5 minutes × 60 s). Any
                    // header the server sent is kept as is.
                    if (response.header("Cache-Control") == null) {
                        val cacheControl = CacheControl.Builder()
                                .maxAge(5, TimeUnit.MINUTES)
                                .build()

                        return response.newBuilder()
                                .header("Cache-Control", cacheControl.toString())
                                .build()
                    } else {
                        return response
                    }
                }
            })

            // Added after the auth and logging interceptors, so it runs after them and rewrites
            // only the Cache-Control of the outgoing request.
            builder.addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    var request = chain.request()
                    if (!PMNetworkUtils.isNetworkAvailable()) {
                        // 60 × 60 × 24 = 86400 seconds, so while offline a cached response up to
                        // one day past its expiry is accepted. With nothing cached, OkHttp answers
                        // only-if-cached with a 504 instead of touching the network.
                        val maxStale = 60 * 60 * 24
                        request = request.newBuilder()
                                .header("Cache-Control", "public, only-if-cached, max-stale=$maxStale")
                                .build()
                    } else {
                        // Online requests always reach the server; the cached copy only stands in
                        // while offline.
                        request = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build()
                    }
                    return chain.proceed(request)
                }
            })

        }

        // Shop requests run on their own client; the statistics client is built separately in
        // initStatisticsService.
        val client = builder.build()
        // Raises OkHttp's default of 5 concurrent requests per host to 15 for shop calls.
        client.dispatcher.maxRequestsPerHost = 15
        // The base URL comes from getShopAPIHost, while the check above looks at shopHost. Both
        // must be set for requests to work.
        val _retrofit = Retrofit.Builder().baseUrl(RaldeVio.getShopAPIHost())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        retrofit = _retrofit
        mShopService = _retrofit.create(ShopService::class.java)
        // Only rebuilds an existing statistics service, so it is still created lazily on first
        // use.
        if (statisticsService != null) statisticsService = initStatisticsService()

        // The key is fetched only once per empty state. The launch merely enqueues the hello call;
        // its callback runs on OkHttp's own threads.
        if (TextUtils.isEmpty(RaldeVio.stripeKey)) {
            GlobalScope.launch(Dispatchers.IO) {
                requestStripKey()
            }
        }
        return true
    }

    /**
     * 保存地址
     */
    fun addAddress(data: PMOrderAddress, callback: PMNetworkCallback<PMOrderAddress>) =
        mShopService?.addAddress(PMOrderAddressParam(data))?.enqueue(callback)

    /**
     * The three nullable values are wrapped as PMParam inside PMAddShoppingCartParam and passed
     * through without checks.
     */
    fun addItemToShoppingCart(variantId: Long?, customizableId: Long?, quantity: Int?, callback: PMNetworkCallback<ResponseBody>) =
        mShopService?.addItemToShoppingCart(PMAddShoppingCartParam(PMParam(variantId, customizableId, quantity)))?.enqueue(callback)

    /**
     * 保存相册信息
     */
    fun savePhotoAlbum(data: PhotoAlbumCreateInfo, callback: PMNetworkCallback<PMOrderInfo>) =
        mShopService?.savePhotoAlbum(data)?.enqueue(callback)

    /**
     * 提交订单
     */
    fun submitOrder(shipments: List<PMCreateOrderParams>?, shopping_cart_ids: List<Long>?, callback: PMNetworkCallback<PMOrder>) =
        mShopService?.submitOrder(SubmitOrderParamList(shipments, shopping_cart_ids))?.enqueue(callback)

    /**
     * 更新地址
     */
    fun updateAddress(data: PMOrderAddress, callback: PMNetworkCallback<PMOrderAddress>) =
        mShopService?.updateAddress(data.id, PMOrderAddressParam(data))?.enqueue(callback)

    /**
     * 更新日历信息
     */
    fun updateCalendar(id: Long, data: CalendarCreateInfo, callback: PMNetworkCallback<PMOrderInfo>) =
        mShopService?.updateCalendar(id, data)?.enqueue(callback)

    /**
     * 更新相册信息
     */
    fun updatePhotoAlbum(id: Long, data: PhotoAlbumCreateInfo, callback: PMNetworkCallback<PMOrderInfo>) =
        mShopService?.updatePhotoAlbum(id, data)?.enqueue(callback)

    /**
     * 使用 coupon
     */
    fun useCoupon(orderId: Long, couponId: Long, callback: PMNetworkCallback<PMOrder>) =
        mShopService?.useDiscount(orderId, "coupon", couponId.toString())?.enqueue(callback)

    fun reset() {
    }

    /**
     * header() replaces any existing value of the same name, so these three headers always
     * override what a ShopService call sets.
     */
    private fun initInterceptor(token: String): Interceptor {
        return Interceptor { chain ->
            val originalRequest = chain.request()

            val request = originalRequest.newBuilder()
                    .header("Authorization", "token " + token)
                    .header("Accept", "application/vnd.soltefen.v7+json")
                    .header("User-Agent", userAgent)
                    .build()

            chain.proceed(request)
        }
    }

    /**
     * 获取统计数据接口
     */
    private fun initStatisticsService(host: String? = null): StatisticsService? {
        // Kept apart from the shop client: no automatic retry on connection failure, and at most 5
        // idle connections kept for 10 seconds.
        val client = okhttp3.OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .connectionPool(ConnectionPool(5, 10, TimeUnit.SECONDS))
                .addInterceptor { chain ->
                    val request = chain.request()

                    // Any IOException from building or proceeding with the request lands in the
                    // catch below.
                    try {
                        // Works on a copy; the original request stays unchanged.
                        val builder = request.newBuilder()

                        // Creating Auth string
                        val timestamp = (System.currentTimeMillis() / 1000).toString()

                        // The User-Agent is both sent and signed, so the header and the signature
                        // always use the same value.
                        builder.header("User-Agent", userAgent)
                        // Seconds since the epoch as a decimal string; for example, 12345678 ms
                        // gives "12345".
                        builder.header("timestamp", timestamp)
                        // Concatenates the fixed prefix, the timestamp and the User-Agent with
                        // colons, then applies PMStrUtils' md5 extension. A new timestamp each
                        // second yields a new signature.
                        builder.header("signature", with(PMStrUtils) { "STATISTICS_SIGN_SECRET:$timestamp:$userAgent".md5() })

                        // Copies the original method and body, so only the headers differ from the
                        // incoming request.
                        builder.method(request.method, request.body)
                        return@addInterceptor chain.proceed(builder.build())
                    } catch (e: IOException) {
                        RaldeVio.e("Statistics init Error:$e")

                        // Only these three error types drop the cached service. Other IOExceptions
                        // keep it, and all of them are rethrown so the call fails.
                        if (e is SSLHandshakeException
                                || e is SocketTimeoutException
                                || e is UnknownServiceException) {

                            statisticsService = null
                        }
                        throw e
                    }
                }

        val builder = Retrofit.Builder()
        // Uses the host argument if given, otherwise the dc_host string resource, each passed
        // through endHost. getStatisticsService and resetNetwork both call without a host, so the
        // resource is used.
        val retrofit = builder.baseUrl((host?.let { with(PMStrUtils) { it.endHost() } } ?: RaldeVio.getApplication()?.getString(R.string.dc_host)?.let { with(PMStrUtils) { it.endHost() } }).toString())
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()

        // Assigning the field here as well keeps it in sync even when the caller ignores the
        // return value.
        statisticsService = retrofit.create(StatisticsService::class.java)
        return statisticsService
    }
}
