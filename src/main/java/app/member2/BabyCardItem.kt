/*
 * Shows a fixed-size dialog card for one member, with avatar, name, a description line and a
 * family tip, plus two buttons that call the caller's callbacks. All views are looked up and
 * filled in onViewInflated, so the fields are only usable after that call.
 */
package app.member2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.support.BaseDialogFragment
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.models.IMember

/**
 * The callback fields are var, so they can be swapped before the buttons are tapped; createChild
 * receives this card instance.
 */
class BabyCardItem(val baby: IMember, var toChildAlbum: () -> Unit, var createChild: (BabyCardItem) -> Unit, var showBirthdayOnly: Boolean): BaseDialogFragment() {

    private lateinit var mIvAvatar: ImageView
    private lateinit var mTvName: TextView
    private lateinit var mTvDesc: TextView
    private lateinit var mTvContent: TextView
    private lateinit var mTvToAlbum: TextView
    private lateinit var mTvNext: TextView
    override fun getLayoutId(): Int {
        return R.layout.layout_baby_info_card_item
    }

    override fun onViewInflated(view: View?) {
        if (view == null) return

        // Sets the card to 270 by 370 dp, converted to pixels.
        setSize(DensityUtils.dpToPxDouble(270.0), DensityUtils.dpToPxDouble(370.0))
        // The !! throws if the layout lacks any of these view ids.
        mIvAvatar = view.findViewById<ImageView>(R.id.iv_avatar)!!
        mTvName = view.findViewById<TextView>(R.id.tv_baby_name)!!
        mTvDesc = view.findViewById<TextView>(R.id.tv_baby_desc)!!
        mTvContent = view.findViewById<TextView>(R.id.tv_group_desc)!!
        mTvToAlbum = view.findViewById<TextView>(R.id.tv_to_album)!!
        mTvNext = view.findViewById<TextView>(R.id.tv_next_btn)!!

        mTvNext.setOnClickListener { createChild(this@BabyCardItem) }
        mTvToAlbum.setOnClickListener { toChildAlbum() }

        mTvContent.text = Global.getFormattedString(R.string.baby_to_family_tip, baby.getMDisplayName())
        baby.showMemberAvatar(mIvAvatar)
        mTvName.text = baby.getMDisplayName()
        // Only an exact "male" selects the boy label; any other value, null included, selects the
        // girl label.
        val genderStr = Global.getStringResource(if (baby.getMGender() == "male") R.string.boy else R.string.girl)
        // When showBirthdayOnly is set, the description is just the birthday age; otherwise it
        // reads as age, a vertical bar, then the gender label.
        if (showBirthdayOnly) {
            mTvDesc.text = baby.getMDisplayBirthdayAge()
        } else {
            mTvDesc.text = "${baby.getMDisplayBirthdayAge()} | $genderStr"
        }
    }

    /**
     * Returns false for the dim setting that BaseDialogFragment checks.
     */
    override fun isDimEnabled(): Boolean {
        return false
    }
}
