/*
 * Reads a PMShipment serialized under the "DATA" extra of the launching intent and passes it, or
 * null when the extra is absent, to the list adapter. On API 33 and up it uses the typed lookup;
 * below that it casts the untyped result.
 */
package com.raldevio.shop.ui.orders

import android.os.Build
import androidx.recyclerview.widget.LinearLayoutManager
import com.raldevio.shop.base.PMBaseActivity
import com.raldevio.shop.beans.PMShipment
import com.raldevio.shop.databinding.ActivityDeliveryDetailsBinding
import com.raldevio.shop.ui.orders.adapters.PMDeliveryDetailsAdapter

class PMDeliveryDetailsActivity : PMBaseActivity<ActivityDeliveryDetailsBinding>(ActivityDeliveryDetailsBinding::inflate) {

	override fun initViews() {
		super.initViews()
		showToolbarBack(binding.toolbar)
	}

    override fun loadDataOnCreate() {
		val shipment: PMShipment? = if (intent.hasExtra("DATA")) {
			// The typed getSerializableExtra overload is only available from API 33
			if (Build.VERSION.SDK_INT > 32) {
				intent.getSerializableExtra("DATA", PMShipment::class.java)
			} else {
				val data = intent.getSerializableExtra("DATA")
				if (data != null) {
					// Throws ClassCastException if the extra holds some other Serializable type.
					data as PMShipment
				} else {
					null
				}
			}
		} else {
			null
		}
		binding.recyclerView.layoutManager = LinearLayoutManager(this)
		// The adapter gets null when no shipment was passed.
		binding.recyclerView.adapter = PMDeliveryDetailsAdapter(shipment)
    }
}
