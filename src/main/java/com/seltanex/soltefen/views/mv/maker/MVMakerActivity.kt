package com.seltanex.soltefen.views.mv.maker

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ToastUtils
import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.databinding.ActivityMvMakerBinding
import com.seltanex.soltefen.helper.ext.collectInLifecycle
import com.seltanex.soltefen.models.VideoTemplateBean
import com.seltanex.soltefen.repository.server.model.Photo
import com.seltanex.soltefen.views.mv.maker.export.MVExportActivity
import org.libpag.PAGFile
import org.libpag.PAGView
import prefs.PreferenceStore

/**
 * MV editor: fills the chosen template ([VideoTemplateBean]) with the picked photos, previews the
 * filled PAG animation with its music, lets the photos be reordered by dragging in the list below,
 * and on "generate" renders the video and opens [MVExportActivity] with it.
 */
class MVMakerActivity : BaseActivityV2() {

    companion object {
        private const val EXTRA_PHOTOS = "photos"
        private const val EXTRA_TEMPLATE = "template"
        private const val EXTRA_BABY_ID = "baby_id"
        private const val REQUEST_EXPORT = 200

        /** Opens the editor with the photos picked for [template] (photos that are not [Photo] are dropped). */
        @JvmStatic
        fun start(activity: Activity, photos: Array<Parcelable>?, template: VideoTemplateBean?, babyId: Long) {
            val intent = Intent(activity, MVMakerActivity::class.java)
                .putExtra(EXTRA_PHOTOS, photos)
                .putExtra(EXTRA_TEMPLATE, template)
                .putExtra(EXTRA_BABY_ID, babyId)
            activity.startActivity(intent)
        }
    }

    private val viewModel: MVMakerViewModel by viewModels()
    private lateinit var binding: ActivityMvMakerBinding
    private val adapter by lazy { MVMakerAdapter() }
    private val mediaPlayer: MediaPlayer by lazy { MediaPlayer() }

    private var template: VideoTemplateBean? = null
    private var babyId = 0L
    private val photos = ArrayList<Photo>()
    private var pagFile: PAGFile? = null
    /** True once the template's music is prepared; templates without music play silently. */
    private var audioReady = false
    private var progressPopup: ProgressPopup? = null
    private var generatePopup: FullScreenMaskPopup? = null

    override fun onCreateBase(): Int = 0

    @Suppress("DEPRECATION")
    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        template = intent.getSerializableExtra(EXTRA_TEMPLATE) as? VideoTemplateBean
        babyId = intent.getLongExtra(EXTRA_BABY_ID, 0L)
        intent.getParcelableArrayExtra(EXTRA_PHOTOS)?.forEach { if (it is Photo) photos.add(it) }
    }

    override fun initActivityBaseView() {
        val bean = template
        // Nothing to make without a template or photos.
        if (bean == null || photos.isEmpty()) {
            finish()
            return
        }
        binding = ActivityMvMakerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.create_mv_title)
        hideActionBarShadow()

        // The preview card keeps the template's aspect ratio (scale is height / width).
        (binding.cardView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.dimensionRatio = "${1 / bean.scale}"
            binding.cardView.layoutParams = it
        }

        adapter.setList(photos)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selected(position)
            adapter.notifyItemRangeChanged(0, adapter.itemCount, true)
        }
        dragHelper.attachToRecyclerView(binding.recyclerView)

        binding.cardView.setOnClickListener { onPlayClick() }
        binding.generateTextView.setOnClickListener { generate() }

        // The guide shows until the user dismisses it once.
        val showGuide = PreferenceStore.getInstance().getBoolean("MV_SHOW_MAKER_GUIDE", true)
        binding.guideGroup.visibility = if (showGuide) View.VISIBLE else View.GONE
        binding.guideKnownTextView.setOnClickListener {
            binding.guideGroup.visibility = View.GONE
            viewModel.setShowMakerGuide(false)
        }

        binding.pagView.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationEnd(pagView: PAGView) {
                viewModel.cancelPlay()
                if (audioReady && mediaPlayer.isPlaying) mediaPlayer.pause()
                binding.playImageView.visibility = View.VISIBLE
            }

            override fun onAnimationStart(p0: PAGView) {}
            override fun onAnimationRepeat(p0: PAGView) {}
            override fun onAnimationUpdate(p0: PAGView) {}
            override fun onAnimationCancel(p0: PAGView) {}
        })
        viewModel.progress.collectInLifecycle(this) { binding.progressView.mProgress = it }
    }

    override fun loadDataOnCreate() {
        // A popup asked to show before the screen's window is attached shows once it is, and a dismiss
        // before then is lost: the loading popup and the filling start on the attached window, so the
        // filling's end closes a shown popup.
        window.decorView.post { loadTemplate() }
    }

    private fun loadTemplate() {
        val bean = template ?: return
        if (photos.isEmpty()) return
        val popup = ProgressPopup(this)
        progressPopup = popup
        popup.show()
        viewModel.replaceBlurBitmaps(photos)
        viewModel.replacePag(babyId, bean, photos,
            onProgress = { current -> popup.setProgress((current + 1) * 100 / photos.size) },
            onSuccess = { file ->
                popup.dismiss()
                showPag(file)
            },
            onFailed = {
                popup.dismiss()
                ToastUtils.showToastRes(R.string.load_failed)
                finish()
            })
    }

    private fun showPag(file: PAGFile) {
        if (isDestroyed) return
        pagFile = file
        binding.placeHolderView.visibility = View.GONE
        binding.coverImageView.visibility = View.GONE
        binding.pagView.visibility = View.VISIBLE
        binding.pagView.composition = file
        binding.pagView.progress = 0.0
        val voice = viewModel.getPagVoicePath(file.path())
        mediaPlayer.reset()
        audioReady = false
        if (voice.isNotEmpty()) {
            mediaPlayer.setDataSource(voice)
            mediaPlayer.setOnPreparedListener {
                audioReady = true
                startPlaying()
            }
            mediaPlayer.prepareAsync()
        } else {
            startPlaying()
        }
    }

    private fun startPlaying() {
        if (isDestroyed) return
        val duration = (binding.pagView.duration() / 1000).toInt()
        if (binding.pagView.progress >= 1.0) binding.pagView.progress = 0.0
        if (audioReady) {
            mediaPlayer.seekTo((binding.pagView.progress * duration).toInt())
            mediaPlayer.start()
        }
        binding.pagView.play()
        binding.playImageView.visibility = View.GONE
        viewModel.cancelPlay()
        // The progress bar follows the template's duration; a template without one has no progress to follow.
        if (duration > 0) viewModel.startPlay((binding.pagView.progress * duration).toInt(), duration)
    }

    private fun pausePlaying() {
        binding.pagView.pause()
        if (audioReady && mediaPlayer.isPlaying) mediaPlayer.pause()
        viewModel.cancelPlay()
        binding.playImageView.visibility = View.VISIBLE
    }

    private fun onPlayClick() {
        pagFile ?: return
        if (binding.pagView.isPlaying) pausePlaying() else startPlaying()
    }

    /** After a reorder, the photo layers and the date/age texts follow the new order. */
    private fun refreshPagAfterMove() {
        val file = pagFile ?: return
        val bean = template ?: return
        pausePlaying()
        viewModel.applyPhotoBitmaps(file, file.width(), file.height())
        viewModel.replaceTexts(babyId, bean, file, photos)
        binding.pagView.composition = file
        binding.pagView.progress = 0.0
    }

    private val dragHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
    ) {
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val from = viewHolder.bindingAdapterPosition
            val to = target.bindingAdapterPosition
            if (from < 0 || to < 0) return false
            // A fast drag can report a target more than one step away, so the photos move by the
            // same neighbour swaps as the adapter's rows.
            val step = if (to > from) 1 else -1
            var i = from
            while (i != to) {
                viewModel.swapPhotos(i, i + step)
                java.util.Collections.swap(photos, i, i + step)
                i += step
            }
            return adapter.onItemMove(from, to)
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            refreshPagAfterMove()
        }
    })

    private fun generate() {
        val file = pagFile ?: return
        val bean = template ?: return
        pausePlaying()
        val popup = FullScreenMaskPopup(this).onCancel {
            viewModel.cancelGenerate()
            dismiss()
        }
        generatePopup = popup
        popup.show()
        viewModel.generateVideo(file.width(), file.height(), babyId, bean, file, photos,
            onProgress = { runOnUiThread { popup.progress(it) } },
            onSuccess = { path ->
                runOnUiThread {
                    popup.dismiss()
                    MVExportActivity.start(this, path, REQUEST_EXPORT, bean.scale)
                }
            },
            onFailed = { msg -> runOnUiThread { popup.error(msg ?: getString(R.string.action_failed)) } })
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The export page returns OK when the user is done: the editor closes too.
        if (requestCode == REQUEST_EXPORT && resultCode == Activity.RESULT_OK) finish()
    }

    override fun onPause() {
        super.onPause()
        if (::binding.isInitialized && binding.pagView.isPlaying) pausePlaying()
    }

    override fun onDestroy() {
        viewModel.cancelReplace()
        viewModel.cancelGenerate()
        viewModel.cancelPlay()
        progressPopup?.dismiss()
        generatePopup?.dismiss()
        if (::binding.isInitialized) binding.pagView.stop()
        mediaPlayer.release()
        viewModel.releaseResources()
        super.onDestroy()
    }
}
