/*
 * A stateless singleton that adapts the generated binding's three-argument inflate to the function
 * type HistoryVipDialog takes as its inflater.
 */
package com.seltanex.soltefen.views.magic_avatar

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltanex.soltefen.databinding.PopupMagicAvatarHistoryVipBinding
import functions.ComposableFunction3

object HistoryVipInflater: ComposableFunction3<LayoutInflater, ViewGroup?, Boolean, PopupMagicAvatarHistoryVipBinding> {
    /**
     * The layout inflater, parent and attach flag are passed through unchanged.
     */
    override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): PopupMagicAvatarHistoryVipBinding {
        return PopupMagicAvatarHistoryVipBinding.inflate(p0, p1, p2)
    }
}
