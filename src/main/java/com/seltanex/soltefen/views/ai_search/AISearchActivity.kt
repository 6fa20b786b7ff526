/*
 * Runs the AI search screen. The caller starts it with a baby id, which is read from the intent,
 * stored, and passed to the view model after the Compose content is set. The Compose content gets
 * the view model and a callback that opens a popup for picking one picture from local storage or
 * from the online gallery. Picks come back through onActivityResult, which hands the first Photo
 * in the "photos" array to the view model's search. It passes true for request code 100 (the local
 * picker) and false for request code 1.
 */
package com.seltanex.soltefen.views.ai_search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ComposeBinding
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.ext.applyWindowInsets
import com.seltanex.soltefen.repository.server.model.Photo
import com.seltanex.soltefen.views.ai_search.widgets.AISearchContent
import com.seltanex.soltefen.views.pig2019.widgets.popup.PictureSelectPopup
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType
import com.seltanex.soltefen.views.upload.online_gallery.OnlineGalleryActivity
import com.raldevio.shop.R

class AISearchActivity : BaseActivityV2() {
    private lateinit var binding: ComposeBinding
    private lateinit var viewModel: AISearchViewModel

    companion object {
        /**
         * The id goes under the "baby_id" key, the same key getIntentDataInActivityBase reads. Any
         * other key would leave babyId at -1.
         */
        fun start(context: Context, babyId: Long) {
            val intent = Intent(context, AISearchActivity::class.java)
            intent.putExtra("baby_id", babyId)
            context.startActivity(intent)
        }
    }

    override fun onCreateBase(): Int {
        return 0
    }

    /**
     * Stays -1 when the intent has no "baby_id" extra, and that value reaches viewModel.init
     * unchanged.
     */
    private var babyId: Long = -1
    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        babyId = intent.getLongExtra("baby_id", -1)
    }

    override fun initActivityBaseView() {
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //下面这两行是沉浸式状态栏的关键设置
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setStatusBarColor(R.color.transparent)
        binding.composeView.applyWindowInsets()
    }

    override fun loadDataOnCreate() {
        // The view model must exist before setContent, because the content lambda captures it.
        // init runs last and receives babyId as stored by getIntentDataInActivityBase.
        viewModel = ViewModelProvider(this)[AISearchViewModel::class.java]
        binding.composeView.setContent {
            AISearchContent(viewModel) {
                selectPhoto()
            }
        }

        viewModel.init(babyId)
    }

    private fun selectPhoto() {
        PictureSelectPopup.PictureSelectPopupFactory.create(this)
            .onAction {
                when (it) {
                    PictureSelectPopup.Action.FromLocal -> {
                        // The count argument of 1 limits the local picker to a single picture,
                        // matching onActivityResult's use of only photos[0].
                        val intent = SimplePhotoLocalGridActivity.createIntentWithDesc(
                            this,
                            false,
                            MimeType.ofAll(),
                            1, // 单选
                            null,
                            "ai_search",
                            ""
                        )
                        // onActivityResult matches request code 100 and searches the chosen photo
                        // with true.
                        startActivityForResult(intent, 100)
                    }

                    PictureSelectPopup.Action.FromOnline -> {
                        // Uses the view model's babyId rather than this activity's own field.
                        OnlineGalleryActivity.startForCount(
                            this,
                            1,
                            viewModel.babyId
                        )
                    }
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are dropped, so search only runs on RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            1 -> {
                val photos = data?.getParcelableArrayExtra("photos")
                // Only the first element is used. A null array, an empty array or a non-Photo
                // first element skips the search.
                if (photos != null && photos.isNotEmpty() && photos[0] is Photo) {
                    viewModel.search((photos[0] as Photo), false)
                }
            }

            100 -> {
                val photos = data?.getParcelableArrayExtra("photos")
                if (photos != null && photos.isNotEmpty() && photos[0] is Photo) {
                    viewModel.search((photos[0] as Photo), true)
                }
            }
        }
    }
}
