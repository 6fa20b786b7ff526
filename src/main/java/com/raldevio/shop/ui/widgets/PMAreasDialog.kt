/*
 * Dialog that walks the user through a province, then city, then district pick in one RecyclerView
 * whose list is replaced at each level. onCreateView builds the list and onViewCreated requests
 * provinces. Each tap fetches the next level. A success callback moves mLevel forward only if the
 * pick it was asked for is still current. The district tap hands all three areas to the listener
 * and closes the dialog. A fixed size takes effect only if set before onStart.
 */
package com.raldevio.shop.ui.widgets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raldevio.shop.R
import com.raldevio.shop.beans.PMArea
import com.raldevio.shop.beans.PMAreas
import com.raldevio.shop.server.PMServerFactory
import com.raldevio.shop.server.networks.PMNetworkCallback
import com.raldevio.shop.server.networks.PMServerErr
import com.raldevio.shop.ui.orders.adapters.PMAreasAdapter

class PMAreasDialog(private var listener: PMAreasListener?) : DialogFragment(){
    private var mDialogHeight: Int = 0
    private var mDialogWidth: Int = 0
    private var mListView:RecyclerView? = null

    private var mProvince:PMArea? = null
    private var mCity:PMArea? = null
    private var mDistrict:PMArea? = null
    // Level of the list now shown: 0 provinces, 1 cities, 2 districts.
    private var mLevel = 0

    /**
     * 获取省份列表
     */
    private fun getProvinces() {
        // Failed fetches here and below do nothing, so the list keeps its current entries.
        PMServerFactory.getProvinces(object : PMNetworkCallback<PMAreas>() {
            override fun dataLoadSuccess(code: Int, t: PMAreas?) {
                (mListView?.adapter as PMAreasAdapter).setList(t?.areas)
            }

            override fun dataLoadFail(code: Int, err: PMServerErr?) {
            }

        })
    }

    /**
     * 获取城市列表
     * @param provinceId 省份id
     */
    private fun getCities(provinceId:Int) {
        PMServerFactory.getCities(provinceId, object : PMNetworkCallback<PMAreas>() {
            override fun dataLoadSuccess(code: Int, t: PMAreas?) {
                // Drops stale replies: if the user tapped province 11 and then 12 before cities
                // came back, the reply for 11 finds mProvince.code 12 and is ignored. The level
                // check stops a late reply from replacing a deeper list.
                if (mLevel != 0 || mProvince?.code != provinceId) return
                mLevel = 1
                (mListView?.adapter as PMAreasAdapter).setList(t?.areas)
            }

            override fun dataLoadFail(code: Int, err: PMServerErr?) {
            }

        })
    }

    /**
     * 获取区县列表
     */
    private fun getDistricts(provinceId: Int, cityId:Int) {
        PMServerFactory.getDistricts(provinceId,cityId, object : PMNetworkCallback<PMAreas>() {
            override fun dataLoadSuccess(code: Int, t: PMAreas?) {
                // Same check one level down: only the reply for the city tapped last, while cities
                // are still shown, moves the list to districts.
                if (mLevel != 1 || mCity?.code != cityId) return
                mLevel = 2
                (mListView?.adapter as PMAreasAdapter).setList(t?.areas)
            }

            override fun dataLoadFail(code: Int, err: PMServerErr?) {
            }

        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val view:View = inflater.inflate(R.layout.dialog_areas,null)
        // The root of dialog_areas is cast straight to RecyclerView, so that layout's root must be
        // one.
        mListView = view as RecyclerView
        mListView?.layoutManager = LinearLayoutManager(mListView?.context)
        val adapter = PMAreasAdapter()
        // The level of the list now shown decides what a tap means: province, then city, then
        // district. The single list is refilled at each step.
        adapter.setOnItemClickListener { adapter2, view2, position ->
            if (mLevel == 0){//还未选择省
                mProvince = adapter2.getItem(position) as PMArea
                // mLevel stays 0 until the cities arrive, so a second province tap before then
                // simply replaces mProvince.
                getCities(mProvince!!.code)
            }else if (mLevel == 1){//还未选择城市
                mCity = adapter2.getItem(position) as PMArea
                getDistricts(mProvince!!.code,mCity!!.code)
            }else{//城市已经选择
                mDistrict = adapter2.getItem(position) as PMArea
                // Reached only at level 2, when all three picks have been set by earlier taps.
                listener?.onAreasSelected(mProvince!!,mCity!!,mDistrict!!)
                dismiss()
            }
        }
        mListView?.adapter = adapter
        return view
    }

    override fun onStart(){
        super.onStart()
        //设置指定宽高
        if ((mDialogHeight > 0) && (mDialogWidth > 0)) {
            val params = WindowManager.LayoutParams()
            params.copyFrom(dialog?.window?.attributes)
            params.width = mDialogWidth
            params.height = mDialogHeight
            dialog?.window?.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Provinces are requested here because their callback writes into the adapter set up in
        // onCreateView.
        getProvinces()
    }

    /**
     * 设置dialog宽高
     */
    fun setCustomWidthAndHeight(width:Int, height:Int){
        mDialogWidth = width
        mDialogHeight = height
    }

    interface PMAreasListener{
        /**
         * 获取到地址时的回调
         */
        fun onAreasSelected(province:PMArea,city:PMArea,district:PMArea)
    }


}
