/*
 * Shows the delivery addresses loaded from the server in a list, where the user can pick one or
 * open the edit screen for an address. Picking an address posts a ChangeAddressEvent and closes
 * the screen. The activity registers with EventBus in initViews and unregisters in onDestroy.
 * While registered, it reloads the list on the main thread whenever a CreateAddressEvent or
 * DelAddressEvent arrives.
 */
package com.raldevio.shop.ui.orders

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.raldevio.shop.base.PMBaseActivity
import com.raldevio.shop.beans.PMOrderAddress
import com.raldevio.shop.databinding.ActivityDeliveryAddressBinding
import com.raldevio.shop.server.PMServerFactory
import com.raldevio.shop.server.networks.PMNetworkCallback
import com.raldevio.shop.server.networks.PMServerErr
import com.raldevio.shop.ui.orders.adapters.AddressListListener
import com.raldevio.shop.ui.orders.adapters.PMDeliveryAddAdapter
import com.raldevio.shop.ui.orders.events.ChangeAddressEvent
import com.raldevio.shop.ui.orders.events.CreateAddressEvent
import com.raldevio.shop.ui.orders.events.DelAddressEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PMDeliveryAddressActivity : PMBaseActivity<ActivityDeliveryAddressBinding>(ActivityDeliveryAddressBinding::inflate) {

	override fun initViews() {
		super.initViews()
		showToolbarBack(binding.toolbar)
		binding.recyclerView.layoutManager = LinearLayoutManager(this)
		// Both adapter callbacks forward to private methods; getAddresses casts the adapter back
		// to PMDeliveryAddAdapter, so it must stay that type.
		binding.recyclerView.adapter = PMDeliveryAddAdapter(object: AddressListListener {
			override fun onSelectAddress(address: PMOrderAddress) {
				this@PMDeliveryAddressActivity.selectAddress(address)
			}

			override fun onEditAddress(address: PMOrderAddress) {
				this@PMDeliveryAddressActivity.editAddress(address)
			}
		})
		// Passes null as the address, so the edit screen gets no existing data.
		binding.btnAdd.setOnClickListener { editAddress(null) }
		EventBus.getDefault().register(this)
	}

	override fun loadDataOnCreate() {
		getAddresses()
	}

	private fun getAddresses() {
		if (isDestroyed) {
			return
		}

		binding.loading.visibility = View.VISIBLE
		PMServerFactory.getAddresses(object: PMNetworkCallback<List<PMOrderAddress>>() {
			override fun dataLoadSuccess(code: Int, t: List<PMOrderAddress>?) {
				// The response can arrive after the activity is destroyed, so views are not
				// touched then.
				if (isDestroyed) {
					return
				}
				(binding.recyclerView.adapter as PMDeliveryAddAdapter).setList(t)
				binding.loading.visibility = View.GONE
			}

			override fun dataLoadFail(code: Int, result: PMServerErr?) {
				// A failed load closes the screen rather than showing an empty list.
				finish()
			}
		})
    }

	private fun selectAddress(address: PMOrderAddress) {
		// Posting before finish hands the chosen address to any subscriber.
		EventBus.getDefault().post(ChangeAddressEvent(address))
		finish()
	}

	private fun editAddress(address: PMOrderAddress?) {
		val intent = Intent(this, PMEditAddressActivity::class.java)
		intent.putExtra("DATA", address)
		// Request code 1; refreshing the list relies on the bus events handled below.
		startActivityForResult(intent, 1)
	}

	override fun onDestroy() {
		super.onDestroy()
		// Matches the register call in initViews, so the bus stops delivering events to this
		// destroyed activity.
		EventBus.getDefault().unregister(this)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEvent(event: CreateAddressEvent) {
		getAddresses()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEvent(event: DelAddressEvent) {
		getAddresses()
	}
}
