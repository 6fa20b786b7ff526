/*
 * Bottom sheet with three actions for one media item: use it as a printbook cover, close the
 * sheet, or download it. newInstance sets the moment, position and listener fields. onCreateView
 * then inflates the layout and calls bindButtons, which reads those fields, so they must be set
 * before the view is created. Each action closes the sheet afterwards, and the expanded display
 * comes from FullHeightBottomSheet.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.media5.MediaItem2
import app.ui.binding.BlLinearTextBinding
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.moment.NMomentDownloadActivity
import java.util.ArrayList

class CoverOptionsSheet : FullHeightBottomSheet() {

    private lateinit var binding: BlLinearTextBinding

    var moment: MediaItem2? = null
    var position: Int = 0
    var listener: OnCoverSelectedListener? = null

    companion object Factory{
        fun newInstance(moment: MediaItem2?, position: Int, listener: OnCoverSelectedListener) : CoverOptionsSheet {
            return CoverOptionsSheet().apply {
            this.moment = moment
            this.position = position
            this.listener = listener
               }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before bindButtons, which writes text and click handlers onto this binding.
        binding = BlLinearTextBinding.inflate(layoutInflater, container, false)
        bindButtons()
        return binding.root
    }

    private fun bindButtons(){
        // A null moment, or one whose video path is null or empty, gets the photo wording;
        // otherwise the first and third rows name a video.
        if(moment?.videoPath.isNullOrEmpty()){
            binding.firstText.text = Global.getFormattedString(R.string.action_use_as_printbook_cover, Global.getStringResource(R.string.photo))
            binding.thirdText.text = Global.getFormattedString(R.string.action_download_as_printbook_cover, Global.getStringResource(R.string.photo))

        }else{
            binding.firstText.text = Global.getFormattedString(R.string.action_use_as_printbook_cover, Global.getStringResource(R.string.video))
            binding.thirdText.text = Global.getFormattedString(R.string.action_download_as_printbook_cover, Global.getStringResource(R.string.video))
        }
        binding.secondText.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.thirdText.setOnClickListener {
            val list: ArrayList<MediaItem2> = ArrayList()
            // With no moment, the download screen is started with an empty list.
            this@CoverOptionsSheet.moment?.let { list.add(it) }
            NMomentDownloadActivity.startWithMediaItems(
                it.context,
                ArrayList(list),
                false,
                2
            )
            dismissAllowingStateLoss()
        }
        binding.firstText.setOnClickListener {
            // With no listener set, tapping only closes the sheet, and the moment passed on may be
            // null.
            listener?.onCoverSelected(moment)
            dismissAllowingStateLoss()
        }
    }

    interface OnCoverSelectedListener {
        fun onCoverSelected(moment: MediaItem2?)
    }

}
