/*
 * WeChat SDK event handler that reports the result of a WeChat pay request to the fragment's JS
 * side; incoming requests are ignored.
 */
package com.raldevio.shop.ui.web

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WeiPayCallback(
    private val id: String?,
    private val callback: String?,
    private val fragment: PMWebFragment
) : IWXAPIEventHandler {

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        // Only pay responses are reported, and only when both id and callback were given. ERR_OK
        // gives true, and any other error code gives false.
        if (id != null && callback != null && resp != null && resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            fragment.callJSWePayResult(id, callback, resp.errCode == BaseResp.ErrCode.ERR_OK)
        }
    }

}
