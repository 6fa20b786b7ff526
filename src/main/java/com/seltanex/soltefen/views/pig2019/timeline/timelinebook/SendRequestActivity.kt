/*
 * Shows a baby found by an id passed in the launching intent and lets the user send a family join
 * request for it. The activity reads the id and hands it to ContentUI. ContentUI starts the search
 * on FamilyInviteViewModel, checks the found owner against the cached family members, and picks
 * one of several messages from the search and invite states. Pressing the button disables it,
 * resets the invite state and sends the invite. An error result re-enables the button and shows a
 * toast, while a success swaps the message for a confirmation.
 */
package com.seltanex.soltefen.views.pig2019.timeline.timelinebook

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import app.dialog.ToastUtils
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.compose.themes.AppTheme
import app.babies.FamilyMemberCache
import dialog.ToastHelper

class SendRequestActivity: ComposeActivity() {

    /**
     * Both entry points put the id under the same "IDENTIFIER" extra that ComposeContent reads
     * back.
     */
    companion object {
        @JvmStatic
        fun start(context: Context,uid: String) = launch(context, uid)

        fun launch(context: Context,identifier: String) {
            val intent = Intent(context, SendRequestActivity::class.java)
                .putExtra("IDENTIFIER", identifier)
            context.startActivity(intent)
        }
    }

    @Composable
    override fun ComposeContent() {
        // A missing or empty extra shows an error toast and renders nothing, so the screen stays
        // blank.
        val peerUid = intent.getStringExtra("IDENTIFIER")
        if (peerUid.isNullOrEmpty()) {
            ToastUtils.showToastRes(R.string.error_service)
            return
        }
        ContentUI(Modifier.fillMaxSize(), peerUid)
    }
}

/**
 * The view model defaults to the one from viewModel(), so the same instance is returned across
 * recompositions. An empty identifier makes the search a no-op, which leaves the bean and baby
 * null: the invalid-id message shows and no button appears.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalGlideComposeApi::class)
@Composable
fun ContentUI(
    modifier: Modifier = Modifier,
    identifier: String = "",
    viewModel: FamilyInviteViewModel = viewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    val inviteUiState by viewModel.inviteUiState.collectAsState()
    // added is true once the found owner is among the cached shown members; it hides the button
    // and selects the already-joined text.
    var added by remember { mutableStateOf(false) }
    // sendingInvite is the button's enabled flag. It is true until a press and goes back to true
    // only on an error result.
    var sendingInvite by remember { mutableStateOf(true) }
    // LocalActivity can be null, which is why the back button uses a safe call to finish.
    val context = LocalActivity.current

    val result = inviteUiState.result
    val bean = uiState.data
    // Keyed on the view model, so the search starts once for this instance instead of on every
    // recomposition.
    LaunchedEffect(viewModel) {
        viewModel.searchFamilyChildren(identifier)
    }
    // Runs each time the found bean changes; a null bean leaves added at its last value.
    LaunchedEffect(bean) {
        if (bean != null) {
            // The family counts as joined when its owner is already among the shown members
            val existMembers = FamilyMemberCache.getInstance().getShownMembers()
            val exist =
                existMembers.find { it.mId == bean.owner.mId }
            added = exist != null
        }
    }
    // Keyed on the result, so this check fires once per new result rather than on every
    // recomposition while the latest result stays an error.
    LaunchedEffect(result) {
        if(result?.error == true) {
            // Re-enable the button after a failed request
            sendingInvite = true
            ToastHelper.showToastRes(R.string.error)
        }
    }

    AppTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            Box(modifier = modifier) {
                // This image is drawn first in the Box, so it lies beneath the Scaffold; it spans
                // the width and is cropped rather than stretched.
                Image(
                    painter = painterResource(R.drawable.bg_send_invitation),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop
                )
                // The Scaffold and the TopAppBar both use a transparent container color, so the
                // background image shows through behind the content.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = {
                        TopAppBar(
                            title = {},
                            navigationIcon = {
                                IconButton(
                                    onClick = {
                                        context?.finish()
                                    },
                                    content = {
                                        Icon(
                                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                            contentDescription = null
                                        )
                                    },
                                )
                            },
                            colors = TopAppBarDefaults.topAppBarColors(
                                containerColor = Color.Transparent
                            ),
                        )
                    },
                    containerColor = Color.Transparent
                ) { innerPadding ->
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(innerPadding)
                    ) {
                        // The column is centered in the padded area, and the 180 dp spacer at its
                        // end lifts the visible content above the middle.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.Center)
                                .padding(horizontal = 40.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Only the first child is shown, matching the child that sendInvite
                            // targets; with no bean, the texts below fall back to empty strings or
                            // the invalid message.
                            val baby= bean?.children?.getOrNull(0)
                            // The avatar falls back to a bundled drawable. The 3 dp padding after
                            // the 3 dp white border keeps the gray circle and the image inside the
                            // ring, so of the 66 dp only 60 dp holds the image.
                            GlideImage(
                                model = baby?.mAvatar ?: R.drawable.ic_baby_default,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(66.dp)
                                    .border(
                                        BorderStroke(3.dp, Color.White),
                                        shape = CircleShape
                                    )
                                    .padding(3.dp)
                                    .background(colorResource(id = R.color.bg_gray), CircleShape)
                                    .clip(CircleShape),
                                contentScale = ContentScale.Crop
                            )
                            Spacer(modifier = Modifier.height(6.dp))
                            Text(
                                text = baby?.mDisplayName ?: "",
                                fontSize = 18.sp,
                                color = colorResource(R.color.textBlack),
                                fontWeight = FontWeight.Medium
                            )
                            Spacer(modifier = Modifier.height(3.dp))
                            Text(
                                text = baby?.mDisplayBirthdayAge ?: "",
                                fontSize = 14.sp,
                                color = colorResource(id = R.color.text_black_47),
                                fontWeight = FontWeight.Medium
                            )
                            Spacer(modifier = Modifier.height(40.dp))
                            // A successful invite takes precedence, then a valid search result
                            // (already joined or ask the parents), then the invalid-id text,
                            // worded by Global.isOverseasRegion(). For example, a result with
                            // error=false and babyName "X" shows the confirmation even while added
                            // is false. An error result falls through to the search-based texts,
                            // so the ask text returns after a failed send.
                            val introText =
                                if(inviteUiState.result != null && !inviteUiState.result!!.error)
                                    String.format(stringResource(R.string.format_send_invite_nick_success_dialog), stringResource(R.string.app_name), inviteUiState.result!!.babyName)
                                else {
                                    if (baby != null && !uiState.error) {
                                        if(added)
                                            String.format(stringResource(R.string.format_join_family_already_dialog), baby.mDisplayName)
                                        else
                                            String.format(stringResource(R.string.format_ask_parents_dialog), baby.mDisplayName)
                                    } else {
                                        if(Global.isOverseasRegion())
                                            String.format(stringResource(R.string.ask_parents_invalid_format), stringResource(R.string.ask_parents_invalid_overseas))
                                        else
                                            String.format(stringResource(R.string.ask_parents_invalid_format), stringResource(R.string.ask_parents_invalid_domestic))
                                    }
                                }
                            Text(
                                text = introText,
                                fontSize = 14.sp,
                                color = colorResource(id = R.color.text_gray_97),
                                textAlign = TextAlign.Center,
                                fontWeight = FontWeight.Medium
                            )
                            Spacer(modifier = Modifier.height(60.dp))
                            // The button appears only for a valid, not-yet-joined result. After a
                            // success it stays visible but disabled, since only an error result
                            // sets sendingInvite back to true.
                            if (!uiState.error && baby != null && !added) {
                                Button(
                                    onClick = {
                                        sendingInvite = false
                                        // The last result is cleared, so a new error is a new
                                        // result even when it equals the last one.
                                        viewModel.resetInviteState()
                                        viewModel.sendInvite(bean)
                                    },
                                    modifier = Modifier.fillMaxWidth(),
                                    enabled = sendingInvite,
                                    content = {
                                        Text(text = stringResource(R.string.send_request))
                                    }
                                )
                            }
                            Spacer(modifier = Modifier.height(180.dp))
                        }
                    }
                }
            }
        }
    }
}
