/*
 * Base class for the shop's activities. In onCreate it makes the system bars white with dark
 * icons, builds the view binding from the constructor's factory, and then calls initViews and
 * loadDataOnCreate in that order. Back handling from BackHelper and the toolbar up arrow both go
 * through onBack. Subclasses also get helpers for screen size, fade animations, toolbar setup,
 * hiding the keyboard, typed Intent extras and launching activities. createOrder opens the web
 * order page and posts a PMLogEvent through EventBus.
 */
package com.raldevio.shop.base

import android.animation.Animator
import android.content.Intent
import android.graphics.Insets
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import com.raldevio.shop.events.PMLogEvent
import com.raldevio.shop.helper.BackHelper
import com.raldevio.shop.ui.web.PMWebActivity
import com.raldevio.shop.utils.RaldeVio
import java.io.Serializable
import eventbus.EventBus

abstract class PMBaseActivity<T : ViewBinding>(private val bindingFactory: (LayoutInflater) -> T) : AppCompatActivity() {

    /**
     * Set once in onCreate from bindingFactory. The binding getter unwraps it with !!, so reading
     * binding before onCreate throws.
     */
    private var _binding: T? = null

    val binding: T
        get() = _binding!!

    /**
     * True from onResume until the next onPause, so subclasses can check whether the activity is
     * currently resumed.
     */
    var isResuming = false

    /**
     * Returns [width, height] in pixels. On Android R and later it takes the window bounds and
     * subtracts the system bar insets, whether or not the bars are shown; older versions read the
     * default display's metrics instead.
     */
    private fun getScreenSize(): Array<Int> {
        val screenW: Int
        val screenH: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val currentWindowMetrics = windowManager.currentWindowMetrics
            val currentBounds = currentWindowMetrics.bounds
            val insets: Insets = currentWindowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            screenW = currentBounds.width() - insets.left - insets.right
            screenH = currentBounds.height() - insets.top - insets.bottom
        } else {
            val dm = (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay
            val metrics = DisplayMetrics()
            dm.getMetrics(metrics)
            screenW = metrics.widthPixels
            screenH = metrics.heightPixels
        }
        return arrayOf(screenW, screenH)
    }

    /**
     * screenWidth and screenHeight each recompute the full size on every read.
     */
    val screenWidth: Int
        get() = getScreenSize()[0]

    val screenHeight: Int
        get() = getScreenSize()[1]

    fun animAlphaShow(view: View, isShow: Boolean = true) {
        // Stops any fade still running on this view, so the new fade starts from a known state.
        view.animate().cancel()
        if (isShow) {
            // Starting from 0 makes the fade-in visible even when the view was already fully
            // opaque.
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).start()
        } else {
            view.animate().alpha(0f).setListener(object : PMSampleAnimatorListener() {
                override fun onAnimationFinish(animation: Animator) {
                    view.visibility = View.GONE
                    // The view's animator is reused by every later animate() call, so the listener
                    // is removed here; otherwise a later fade would also set the view to GONE.
                    view.animate().setListener(null)
                }
            }).start()
        }
    }

    /**
     * @param fromWhere 从哪个页面跳转
     * @param variantIds 变体ID
     * @param customizableIds 自定义ID
     * @param quantities 默认创建一个
     * @param cartIds 购物车ID，可为空
     * */
    fun createOrder(fromWhere: String, variantIds: Array<Long>, customizableIds: Array<Long>, quantities: Array<Int> = arrayOf(1), cartIds: Array<Long>? = null) {
        // Example: variantIds [3,5], customizableIds [7] and the default quantities give the host
        // followed by orders/new?variant_id=3,5&customizable_id=7&quantity=1. The cart_id
        // parameter is appended only when cartIds is non-null.
        val orderUrl = "${RaldeVio.shopWebHost}orders/new?variant_id=${variantIds.joinToString(",")}&customizable_id=${customizableIds.joinToString(",")}&quantity=${quantities.joinToString(",")}${if(cartIds != null) "&cart_id=${cartIds.joinToString(",")}" else ""}"
        // Starts PMWebActivity with request code 0 and passes the built address under the URL
        // extra.
        launchActivity<PMWebActivity>(0) {
            it.putExtra("URL", orderUrl)
        }
        EventBus.getInstance().post(PMLogEvent("click_shop_product_create_order", fromWhere))
    }

    fun <T : ViewBinding> createViewBinding(resId: Int, parent: ViewGroup? = null, bindView: (View) -> T): T {
        return RaldeVio.createViewBinding(this, resId, parent, bindView)
    }

    fun darkNavigationBar(isDark: Boolean = true) {
        WindowInsetsControllerCompat(this.window, this.window.decorView).isAppearanceLightNavigationBars = isDark
    }

    fun darkStatusBar(isDark: Boolean = true) {
        WindowInsetsControllerCompat(this.window, this.window.decorView).isAppearanceLightStatusBars = isDark
    }

    /**
     * Returns null when the extra is absent. Above S_V2 it calls the typed getSerializableExtra
     * overload; below that, it uses the untyped call with a safe cast, so a value of another type
     * also yields null.
     */
    inline fun <reified A : Serializable> Intent.getSerializableExtraCompat(name: String, clazz: Class<A>): A? {
        return if (!hasExtra(name)) null else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                getSerializableExtra(name, clazz)
            } else getSerializableExtra(name) as? A
        }
    }

    /** [getSerializableExtraCompat] with the class taken from the type argument. */
    inline fun <reified A : Serializable> Intent.getSerializableCompat(name: String): A? =
        getSerializableExtraCompat(name, A::class.java)

    fun hideSoftInput() {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Falls back to the content root when nothing has focus, because hideSoftInputFromWindow
        // only needs a token from this window.
        val view: View = currentFocus ?: findViewById<View>(android.R.id.content)!!
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    abstract fun loadDataOnCreate()

    open fun initViews() {

    }

    /**
     * @param T 要跳转的页面
     * @param resultCode 返回值
     * @param intentModifier 传参数
     * */
    inline fun <reified T : AppCompatActivity> launchActivity(resultCode: Int = 0, crossinline intentModifier: (Intent) -> Unit = {}) {
        // The resultCode argument goes to startActivityForResult as the request code.
        // intentModifier runs on the Intent before the launch, so it can add extras.
        startActivityForResult(Intent(this, T::class.java).apply { intentModifier(this) }, resultCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setNavBarColor(0xFFFFFFFF.toInt())
        setStatusBarColor(0xFFFFFFFF.toInt())
        // Passing true sets the light-appearance flags, which draw dark bar icons over the white
        // colors set just above.
        darkStatusBar()
        darkNavigationBar()

        // The binding is created before initViews and loadDataOnCreate, so both hooks can read
        // binding.
        _binding = bindingFactory.invoke(layoutInflater)
        setContentView(_binding!!.root)

        initViews()
        loadDataOnCreate()

        // Passes onBack to BackHelper. The toolbar home button in onOptionsItemSelected also calls
        // onBack.
        BackHelper.onBack(this, ::onBack)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // A createMenu result of 0 means there is no menu; any positive resource id is inflated.
        if (createMenu() > 0) {
            menuInflater.inflate(createMenu(), menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow that showToolbarBack enables, and it is handled like a
        // back press.
        if (item.itemId == android.R.id.home) {
            onBack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        isResuming = false
    }

    override fun onResume() {
        super.onResume()
        isResuming = true
    }

    /**
     * Subclasses return a menu resource id here to get an options menu.
     */
    open fun createMenu() = 0

    fun setNavBarColor(color: Int) {
        window.navigationBarColor = color
    }

    /**
     * By default back just finishes the activity; subclasses override this to intercept back.
     */
    open fun onBack() {
        finish()
    }

    fun setStatusBarColor(color: Int) {
        window.statusBarColor = color
    }

    fun setToolbarTitle(title: String?, mToolBar: Toolbar? = null) {
        // When a toolbar is passed, it becomes the support action bar first. Without one, the
        // title goes to the action bar already set, and nothing happens if there is none.
        if (mToolBar != null) {
            setSupportActionBar(mToolBar)
        }
        supportActionBar?.title = title
    }

    /**
     * Handles the toolbar argument the same way as setToolbarTitle; the up arrow it shows is
     * handled in onOptionsItemSelected.
     */
    fun showToolbarBack(mToolBar: Toolbar? = null) {
        if (mToolBar != null) {
            setSupportActionBar(mToolBar)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }
}
