/*
 * Handles WeChat SDK events: incoming requests are ignored, and every response, null included,
 * passes null to WXEntryActivity.setCallback whatever its result.
 */
package com.seltanex.soltefen.views.torvovel

import com.seltanex.soltefen.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WxEventHandler : IWXAPIEventHandler {
    override fun onReq(req: BaseReq?) {

    }

    override fun onResp(resp: BaseResp?) {
        WXEntryActivity.setCallback(null)
    }
}
