/*
 * Shows a screen with two ways to reach a baby's family, scanning a QR code or searching, and
 * reacts to the search and invite results held by FamilyInviteViewModel. onCreate reads the
 * is_register flag, which decides which search screen opens and what happens after an invite
 * succeeds. A scan result that reaches onActivityResult starts viewModel.searchFamilyChildren.
 * When uiState asks for a request dialog, the screen either shows a toast or shows RequestDialog,
 * whose confirm button calls sendInvite. The inviteUiState result then brings a toast or, while
 * registering, opens LinkBabyForRegisterActivity; every toast path ends with a reset call on the
 * view model.
 */
package com.seltanex.soltefen.views.familytree.create.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import analytics.EventTracker
import app.babies.FamilyMemberCache
import app.dialog.ToastUtils
import model.AIPhotoBatch
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.compose.themes.AppTheme
import com.seltanex.soltefen.views.familytree.invite.ScanQRCode2019Activity
import com.seltanex.soltefen.views.familytree.management.FindChildrenActivity
import com.seltanex.soltefen.views.familytree.model.UserEntity
import com.seltanex.soltefen.views.pig2019.timeline.timelinebook.FamilyInviteViewModel
import eventbus.EventDispatcher

/**
 * Renders through ComposeActivity's ComposeContent hook. All decisions come from the two view
 * model states and the isRegister flag.
 */
class FindBabyWayActivity : ComposeActivity() {
    /**
     * Set once in onCreate from the "is_register" extra and false when the extra is absent. It
     * picks the FindChildrenActivity entry point and whether a sent invite leads to
     * LinkBabyForRegisterActivity or only to a toast.
     */
    private var isRegister: Boolean = false
    /**
     * Assigned in onCreate. Because it is lateinit, any read of uiState or inviteUiState before
     * that assignment throws.
     */
    private lateinit var viewModel: FamilyInviteViewModel

    companion object {
        /**
         * Entry point for other screens. The "is_register" key written here must match the key
         * onCreate reads, or the flag silently falls back to false.
         */
        fun launch(context: Context, isRegister: Boolean) {
            context.startActivity(Intent(context, FindBabyWayActivity::class.java).apply {
                putExtra("is_register", isRegister)
            })
        }
    }

    @Composable
    override fun ComposeContent() {
        FindBabyWayScreen()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun FindBabyWayScreen() {
        // collectAsState subscribes to both flows, so every new emission recomposes the screen and
        // re-runs the dialog and invite branches below.
        val uiState by viewModel.uiState.collectAsState()
        val inviteState by viewModel.inviteUiState.collectAsState()


        AppTheme {
            // Lays out two sections, connect by scanning and send a request, each with a bold
            // title and a white rounded card. Each card holds a grey message and one full-width
            // button; the Column centres both sections vertically.
            Scaffold (
                modifier = Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.safeDrawing),
                topBar = {
                    TopAppBar(
                        title = {
                            Text(
                                text = "",
                            )
                        },
                        navigationIcon = {
                            IconButton(onClick = { finish() }) {
                                Icon(
                                    painter = painterResource(id = R.drawable.icon_back_black),
                                    contentDescription = "title",
                                    tint = Color.Unspecified
                                )
                            }
                        },

                        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
                    )
                }
            ) { _ ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        modifier = Modifier.padding(start = 16.dp),
                        text = stringResource(R.string.find_baby_connect_family_title),
                        fontWeight = FontWeight.Bold,
                        color = colorResource(R.color.soltefen_text_black),
                        fontSize = 24.sp
                    )

                    Spacer(modifier = Modifier.height(11.dp))

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = colorResource(R.color.white),
                                shape = RoundedCornerShape(10.dp)
                            ),
                        contentAlignment = Alignment.TopStart

                    ) {
                        Column(
                            modifier = Modifier.padding(PaddingValues(16.dp)),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = stringResource(R.string.find_baby_connect_family_msg),
                                color = colorResource(R.color.soltefen_text_grey),
                                fontSize = 16.sp,
                            )

                            Spacer(modifier = Modifier.height(14.dp))

                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Spacer(modifier = Modifier.width(8.dp))

                                // weight(1f) lets the button fill the row between the two 8dp
                                // spacers. Tapping it opens ScanQRCode2019Activity with a null
                                // hint and false.
                                FindWayButton(modifier = Modifier
                                    .weight(1f)
                                    .height(50.dp),
                                    res = R.drawable.find_way_scan,
                                    title = stringResource(R.string.find_baby_scan_begin),
                                    onClick = {
                                        ScanQRCode2019Activity.startWithHint(
                                            this@FindBabyWayActivity,
                                            null,
                                            false
                                        )
                                    })

                                Spacer(modifier = Modifier.width(8.dp))

                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(72.dp))

                    Text(
                        modifier = Modifier.padding(start = 16.dp),
                        text = stringResource(R.string.find_baby_send_request_title),
                        fontWeight = FontWeight.Bold,
                        color = colorResource(R.color.soltefen_text_black),
                        fontSize = 24.sp
                    )

                    Spacer(modifier = Modifier.height(11.dp))

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = colorResource(R.color.white),
                                shape = RoundedCornerShape(10.dp)
                            ),
                        contentAlignment = Alignment.TopStart

                    ) {
                        Column(
                            modifier = Modifier.padding(PaddingValues(16.dp)),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = stringResource(R.string.find_baby_send_request_msg),
                                color = colorResource(R.color.soltefen_text_grey),
                                fontSize = 16.sp,
                            )

                            Spacer(modifier = Modifier.height(14.dp))

                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Spacer(modifier = Modifier.width(8.dp))

                                // The search button opens the register variant of
                                // FindChildrenActivity when isRegister is true, and the plain
                                // search otherwise.
                                FindWayButton(modifier = Modifier
                                    .weight(1f)
                                    .height(50.dp),
                                    res = R.drawable.find_way_search,
                                    title = stringResource(R.string.find_baby_search_begin),
                                    onClick = {
                                        if (isRegister)
                                            FindChildrenActivity.launchForRegister(this@FindBabyWayActivity)
                                        else
                                            FindChildrenActivity.launchSearch(this@FindBabyWayActivity)

                                    })

                                Spacer(modifier = Modifier.width(8.dp))

                            }
                        }
                    }

                }
            }

            // Runs during composition whenever uiState.showRequestDialog is true. Because the
            // comparison is against true, a value other than true skips the whole block.
            if (uiState.showRequestDialog == true) {
                val result = uiState.data
                // Only the first child of the search result is used. An empty or null children
                // list gives a null baby and falls into the error toast.
                val baby = result?.children?.getOrNull(0)

                // A dialog needs three things: no error, non-null data and a first child. For
                // example, error false with data holding children = [] still takes the else
                // branch, because getOrNull(0) returns null.
                if (!uiState.error && uiState.data != null && baby != null) {
                    // 孩子的主人已在家庭成员中，只提示不再弹请求框
                    if (FamilyMemberCache.getInstance().shownMembers.firstOrNull { it.mId == uiState.data?.owner?.mId } != null) {
                        // The member_already_in_family text is formatted with the baby's display
                        // name.
                        ToastUtils.showToastText(
                            stringResource(R.string.member_already_in_family).format(baby.mDisplayName)
                        )
                        viewModel.resetFamilySearch()
                    } else {
                        // Confirm passes the whole uiState.data to sendInvite, not only the baby.
                        // Dismissing, whether by Cancel or outside the dialog, resets the family
                        // search.
                        RequestDialog(
                            baby,
                            onDismiss = {
                                viewModel.resetFamilySearch()
                            },
                            OnConfirmClick = {
                                viewModel.sendInvite(uiState.data)
                            }
                        )
                    }
                } else {
                    // The same string_query_error template is filled with monkey_id when
                    // Global.isOverseasRegion() is true and with qq_id otherwise.
                    // resetFamilySearch follows in both cases.
                    if (Global.isOverseasRegion())
                        ToastUtils.showToastText(
                            stringResource(R.string.string_query_error).format(
                                stringResource(R.string.monkey_id)
                            )
                        )
                    else
                        ToastUtils.showToastText(
                            stringResource(R.string.string_query_error).format(
                                stringResource(R.string.qq_id)
                            )
                        )

                    viewModel.resetFamilySearch()
                }
            }

            // Handles the outcome of sendInvite. The block only runs while inviteState.result is
            // non-null.
            inviteState.result?.let {
                // 注册状态下，跳转到连接家庭页面
                // 若搜索状态则只显示数据
                if (it.error != false) {
                    // Any error value other than false goes here, including null if the field's
                    // type allows it. A generic error toast is shown, then the invite state is
                    // reset.
                    ToastUtils.showToastRes(R.string.alert_unknown_error)

                    viewModel.resetInviteState()
                } else {
                    // The baby is taken again from the search state in uiState, not from the
                    // invite result. Only babyName comes from the invite result.
                    val result = uiState.data
                    val baby = result?.children?.getOrNull(0)
                    val ameText = stringResource(R.string.request_send_successful)
                    // request_send_successful is formatted with two arguments in order: the
                    // add_children text, then the invited baby's name.
                    val toastMessage = String.format(ameText, stringResource(R.string.add_children), it.babyName)
                    if (isRegister) {
                        EventTracker.trackFailureEvent("baby_new_page_registered_connect_send", "family")
                        EventDispatcher.getInstance().post(AIPhotoBatch())
                        // LinkBabyForRegisterActivity receives a one-element list holding the
                        // first child from the search result, along with the success message to
                        // display there.
                        LinkBabyForRegisterActivity.start(
                            this@FindBabyWayActivity,
                            listOf(baby),
                            toastMessage
                        )
                        // finish() does not stop this block. resetInviteState below still runs on
                        // the register path too.
                        finish()
                    } else {
                        ToastUtils.showToastText(toastMessage)
                    }

                    viewModel.resetInviteState()
                }
            }

        }

    }

    /**
     * Only results with non-null data, RESULT_OK and request code 1011 start a search. A missing
     * "qrcode_result" extra becomes an empty string and is still passed to searchFamilyChildren.
     * super.onActivityResult runs afterwards in every case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == 1011) {
                val scanResult = data.getStringExtra("qrcode_result") ?: ""
                viewModel.searchFamilyChildren(scanResult)
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the screen first uses it, and defaults to false when the activity was
        // started without launch().
        isRegister = intent.getBooleanExtra("is_register", false)
        // ViewModelProvider scoped to this activity returns the same FamilyInviteViewModel across
        // configuration changes, so search and invite state survive rotation.
        viewModel =
            ViewModelProvider(this@FindBabyWayActivity)[FamilyInviteViewModel::class.java]

    }
}

/**
 * White rounded button of this screen: the way's icon, then its title.
 */
@Composable
private fun FindWayButton(modifier: Modifier, res: Int, title: String, onClick: () -> Unit) {
    // The background uses the soltefen_text_black colour resource and the text is white. clip and
    // clickable share the 25dp shape, so the press ripple stays inside the rounded corners.
    Row(
        modifier = modifier
            .background(color = colorResource(R.color.soltefen_text_black), shape = RoundedCornerShape(25.dp))
            .clip(RoundedCornerShape(25.dp))
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image has no content description; the title text beside it carries the label.
        Image(painter = painterResource(res), contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * Asks whether to send a join request to the family of the found baby.
 */
@Composable
private fun RequestDialog(baby: UserEntity, onDismiss: () -> Unit, OnConfirmClick: () -> Unit) {
    // Dismissing outside the dialog and pressing Cancel both call onDismiss. A null mDisplayName
    // shows an empty title rather than failing.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text = baby.mDisplayName ?: "") },
        text = { Text(text = stringResource(R.string.find_baby_send_request_msg)) },
        confirmButton = {
            TextButton(onClick = OnConfirmClick) { Text(text = stringResource(R.string.send_request)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(text = stringResource(R.string.cancel)) }
        }
    )
}
