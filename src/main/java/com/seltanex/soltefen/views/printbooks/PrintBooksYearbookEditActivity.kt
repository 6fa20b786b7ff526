/*
 * Lets the user edit either the cover or the title page of a printed yearbook and saves the result
 * into the stored book configuration. start packs the page's fields into intent extras, the lazy
 * properties read them back, and setupViews shows the panel for the page type, fills the editors
 * and loads the images. A photo chosen in the gallery (request code 7812) comes back through
 * onActivityResult into selectedPhoto and the preview. savePage reads the editors on the main
 * thread, then on IO finds or creates the matching page entry, updates it and saves a wrapped book
 * object, closing with RESULT_OK only when saving succeeds.
 */
package com.seltanex.soltefen.views.printbooks

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.babies.FamilyMemberCache
import app.hitarea.PrintBooksEditPageData
import app.media.url.ImageLoadListener
import app.media.url.ImageLoader2
import app.mv.FaceCropper
import app.ui.binding.EditPostBinding
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.repository.server.model.Photo
import com.seltanex.soltefen.views.printbooks.data.config.PrintBooksUserConfigRepository
import com.seltanex.soltefen.views.printbooks.render.model.PrintBooksEditPageType
import com.seltanex.soltefen.views.upload.online_gallery.OnlineGalleryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 年册封面 / 标题页编辑页面
 */
class PrintBooksYearbookEditActivity : BaseActivityV2() {
    companion object {
        /**
         * Each field goes under its own extra key, and these keys must match the ones the lazy
         * properties read, or the editor opens with defaults.
         */
        fun start(context: Context, pageData: PrintBooksEditPageData, isYearMode: Boolean, bookKey: Int) {
            val intent = Intent(context, PrintBooksYearbookEditActivity::class.java)
            intent.putExtra("extra_page_type", pageData.type.name)
            intent.putExtra("extra_is_year_mode", isYearMode)
            intent.putExtra("extra_book_key", bookKey)
            intent.putExtra("extra_book_title", pageData.bookTitle)
            intent.putExtra("extra_cover_url", pageData.coverUrl)
            intent.putExtra("extra_cover_date", pageData.coverDate)
            intent.putExtra("extra_title_message", pageData.titleMessage)
            intent.putExtra("extra_title_photo_url", pageData.titlePhotoUrl)
            intent.putExtra("extra_book_from_date", pageData.bookFromDate)
            intent.putExtra("extra_book_to_date", pageData.bookToDate)
            intent.putExtra("extra_photo_pos_x", pageData.photoPosX)
            intent.putExtra("extra_photo_pos_y", pageData.photoPosY)
            intent.putExtra("extra_photo_pos_zoom", pageData.photoPosZoom)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: EditPostBinding

    /**
     * A missing or unrecognised type name falls back to COVER, so a bad extra opens the cover
     * layout.
     */
    private val pageType: PrintBooksEditPageType by lazy {
        val name = intent.getStringExtra("extra_page_type") ?: ""
        PrintBooksEditPageType.entries.find { it.name == name } ?: PrintBooksEditPageType.COVER
    }

    /**
     * Defaults when absent are year mode and key 0, which together give page number 0 in savePage.
     */
    private val isYearMode: Boolean by lazy { intent.getBooleanExtra("extra_is_year_mode", true) }

    private val bookKey: Int by lazy { intent.getIntExtra("extra_book_key", 0) }

    private val bookTitle: String by lazy { intent.getStringExtra("extra_book_title") ?: "" }
    private val coverUrl: String? by lazy { intent.getStringExtra("extra_cover_url") }
    private val coverDate: String by lazy { intent.getStringExtra("extra_cover_date") ?: "" }
    private val titleMessage: String by lazy { intent.getStringExtra("extra_title_message") ?: "" }
    private val titlePhotoUrl: String? by lazy { intent.getStringExtra("extra_title_photo_url") }
    private val bookFromDate: String by lazy { intent.getStringExtra("extra_book_from_date") ?: "" }
    private val bookToDate: String by lazy { intent.getStringExtra("extra_book_to_date") ?: "" }
    /**
     * The position defaults to the centre (0.5, 0.5) at zoom 1.0 and is copied unchanged into a
     * newly chosen photo's JSON.
     */
    private val photoPosX: Double by lazy { intent.getDoubleExtra("extra_photo_pos_x", 0.5) }
    private val photoPosY: Double by lazy { intent.getDoubleExtra("extra_photo_pos_y", 0.5) }
    private val photoPosZoom: Double by lazy { intent.getDoubleExtra("extra_photo_pos_zoom", 1.0) }

    /**
     * Set only in onActivityResult; while null, savePage keeps whatever photos the page entry
     * already has.
     */
    private var selectedPhoto: Photo? = null

    private val currentMember: IMember? by lazy { FamilyMemberCache.getInstance().currentMember }

    /**
     * Builds a one-element array holding the photo's id as a string, its type (default "picture"),
     * its size, its URL and its position.
     */
    private fun buildPhotoJson(photo: Photo): JsonArray {
        val photoArray = JsonArray()
        val photoJson = JsonObject()
        photoJson.addProperty("photo_id", photo.id.toString())
        photoJson.addProperty("type", photo.type ?: "picture")
        photoJson.addProperty("width", photo.picture_width)
        photoJson.addProperty("height", photo.picture_height)
        photoJson.addProperty("url", getPictureUrl(photo))
        photoJson.addProperty("taken_at", photo.taken_at_gmt)
        val posJson = JsonObject()
        posJson.addProperty("x", photoPosX)
        posJson.addProperty("y", photoPosY)
        posJson.addProperty("zoom", photoPosZoom)
        photoJson.add("pos", posJson)
        photoArray.add(photoJson)
        return photoArray
    }

    /**
     * Prefers the full picture, then the lite one, and returns an empty string when both are
     * blank.
     */
    private fun getPictureUrl(photo: Photo): String {
        return when {
            !photo.picture.isNullOrBlank() -> photo.picture
            !photo.pictureLite.isNullOrBlank() -> photo.pictureLite
            else -> ""
        }
    }

    /**
     * Returns silently without a current member. The save button is disabled and the loading
     * overlay shown before the background work, and both are undone only on failure, because
     * success finishes the screen.
     */
    private fun savePage() {
        val member = currentMember ?: return
        val babyId = member.getBabyId()
        binding.dateText.isEnabled = false
        binding.container.visibility = View.VISIBLE
        binding.loadingView.start()
        val titleValue = binding.inputEdit.text?.toString().orEmpty()
        val dateValue = binding.contentEdit.text?.toString().orEmpty()
        val messageValue = binding.noteEdit.text?.toString().orEmpty()

        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                // A null config makes the result false, which re-enables the save button.
                val config = PrintBooksUserConfigRepository.getForSave(babyId) ?: return@withContext false
                // 年册模式下页码即 bookKey，否则顺延一页
                val pageNumber = if (isYearMode) bookKey else bookKey + 1
                val pagesArray = PrintBooksUserConfigRepository.getPagesJson(config)
                val template = if (pageType == PrintBooksEditPageType.COVER) "cover" else "title"
                // A page matches only when both the template and the page number agree, compared
                // as Long.
                var targetPage = pagesArray.find { element ->
                    val obj = element.asJsonObject
                    obj.get("template")?.asString == template && obj.get("page")?.asLong == pageNumber.toLong()
                }?.asJsonObject

                // When no entry matches, a new one is appended, so saving a page missing from the
                // config adds it.
                if (targetPage == null) {
                    targetPage = JsonObject().apply {
                        addProperty("template", template)
                        addProperty("page", pageNumber)
                    }
                    pagesArray.add(targetPage)
                }

                // Both page types write to the same "text" key; only the cover also sets the date
                // and flags it as custom.
                if (pageType == PrintBooksEditPageType.COVER) {
                    targetPage.addProperty("text", titleValue)
                    targetPage.addProperty("date", dateValue)
                    targetPage.addProperty("custom_date", true)
                } else {
                    targetPage.addProperty("text", messageValue)
                }

                // The check is true both when "photos" is absent and when it is JSON null, so an
                // existing array is left in place.
                if (targetPage.get("photos")?.isJsonNull != false) {
                    targetPage.add("photos", JsonArray())
                }

                // A chosen photo replaces the whole photos array with a single entry.
                selectedPhoto?.let {
                    targetPage.add("photos", buildPhotoJson(it))
                }

                val bookObj = JsonObject().apply {
                    addProperty("variant_id", 536871156)
                    addProperty("work_template_id", 92)
                    addProperty("id", pageNumber.toString())
                    addProperty("type", "timeline")
                    addProperty("baby_id", babyId)
                    // A blank title editor falls back to the title passed in at start.
                    addProperty("title", if (titleValue.isNotBlank()) titleValue else bookTitle)
                    addProperty("from_date", bookFromDate)
                    addProperty("to_date", bookToDate)
                    addProperty("pages_count", 0)
                    add("pages", pagesArray)
                }
                // The value of this block, save's result, becomes result and decides whether the
                // screen closes.
                PrintBooksUserConfigRepository.save(babyId, JsonObject().apply { add("timeline_book", bookObj) })
            }

            // This runs back on the main thread once the IO block returns.
            binding.loadingView.stop()
            binding.container.visibility = View.GONE
            if (result) {
                setResult(RESULT_OK)
                finish()
            } else {
                binding.dateText.isEnabled = true
            }
        }
    }

    /**
     * Left empty because every value is read lazily from the intent when first used.
     */
    override fun getIntentDataInActivityBase(bundle: Bundle?) {
    }

    /**
     * binding has to be set before setupViews, since every view access goes through it.
     */
    override fun initActivityBaseView() {
        binding = EditPostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideActionBar()
        hideSystemBars()
        setupViews()
    }

    /**
     * panelOne is shown for the cover and panelThree for the title page. Of the clickable texts,
     * titleText closes, dateText saves, and subtitleText and timeText open the gallery.
     */
    private fun setupViews() {
        val isCover = pageType == PrintBooksEditPageType.COVER
        binding.panelOne.visibility = if (isCover) View.VISIBLE else View.GONE
        binding.panelThree.visibility = if (isCover) View.GONE else View.VISIBLE
        binding.footerLabel.setText(if (isCover) R.string.print_books_edit_cover_title else R.string.print_books_edit_title_page_title)
        binding.inputEdit.setText(bookTitle)
        binding.contentEdit.setText(coverDate)
        binding.noteEdit.setText(titleMessage)

        // Only the cover image is face-centred; the title photo is loaded plainly.
        loadFaceCenteredImage(coverUrl, binding.ivCoverPhoto)
        loadPlainImage(titlePhotoUrl, binding.ivTitlePhoto)

        binding.titleText.setOnClickListener { finish() }
        binding.dateText.setOnClickListener { savePage() }
        binding.subtitleText.setOnClickListener { openGallery() }
        binding.timeText.setOnClickListener { openGallery() }
    }

    private fun openGallery() {
        val member = currentMember ?: return
        // The request code must match the one checked in onActivityResult.
        OnlineGalleryActivity.startCalendarSingle(this, member.getBabyId(), 7812)
    }

    public override fun onCreateBase(): Int {
        return 0
    }

    public override fun loadDataOnCreate() {}

    /**
     * Storing the URL in the tag marks it as the view's current image, so pending face-centred
     * loads for an older URL are dropped. A blank URL clears the image.
     */
    internal fun loadPlainImage(url: String?, imageView: ImageView) {
        imageView.tag = url
        if (!url.isNullOrBlank()) {
            ImageLoader2.getInstance().displayImage(url, imageView)
        } else {
            imageView.setImageDrawable(null)
        }
    }

    private fun loadFaceCenteredImage(url: String?, imageView: ImageView) {
        imageView.tag = url
        if (!url.isNullOrBlank()) {
            // Posting defers the load until after the current layout pass, when the view is more
            // likely to have a size.
            imageView.post { preloadFaceCentered(imageView, url) }
        } else {
            imageView.setImageDrawable(null)
        }
    }

    private fun preloadFaceCentered(view: ImageView, url: String) {
        // A later load may have retagged the view, in which case this stale request stops here.
        if (view.tag != url) return
        ImageLoader2.getInstance().preloadWithCallback(null, url, object : ImageLoadListener {
            override fun OnImageLoaderSuccess(uri: String, bitmap: Bitmap?) {
                if (bitmap != null && view.tag == url) {
                    // An unmeasured view gets one more post so the crop can use its real size.
                    if (view.width <= 0 || view.height <= 0) {
                        view.post { applyBitmap(view, url, bitmap) }
                    } else {
                        applyBitmap(view, url, bitmap)
                    }
                }
            }

            // A failed load leaves the image that is already showing.
            override fun OnImageLoaderFail(url: String, reason: Int) {}
        })
    }

    private fun applyBitmap(view: ImageView, url: String, bitmap: Bitmap) {
        if (view.tag != url) return
        // The crop area uses the view size, or the bitmap size when the view is unmeasured; for
        // example, a 1200x800 bitmap in an unmeasured view gives RectF(0, 0, 1200, 800).
        val width = if (view.width > 0) view.width else bitmap.width
        val height = if (view.height > 0) view.height else bitmap.height
        lifecycleScope.launch {
            val cropped = withContext(Dispatchers.Default) {
                // Face cropping runs off the main thread, and a null result falls back to the
                // uncropped bitmap.
                FaceCropper.cropToFaces(bitmap, RectF(0f, 0f, width.toFloat(), height.toFloat())) ?: bitmap
            }
            // 裁剪期间图片可能已被替换，只在 tag 未变时显示
            if (view.tag == url) {
                view.setImageBitmap(cropped)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, cancelled picks and missing data are ignored.
        if (requestCode == 7812 && resultCode == RESULT_OK && data != null) {
            // A result without a "photo" extra leaves the current selection and preview unchanged.
            val photo = data.getParcelableExtra<Photo>("photo") ?: return
            selectedPhoto = photo
            val targetImageView = if (pageType == PrintBooksEditPageType.COVER) binding.ivCoverPhoto else binding.ivTitlePhoto
            // The new preview uses the same loading style as setupViews for that page type.
            if (pageType == PrintBooksEditPageType.COVER) {
                loadFaceCenteredImage(getPictureUrl(photo), targetImageView)
            } else {
                loadPlainImage(getPictureUrl(photo), targetImageView)
            }
        }
    }
}
