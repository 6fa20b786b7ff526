/*
 * Serves sticker pack metadata, sticker lists and sticker files to other apps through a read-only
 * provider. onCreate registers four URI patterns, and query and getType pick their result by match
 * code. openFile opens a sticker file found by pack identifier and file name. Every call reads
 * fresh data from WhatsAppStickerPackStore, and insert, update and delete always throw.
 */
package com.seltanex.soltefen.views.torvovel.whatsapp

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import app.stickerpack.WhatsAppStickerPackStore
import java.io.FileNotFoundException

class WhatsAppStickerContentProvider : ContentProvider() {

    private lateinit var uriMatcher: UriMatcher

    override fun onCreate(): Boolean {
        val ctx = context ?: throw IllegalArgumentException("Required value was null.")
        // Other apps must use this exact authority in their URIs, e.g. package com.example.app
        // gives com.example.app.stickercontentprovider. getType rebuilds the same string.
        val authority = ctx.packageName + ".stickercontentprovider"
        uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(authority, METADATA_PATH, MATCH_CODE_ALL)
            addURI(authority, "$METADATA_PATH/*", MATCH_CODE_SINGLE)
            addURI(authority, "stickers/*", MATCH_CODE_STICKERS)
            addURI(authority, "stickers_asset/*/*", MATCH_CODE_STICKER_ASSET)
        }
        return true
    }

    /**
     * Projection, selection and sort order are ignored, so every match returns all columns of
     * every row.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        val ctx = context ?: throw IllegalArgumentException("Required value was null.")
        val cursor = when (uriMatcher.match(uri)) {
            MATCH_CODE_ALL -> buildPackCursor(WhatsAppStickerPackStore.loadAllPacks(ctx))
            MATCH_CODE_SINGLE -> {
                val packId = uri.lastPathSegment.orEmpty()
                // If loadPack returns null, listOfNotNull drops it and the cursor has no rows.
                buildPackCursor(listOfNotNull(WhatsAppStickerPackStore.loadPack(ctx, packId)))
            }
            MATCH_CODE_STICKERS -> {
                val packId = uri.lastPathSegment.orEmpty()
                buildStickerCursor(WhatsAppStickerPackStore.loadPack(ctx, packId))
            }
            else -> throw IllegalArgumentException("Unsupported URI: $uri")
        }
        // Ties the cursor to the requested URI, so a change notified on that URI tells clients to
        // query again.
        cursor.setNotificationUri(ctx.contentResolver, uri)
        return cursor
    }

    override fun getType(uri: Uri): String? {
        val ctx = context ?: throw IllegalArgumentException("Required value was null.")
        val authority = ctx.packageName + ".stickercontentprovider"
        // Collections get a dir type, a single pack gets an item type and assets get image/webp.
        // Unknown URIs throw, as in query.
        return when (uriMatcher.match(uri)) {
            MATCH_CODE_ALL -> "vnd.android.cursor.dir/vnd.$authority.metadata"
            MATCH_CODE_SINGLE -> "vnd.android.cursor.item/vnd.$authority.metadata"
            MATCH_CODE_STICKERS -> "vnd.android.cursor.dir/vnd.$authority.stickers"
            MATCH_CODE_STICKER_ASSET -> "image/webp"
            else -> throw IllegalArgumentException("Unsupported URI: $uri")
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Insert is not supported.")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Delete is not supported.")
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Update is not supported.")
    }

    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor? {
        // Reuses openFile, so the same checks and FileNotFoundException apply; the length is left
        // unknown.
        return AssetFileDescriptor(openFile(uri, mode), 0, AssetFileDescriptor.UNKNOWN_LENGTH)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Only asset URIs opened with mode "r" are served, and any other mode is reported as not
        // found.
        if (uriMatcher.match(uri) != MATCH_CODE_STICKER_ASSET || mode != "r") {
            throw FileNotFoundException(uri.toString())
        }
        val pathSegments = uri.pathSegments
        // The indexes below expect exactly stickers_asset, the identifier and the file name.
        if (pathSegments.size != 3) {
            throw FileNotFoundException(uri.toString())
        }
        val ctx = context ?: throw IllegalArgumentException("Required value was null.")
        val identifier = pathSegments[1]
        val fileName = pathSegments[2]
        // A null from the store becomes FileNotFoundException, which the caller sees as a missing
        // file.
        val file = WhatsAppStickerPackStore.getStickerFile(ctx, identifier, fileName)
            ?: throw FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    private fun buildPackCursor(packs: List<WhatsAppStickerPack>): MatrixCursor {
        val ctx = context ?: throw IllegalArgumentException("Required value was null.")
        val playStoreLink = "https://play.google.com/store/apps/details?id=${ctx.packageName}"

        val cursor = MatrixCursor(PACK_COLUMNS)
        // Values must follow PACK_COLUMNS order, since MatrixCursor maps them by position. The iOS
        // link, email, website, privacy policy and license columns stay empty.
        // animated_sticker_pack is 1 for animated packs, else 0.
        packs.forEach { pack ->
            cursor.addRow(
                arrayOf(
                    pack.identifier,
                    pack.name,
                    pack.publisher,
                    pack.trayImageFile,
                    playStoreLink,
                    "",
                    "",
                    "",
                    "",
                    "",
                    pack.imageDataVersion,
                    // 整数标记：0 表示允许 WhatsApp 缓存贴纸
                    0,
                    if (pack.animatedStickerPack) 1 else 0
                )
            )
        }
        return cursor
    }

    private fun buildStickerCursor(pack: WhatsAppStickerPack?): MatrixCursor {
        val cursor = MatrixCursor(STICKER_COLUMNS)
        // A null pack gives zero rows. Emojis are joined with commas, e.g. ["😀", "🎉"] becomes
        // "😀,🎉".
        pack?.stickers.orEmpty().forEach { sticker ->
            cursor.addRow(
                arrayOf(
                    sticker.imageFile,
                    sticker.emojis.joinToString(","),
                    sticker.accessibilityText
                )
            )
        }
        return cursor
    }

    /**
     * The match codes only need to differ from each other. The column arrays fix the names and
     * order that the rows built above follow.
     */
    companion object {
        private const val METADATA_PATH = "metadata"
        private const val MATCH_CODE_ALL = 1
        private const val MATCH_CODE_SINGLE = 2
        private const val MATCH_CODE_STICKERS = 3
        private const val MATCH_CODE_STICKER_ASSET = 4
        private val PACK_COLUMNS = arrayOf(
            "sticker_pack_identifier",
            "sticker_pack_name",
            "sticker_pack_publisher",
            "sticker_pack_icon",
            "android_play_store_link",
            "ios_app_download_link",
            "sticker_pack_publisher_email",
            "sticker_pack_publisher_website",
            "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website",
            "image_data_version",
            "whatsapp_will_not_cache_stickers",
            "animated_sticker_pack"
        )
        private val STICKER_COLUMNS = arrayOf(
            "sticker_file_name",
            "sticker_emoji",
            "sticker_accessibility_text"
        )
    }
}
