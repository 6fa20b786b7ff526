package app.dialog

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.babies.FamilyMemberCache
import app.media.url.ImageLoader2
import app.mv.FaceCropper
import app.network.ServerConfig
import prefs.PreferenceStore
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.models.MomentsToday
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.repository.server.factory.ServerApi
import com.soltefen.ai.SolteFenAI
import view.Logger2
import java.util.Date

/**
 * 为 widget 提供 moment 的信息
 */
class MomentsWidgetFactory(private val context: Context, private val intent: Intent) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Falls back to 0 when the extra is missing. All preference keys then use widget 0.
     */
    private val widgetId: Int = this.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)

    private val moments = mutableListOf<NMoment>()
    /** 预加载好的 Bitmap 缓存，key = moment.id */
    private val bitmapCache = mutableMapOf<String?, Bitmap>()

    override fun onCreate() {
    }

    /** 按 babyId + widgetId 隔离缓存 key */
    private fun cacheKey(babyId: Long) = "widget_moments_${widgetId}_$babyId"

    /**
     * Returns null if loading throws. Face cropping runs only while isCoreBusy is true, and the
     * crop rect covers the whole bitmap. A null crop result keeps the uncropped bitmap.
     */
    private fun loadBitmap(moment: NMoment): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = ImageLoader2.getInstance().getBitmapDefault(moment.service,
                moment.getPicture(ImageLoader2.remainingHeight),
                "widget")
        } catch (_: Exception) {
        }

        if (bitmap != null) {
            val aiInstance = SolteFenAI.getInstance()
            if (aiInstance.isCoreBusy) {
                val faceRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                val faceBitmap = FaceCropper.cropToFaces(bitmap, faceRect)
                if (faceBitmap != null) {
                    bitmap = faceBitmap
                }
            }
        }
        return bitmap
    }

    /** 从 PreferenceStore 读取上次缓存的 moments，按 babyId + widgetId 隔离 */
    private fun loadMomentsCache(babyId: Long): MomentsToday? {
        return try {
            val json = PreferenceStore.getInstance().getString(cacheKey(babyId), null)
            // A missing or empty entry gives null, and so does a parse failure, which is logged.
            if (json.isNullOrEmpty()) null else ServerConfig.gson.fromJson(json, MomentsToday::class.java)
        } catch (e: Exception) {
            Logger2.logInfo("WidgetErr: loadMomentsCache failed: $e")
            null
        }
    }

    /** 将本次获取的 moments 序列化写入 PreferenceStore，按 babyId + widgetId 隔离 */
    private fun saveMomentsCache(babyId: Long, momentsToday: MomentsToday?) {
        try {
            val json = ServerConfig.gson.toJson(momentsToday)
            PreferenceStore.getInstance().putString(cacheKey(babyId), json)
        } catch (e: Exception) {
            Logger2.logInfo("WidgetErr: saveMomentsCache failed: $e")
        }
    }

    /**
     * State is cleared first. An unbound widget, or a failed fetch with no saved cache, then shows
     * an empty list instead of the previous one.
     */
    override fun onDataSetChanged() {
        moments.clear()
        // Old bitmaps are recycled before the map is dropped so their memory is freed right away.
        bitmapCache.values.forEach { if (!it.isRecycled) it.recycle() }
        bitmapCache.clear()
        val babyId = PreferenceStore.getInstance().getLong("widget_$widgetId", -1L)
        // -1 means no baby is bound to this widget.
        if (babyId == -1L) return
        try {
            val call = ServerApi.getMomentCallByTime(babyId)
            // This is a blocking network call. onDataSetChanged may do heavy work synchronously.
            val response = call.execute()
            val momentsToday = response.body() as MomentsToday?
            if (momentsToday != null) {
                // Only a non-null body overwrites the saved cache. A null body leaves the list
                // empty and does not fall back to the cache.
                saveMomentsCache(babyId, momentsToday)
            }
            momentsToday?.list?.let { list ->
                list.forEach { _moment ->
                    loadBitmap(_moment)?.let { bitmap ->
                        if (!bitmap.isRecycled) {
                            bitmapCache[_moment.id] = bitmap
                        }
                    }
                }
                // The list is added only after every bitmap has loaded. A throw partway through
                // therefore adds none of the fresh moments and falls back to the cache.
                moments.addAll(list)
            }
        } catch (e: Exception) {
            Logger2.logInfo("WidgetErr: onDataSetChanged failed: $e")
            // Any exception from the fetch or from bitmap loading falls back to the moments last
            // saved for this widget and baby.
            loadMomentsCache(babyId)?.list?.let { list ->
                list.forEach { _moment ->
                    loadBitmap(_moment)?.let { bitmap ->
                        if (!bitmap.isRecycled) {
                            bitmapCache[_moment.id] = bitmap
                        }
                    }
                }
                moments.addAll(list)
            }
        }
    }

    override fun onDestroy() {
        bitmapCache.values.forEach { if (!it.isRecycled) it.recycle() }
        bitmapCache.clear()
        moments.clear()
    }

    override fun getCount(): Int = moments.size

    /**
     * A missing or non-numeric id gives -1.
     */
    override fun getItemId(position: Int): Long =
        moments.getOrNull(position)?.id?.toLongOrNull() ?: -1

    override fun getLoadingView() = null

    override fun getViewAt(position: Int): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_moments)
        val moment = moments.getOrNull(position)

        moment?.let {
            it.init()
            val member = FamilyMemberCache.getInstance().getMemberByBabyId(it.babyId)
            member?.let { bm ->
                val ageDateStr = it.ageDateStr
                // When the age string equals the formatted taken date, only the name is shown and
                // the description is cleared.
                if (ageDateStr == DateUtils2.formatDateUs(Date(it.taken_at_gmt))) {
                    remoteViews.setTextViewText(R.id.tv_moment_title, bm.mDisplayName)
                    remoteViews.setTextViewText(R.id.tv_moment_desc, null)
                } else {
                    remoteViews.setTextViewText(R.id.tv_moment_title, bm.mDisplayName)
                    remoteViews.setTextViewText(R.id.tv_moment_desc, ageDateStr)
                }

                // On a cache miss the bitmap is loaded on demand and stored. If that fails, the
                // default drawable is used.
                val cached = bitmapCache[it.id]
                if (cached != null && !cached.isRecycled) {
                    remoteViews.setImageViewBitmap(R.id.iv_moment_photo, cached)
                } else {
                    val bitmap = loadBitmap(it)
                    if (bitmap != null && !bitmap.isRecycled) {
                        remoteViews.setImageViewBitmap(R.id.iv_moment_photo, bitmap)
                        bitmapCache[it.id] = bitmap
                    } else {
                        remoteViews.setImageViewResource(R.id.iv_moment_photo, R.drawable.widget_default)
                    }
                }

                // The fill-in intent carries only event_id. It is merged into the collection's
                // pending intent template when the photo is tapped.
                val intent = Intent()
                val bundle = Bundle()
                bundle.putString("event_id", it.event_id)
                intent.putExtras(bundle)
                remoteViews.setOnClickFillInIntent(R.id.iv_moment_photo, intent)
            }
        }
        return remoteViews
    }

    override fun getViewTypeCount() = 1

    override fun hasStableIds() = false
}
