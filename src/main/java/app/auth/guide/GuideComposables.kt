/*
 * Provides two composable slots for the guide screen: an empty header, and a button row that shows
 * the user agreement string as styled text.
 */
package app.auth.guide

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.sp

import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global

object GuideComposables {

    // Draws nothing
    val headerContent: @Composable () -> Unit = {
    }

    /**
     * The string is read through Global and its HTML markup is parsed into an AnnotatedString, so
     * tags become spans; it is drawn at 13sp in the tt_warmGray color.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        val agreementText = Global.getStringResource(R.string.soltefen_user_agreement)
        Text(
            text = AnnotatedString.fromHtml(agreementText),
            color = colorResource(id = R.color.tt_warmGray),
            fontSize = 13.sp
        )
    }
}
