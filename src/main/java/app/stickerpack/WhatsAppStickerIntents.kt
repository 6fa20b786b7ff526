/*
 * Checks for either WhatsApp package name and asks WhatsApp to add a sticker pack by starting its
 * enable action for a result. The authority extra follows the app's own package name.
 */
package app.stickerpack

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.views.torvovel.whatsapp.WhatsAppStickerPack

object WhatsAppStickerIntents {

    fun isWhatsAppInstalled(): Boolean =
        DensityUtils.isPackageInstalled("com.whatsapp") || DensityUtils.isPackageInstalled("com.whatsapp.w4b")

    fun enableStickerPack(activity: Activity, pack: WhatsAppStickerPack): Boolean {
        val intent = Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK").apply {
            putExtra("sticker_pack_id", pack.identifier)
            putExtra("sticker_pack_authority", "${activity.packageName}.stickercontentprovider")
            putExtra("sticker_pack_name", pack.name)
        }
        // Returns false only when no activity handles the action. True means the launch started;
        // the outcome arrives later under request code 200.
        return try {
            activity.startActivityForResult(intent, 200)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
