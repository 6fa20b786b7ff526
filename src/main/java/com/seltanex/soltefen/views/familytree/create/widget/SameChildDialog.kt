/*
 * Dialog that shows an existing child's avatar, name and birthday/age with two caller-supplied
 * actions, going to that child's album or creating a child anyway. initView sizes the dialog,
 * binds its views and fills them from baby. createChild receives this dialog instance as its
 * argument.
 */
package com.seltanex.soltefen.views.familytree.create.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.BaseDialog
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.models.IMember

class SameChildDialog(
    val baby: IMember,
    var toChildAlbum: () -> Unit,
    var createChild: (SameChildDialog) -> Unit,
    var isPet: Boolean
) : BaseDialog() {

    private lateinit var mIvAvatar: ImageView
    private lateinit var mTvName: TextView
    private lateinit var mTvDesc: TextView
    private lateinit var mTvContent: TextView
    private lateinit var mTvToAlbum: TextView
    private lateinit var mTvNext: TextView

    override fun getLayoutInflate() = R.layout.dialog_same_child

    override fun removeDimAmount() = false

    /**
     * With a null view nothing is bound, and the lateinit fields stay unset.
     */
    override fun initView(view: View?) {
        if (view == null) {
            return
        }

        // Fixed size of 270 by 370 dp, converted to pixels.
        setCustomWidthAndHeight(
            DeviceUtils.dpToPx(270.0),
            DeviceUtils.dpToPx(370.0)
        )
        mIvAvatar = view.findViewById(R.id.iv_avatar)!!
        mTvName = view.findViewById(R.id.tv_name)!!
        mTvDesc = view.findViewById(R.id.tv_desc)!!
        mTvContent = view.findViewById(R.id.tv_content)!!
        mTvToAlbum = view.findViewById(R.id.tv_to_album)!!
        mTvNext = view.findViewById(R.id.tv_next)!!
        mTvNext.setOnClickListener {
            createChild(this)
        }
        mTvToAlbum.setOnClickListener {
            toChildAlbum()
        }

        mTvContent.text = Global.getString(R.string.bb_add_same_baby_tip, baby.mDisplayName)
        baby.showMemberAvatar(mIvAvatar)
        mTvName.text = baby.mDisplayName
        val genderStr =
            Global.getString(if (baby.mGender == "male") R.string.male else R.string.female)
        // Pets show only the birthday/age text. Others get " | " plus the gender, for example
        // "<age> | <female>".
        if (isPet) {
            mTvDesc.text = baby.mDisplayBirthdayAge
        } else {
            mTvDesc.text = baby.mDisplayBirthdayAge.plus(" | ").plus(genderStr)
        }
    }
}
