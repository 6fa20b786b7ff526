/*
 * Lists hidden pages as rows whose icon is a rendered image of the page. On bind, a row uses a
 * cached texture if one exists. Otherwise its holder loads every media image of the page, waits
 * until each has finished or failed, renders the page on a shared two-thread pool and posts the
 * result to the main thread, where it is shown and offered to the cache. Each binding gets a
 * token, and any load or render whose token is no longer current is dropped. submitList removes
 * cache entries for pages that disappeared or changed.
 */
package printbooks.yearbook

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.media.url.ImageLoadListener
import app.media.url.ImageLoader2
import app.ui.binding.InfoRowBinding
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.views.printbooks.render.PrintBookPageRenderer
import hiddenpages.PrintBooksHiddenPage
import util.PairFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PageTextureAdapter(
    member: IMember?,
    onShowPage: (PrintBooksHiddenPage) -> Unit
) : RecyclerView.Adapter<PageTextureAdapter.TextureViewHolder>() {

    private val member = member
    private val onShowPage = onShowPage
    private var items: List<PrintBooksHiddenPage> = emptyList()
    /**
     * Shared by all rows of this adapter and keyed by page id plus orientation, so entries outlive
     * individual bindings.
     */
    private val cache = TextureCache()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextureViewHolder {
        val binding = InfoRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TextureViewHolder(binding, member, onShowPage)
    }

    override fun onBindViewHolder(holder: TextureViewHolder, position: Int) {
        val item = items[position]
        // Orientation comes from position parity: position 0 is upward and 1 is not. A page that
        // moves to a position of the other parity gets a different key and a new render.
        val upward = position % 2 == 0
        val key = PairFactory.create(item.id, upward)
        holder.bind(item, upward, cache.get(key)) { texture ->
            updateCache(key, item, texture)
        }
    }

    override fun onViewRecycled(holder: TextureViewHolder) {
        // Clearing the token first makes any load or render still running for this holder discard
        // its result.
        holder.unbind()
        super.onViewRecycled(holder)
    }

    fun submitList(newItems: List<PrintBooksHiddenPage>) {
        val oldById = items.associateBy { it.id }
        val newById = newItems.associateBy { it.id }
        // Drop cached textures for pages that are gone or whose content changed
        cache.snapshot().keys.forEach { key ->
            val old = oldById[key.first]
            val next = newById[key.first]
            // key.first is the page id. An entry is dropped when its id is absent from the new
            // list or its page is not equal to the old one. A key whose id was missing from the
            // old list is also dropped when the new page is non-null, since old?.page is then
            // null.
            if (next == null || old?.page != next.page) {
                cache.remove(key)
            }
        }
        items = newItems
        notifyDataSetChanged()
    }

    private fun updateCache(key: Pair<*, *>, item: PrintBooksHiddenPage, texture: Bitmap) {
        // A render that finishes after submitList removed or changed the page is not cached, so a
        // stale texture cannot come back on a later bind.
        val stillVisible = items.any { it.id == item.id && it.page == item.page }
        if (stillVisible) {
            cache.put(key, texture)
        }
    }

    // Sized in kilobytes
    private class TextureCache : LruCache<Pair<*, *>, Bitmap>(8192) {
        /**
         * Cost is in kilobytes, rounded down, with a floor of 1, so 8192 is about 8 MB. For
         * example, a 500x500 ARGB_8888 bitmap is 1,000,000 bytes and costs 976.
         */
        override fun sizeOf(key: Pair<*, *>, value: Bitmap): Int {
            return (value.allocationByteCount / 1024).coerceAtLeast(1)
        }
    }

    class TextureViewHolder(
        private val binding: InfoRowBinding,
        private val member: IMember?,
        private val onShowPage: (PrintBooksHiddenPage) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        // Identifies the current binding; results of loads for an older binding are discarded
        @Volatile
        private var currentToken: Any? = null

        fun bind(
            item: PrintBooksHiddenPage,
            currentPageIsUpward: Boolean,
            cachedTexture: Bitmap?,
            onTextureReady: (Bitmap) -> Unit
        ) {
            // Checks compare by identity, so each bind's token differs from every earlier one.
            val token = Any()
            currentToken = token
            binding.subtitleText.text = item.subtitle
            binding.valueText.text = item.value
            binding.titleText.setOnClickListener {
                onShowPage(item)
            }
            // Cleared first so a reused row does not show the previous page's texture while this
            // one loads.
            binding.icon.setImageDrawable(null)
            // A recycled cached bitmap counts as a miss and is rendered again. A hit skips
            // onTextureReady because the entry is already stored.
            if (cachedTexture != null && !cachedTexture.isRecycled) {
                binding.icon.setImageBitmap(cachedTexture)
                return
            }
            loadMedia(item, currentPageIsUpward, token, onTextureReady)
        }

        fun unbind() {
            currentToken = null
            binding.icon.setImageDrawable(null)
        }

        private fun loadMedia(
            item: PrintBooksHiddenPage,
            currentPageIsUpward: Boolean,
            token: Any,
            onTextureReady: (Bitmap) -> Unit
        ) {
            val media = item.page.media
            if (media.isEmpty()) {
                renderAsync(item, currentPageIsUpward, emptyList(), token, onTextureReady)
                return
            }
            // Pre-filled with nulls so each result lands at its own index, keeping bitmaps in
            // media order whatever order the loads finish in.
            val bitmaps = ArrayList<Bitmap?>(media.size).apply {
                repeat(media.size) { add(null) }
            }
            val lock = Any()
            // Guarded by lock and decremented once per item, whether its URL is blank, it loads or
            // it fails; only the call that reaches zero renders. With three items ending blank,
            // success, fail, the count goes 2, 1, 0 and the render gets [null, copy, null].
            var remaining = media.size
            media.forEachIndexed { index, mediaItem ->
                if (mediaItem.url.isBlank()) {
                    val done = synchronized(lock) {
                        bitmaps[index] = null
                        remaining -= 1
                        remaining == 0
                    }
                    if (done) {
                        renderAsync(item, currentPageIsUpward, bitmaps, token, onTextureReady)
                    }
                    return@forEachIndexed
                }
                ImageLoader2.getInstance().preloadBitmap(
                    null,
                    mediaItem.url,
                    320,
                    320,
                    object : ImageLoadListener {
                        override fun OnImageLoaderSuccess(url: String?, newBitmap: Bitmap?) {
                            // A result for a stale binding is stored as null but still counted, so
                            // the count reaches zero and the render is then skipped by the token
                            // check. A failed copy also becomes null.
                            val copy = if (currentToken === token && newBitmap != null && !newBitmap.isRecycled) {
                                runCatching { newBitmap.copy(Bitmap.Config.ARGB_8888, false) }.getOrNull()
                            } else {
                                null
                            }
                            val done = synchronized(lock) {
                                bitmaps[index] = copy
                                remaining -= 1
                                remaining == 0
                            }
                            if (done) {
                                renderAsync(item, currentPageIsUpward, bitmaps, token, onTextureReady)
                            }
                        }

                        override fun OnImageLoaderFail(url: String?, code: Int) {
                            val done = synchronized(lock) {
                                bitmaps[index] = null
                                remaining -= 1
                                remaining == 0
                            }
                            if (done) {
                                renderAsync(item, currentPageIsUpward, bitmaps, token, onTextureReady)
                            }
                        }
                    }
                )
            }
        }

        private fun renderAsync(
            item: PrintBooksHiddenPage,
            currentPageIsUpward: Boolean,
            bitmaps: List<Bitmap?>,
            token: Any,
            onTextureReady: (Bitmap) -> Unit
        ) {
            val context = itemView.context
            imageExecutor.execute {
                var rendered: Bitmap? = null
                try {
                    // Returning here still runs the finally block, so the copies are recycled even
                    // when no render happens.
                    if (currentToken !== token) {
                        return@execute
                    }
                    rendered = runCatching {
                        PrintBookPageRenderer(context, "", "").render(
                            PageRenderSpecs.create(item.page, bitmaps, member, currentPageIsUpward),
                            false
                        )
                    }.getOrNull()
                } finally {
                    bitmaps.filterNotNull().forEach { bitmap ->
                        if (!bitmap.isRecycled) {
                            bitmap.recycle()
                        }
                    }
                }
                val textureToShow = rendered ?: return@execute
                mainHandler.post {
                    // The row may have been rebound during rendering, so the token is checked
                    // again on the main thread. A stale texture is recycled because nothing else
                    // holds it.
                    if (currentToken === token) {
                        onTextureReady(textureToShow)
                        binding.icon.setImageBitmap(textureToShow)
                    } else {
                        textureToShow.recycle()
                    }
                }
            }
        }
    }

    private companion object {
        /**
         * Lives in the companion, so at most two renders run at once across every instance of this
         * adapter.
         */
        val imageExecutor: ExecutorService = Executors.newFixedThreadPool(2)
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
