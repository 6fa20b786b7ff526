/*
 * Shows the shop home screen: a list whose PMAdapter carries a banner header with a carousel and
 * shortcut tiles, filled by two server calls. loadDataOnCreate, onPause and onResume rely on
 * initViews having run first, because initViews installs the PMAdapter they cast to and initBanner
 * assigns the lateinit bannerBinding. Pull-to-refresh reloads only the product list, while the
 * banner is fetched once. The carousel's looping stops in onPause and restarts in onResume.
 */
package com.raldevio.shop.ui

import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.raldevio.shop.R
import com.raldevio.shop.base.PMBaseActivity
import com.raldevio.shop.beans.PMProducts
import com.raldevio.shop.beans.ShopBanner
import com.raldevio.shop.databinding.ActivityShopMainBinding
import com.raldevio.shop.databinding.ShopBannerBinding
import com.raldevio.shop.events.PMFeedbackEvent
import com.raldevio.shop.server.PMServerFactory
import com.raldevio.shop.server.networks.PMNetworkCallback
import com.raldevio.shop.server.networks.PMServerErr
import com.raldevio.shop.ui.adapters.PMAdapter
import com.raldevio.shop.ui.adapters.PMBannerAdapter
import com.raldevio.shop.ui.bookShelf.PMBookShelfActivity
import com.raldevio.shop.ui.cart.PMCartActivity
import com.raldevio.shop.ui.coupons.PMCouponsActivity
import com.raldevio.shop.ui.products.PMProductDetailActivity
import com.raldevio.shop.ui.web.PMWebActivity
import com.raldevio.shop.utils.RaldeVio
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

class PMMainActivity : PMBaseActivity<ActivityShopMainBinding>(ActivityShopMainBinding::inflate) {

	lateinit var bannerBinding: ShopBannerBinding

	private fun getBannerData() {
		PMServerFactory.getShopBanner(object : PMNetworkCallback<List<ShopBanner>>() {
			override fun dataLoadFail(code: Int, err: PMServerErr?) {
				// Only the carousel is hidden on failure; the shortcut tiles in the same header
				// stay visible.
				bannerBinding.shopBanner.visibility = View.GONE
			}

			override fun dataLoadSuccess(code: Int, t: List<ShopBanner>?) {
				// Null entries become null items. A null or empty result, e.g. t = [], leaves
				// visibility unchanged.
				val banners = t?.map {
					it?.banner
				}

				if (banners?.isNotEmpty() == true) {
					bannerBinding.shopBanner.visibility = View.VISIBLE
					bannerBinding.shopBanner.refreshData(banners)
				}
			}
		})
	}

	private fun getProductList() {
		PMServerFactory.getProducts(object : PMNetworkCallback<PMProducts>() {
			override fun dataLoadFail(code: Int, err: PMServerErr?) {
				// The spinner is cleared on failure too, so a failed pull does not keep spinning,
				// and the old list stays.
				binding.shopSrl.isRefreshing = false
			}

			override fun dataLoadSuccess(code: Int, t: PMProducts?) {
				binding.shopSrl.isRefreshing = false
				val adapter = binding.shopRv.adapter as PMAdapter
				// Replaces the list with the optimization part; a null body passes null through.
				adapter.setList(t?.optimization)
			}
		})
	}

	private fun initBanner() {
		bannerBinding = createViewBinding(R.layout.shop_banner) { ShopBannerBinding.bind(it) }
		bannerBinding.collectLayout.setOnClickListener {
			launchActivity<PMBookShelfActivity>()
		}
		bannerBinding.orderManagerLayout.setOnClickListener {
			launchActivity<PMWebActivity> {
				it.putExtra("URL", RaldeVio.shopWebHost + "orders")
			}
		}
		bannerBinding.couponLayout.setOnClickListener {
			launchActivity<PMCouponsActivity>()
		}
		bannerBinding.helpLayout.setOnClickListener {
			//联系客服
			EventBus.getDefault().post(PMFeedbackEvent(PMMainActivity::class.java.name))
		}

		// The carousel starts with an empty list and gets real data later from refreshData in
		// getBannerData.
		bannerBinding.shopBanner.setAdapter(PMBannerAdapter())
			.registerLifecycleObserver(lifecycle)
			.create(emptyList<String>())

		(binding.shopRv.adapter as PMAdapter).apply {
			setHeaderView(bannerBinding.root)
			// The clicked item goes out as the "product" extra, and the cast requires it to
			// implement Serializable.
			setOnItemClickListener { _, _, position ->
				launchActivity<PMProductDetailActivity> { intent ->
					intent.putExtra("product", this.data[position] as Serializable)
				}
			}
		}
	}

	override fun createMenu(): Int = R.menu.shop_main

	override fun initViews() {
		showToolbarBack(binding.shopTb)
		setToolbarTitle(getString(R.string.shop_name))
		binding.shopRv.layoutManager = LinearLayoutManager(this)
		binding.shopRv.adapter = PMAdapter()
		initBanner()
	}

	override fun loadDataOnCreate() {
		(binding.shopRv.adapter as PMAdapter).isVip(RaldeVio.user.isVIP)
		binding.shopSrl.setOnRefreshListener {
			getProductList()
		}

		getBannerData()
		getProductList()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Only the cart item is handled here; other ids fall through to super.
		when (item.itemId) {
			R.id.shop_cart -> {
				launchActivity<PMCartActivity>()
				return true
			}
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onPause() {
		// Looping is paused while the screen is hidden and resumed below after super.onResume.
		bannerBinding.shopBanner.stopLoop()
		super.onPause()
	}

	override fun onResume() {
		super.onResume()
		bannerBinding.shopBanner.startLoop()
	}
}
