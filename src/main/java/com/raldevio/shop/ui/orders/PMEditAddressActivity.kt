/*
 * Lets the user create or edit a delivery address, and delete it if it already exists.
 * loadDataOnCreate fills the form from the "DATA" extra, or starts from a blank PMOrderAddress. An
 * id of 0 marks the address as new, which decides both the menu and whether saving calls
 * addAddress or updateAddress. The area picker writes codes and names straight into mData, while
 * name, phone and street text are copied in only on save, just before validation. A successful
 * save or delete posts CreateAddressEvent or DelAddressEvent on the EventBus and closes the
 * screen; a failure shows a toast.
 */
package com.raldevio.shop.ui.orders

import android.annotation.SuppressLint
import android.os.Build
import android.text.TextUtils
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import com.raldevio.shop.R
import com.raldevio.shop.base.PMBaseActivity
import com.raldevio.shop.beans.PMArea
import com.raldevio.shop.beans.PMOrderAddress
import com.raldevio.shop.databinding.ActivityEditAddressBinding
import com.raldevio.shop.server.PMServerFactory
import com.raldevio.shop.server.networks.PMNetworkCallback
import com.raldevio.shop.server.networks.PMServerErr
import com.raldevio.shop.ui.orders.events.CreateAddressEvent
import com.raldevio.shop.ui.orders.events.DelAddressEvent
import com.raldevio.shop.ui.widgets.PMAreasDialog
import com.raldevio.shop.utils.RaldeVio
import eventbus.EventBus
import okhttp3.ResponseBody

class PMEditAddressActivity : PMBaseActivity<ActivityEditAddressBinding>(ActivityEditAddressBinding::inflate) {
    /**
     * Set in loadDataOnCreate from the address id. It picks add versus update on save and decides
     * whether the delete menu is shown.
     */
    private var mIsNewAddress: Boolean = false

    lateinit var mData: PMOrderAddress
    /**
     * Shared by add and update. On success the returned address must be non-null, since the !!
     * throws before the event is posted or the screen closes.
     */
    private val mAddressCallback = object : PMNetworkCallback<PMOrderAddress>() {
        override fun dataLoadSuccess(httpCode: Int, data: PMOrderAddress?) {
            EventBus.getDefault().post(CreateAddressEvent(data!!))
            finish()
        }

        override fun dataLoadFail(code: Int, result: PMServerErr?) {
            RaldeVio.toast(result.toString())
        }
    }

    // Only an existing address gets the delete menu
    override fun createMenu(): Int {
        return if (mIsNewAddress) super.createMenu() else R.menu.edit_address_menu
    }

    override fun initViews() {
        super.initViews()
        showToolbarBack(binding.toolbar)
        binding.btnSave.setOnClickListener { saveAddress() }
        binding.prefecture.setOnClickListener { selectArea() }
    }

    @SuppressLint("SetTextI18n")
    override fun loadDataOnCreate() {
        // From API 33 up the typed getSerializableExtra is used; older versions cast the untyped
        // result. A missing extra and a null value both fall back to an empty address.
        mData = if (intent.hasExtra("DATA")) {
            val item = if (Build.VERSION.SDK_INT > 32) {
                intent.getSerializableExtra("DATA", PMOrderAddress::class.java)
            } else {
                intent.getSerializableExtra("DATA") as PMOrderAddress?
            }
            item ?: PMOrderAddress()
        } else PMOrderAddress()

        // An id of 0 means the address has no server record yet, so saving creates it rather than
        // updating it.
        mIsNewAddress = mData.id == 0L
        binding.name.setText(mData.receiver_name)
        binding.phone.setText(mData.phone)
        // Null name parts become empty strings, so the joined text never shows "null".
        binding.prefecture.setText(
            (mData.province_name ?: "") + (mData.city_name ?: "") + (mData.district_name ?: "")
        )
        binding.address.setText(mData.address)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // In this screen the item with id menu_done_btn deletes the address rather than saving it.
        if (item.itemId == R.id.menu_done_btn) {
            deleteAddress()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun deleteAddress() {
        // Deletion runs only after the user confirms; cancel just closes the dialog. On success
        // the id is posted in DelAddressEvent so listeners can drop that address.
        AlertDialog.Builder(this)
            .setMessage(R.string.edit_address_confirm_delete)
            .setNegativeButton(R.string.btn_cancel, null)
            .setPositiveButton(R.string.btn_ok) { _, _ ->
                PMServerFactory.deleteAddress(
                    mData.id,
                    object : PMNetworkCallback<ResponseBody>() {
                        override fun dataLoadSuccess(httpCode: Int, data: ResponseBody?) {
                            EventBus.getDefault().post(DelAddressEvent(mData.id))
                            finish()
                        }

                        override fun dataLoadFail(code: Int, result: PMServerErr?) {
                            RaldeVio.toast(result.toString())
                        }
                    })
            }
            .show()
    }

    /**
     * Checks name, phone, area and street detail in that order, and toasts only the first missing
     * one. The area test multiplies the three codes, so any code of 0 fails it: for example 13 *
     * 1301 * 0 = 0 gives the prefecture message.
     */
    private fun isValidAddress(): Boolean {
        if (TextUtils.isEmpty(mData.receiver_name).not()) {
            if (TextUtils.isEmpty(mData.phone).not()) {
                if (mData.province * mData.city * mData.district != 0) {
                    if (TextUtils.isEmpty(mData.address)) {
                        RaldeVio.toast(getString(R.string.edit_address_details_empty))
                        return false
                    }
                } else {
                    RaldeVio.toast(getString(R.string.edit_address_prefecture_empty))
                    return false
                }
            } else {
                RaldeVio.toast(getString(R.string.edit_address_phone_empty))
                return false
            }
        } else {
            RaldeVio.toast(getString(R.string.edit_address_name_empty))
            return false
        }

        return true
    }

    private fun saveAddress() {
        // The text fields are copied into mData first because isValidAddress reads mData, not the
        // views. The area fields were already set by selectArea.
        mData.receiver_name = binding.name.text.toString()
        mData.phone = binding.phone.text.toString()
        mData.address = binding.address.text.toString()

        if (isValidAddress()) {
            if (mIsNewAddress) {
                PMServerFactory.addAddress(mData, mAddressCallback)
            } else {
                PMServerFactory.updateAddress(mData, mAddressCallback)
            }
        }
    }

    private fun selectArea() {
        val areasDialog = PMAreasDialog(object : PMAreasDialog.PMAreasListener {
            @SuppressLint("SetTextI18n")
            override fun onAreasSelected(province: PMArea, city: PMArea, district: PMArea) {
                // The codes feed the non-zero check in isValidAddress; the names are joined for
                // the prefecture field.
                mData.province = province.code
                mData.province_name = province.name
                mData.city = city.code
                mData.city_name = city.name
                mData.district = district.code
                mData.district_name = district.name

                binding.prefecture.setText(mData.province_name + mData.city_name + mData.district_name)
            }
        })
        // The dialog is sized as a fixed 300dp square, converted to pixels for this screen's
        // density.
        areasDialog.setCustomWidthAndHeight(
            RaldeVio.dpToPx(this, 300f),
            RaldeVio.dpToPx(this, 300f)
        )
        areasDialog.show(supportFragmentManager, null)
    }
}
