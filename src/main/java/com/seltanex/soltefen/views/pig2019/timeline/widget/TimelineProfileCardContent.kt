/*
 * Draws a profile card for one family member in Compose: a round avatar with a badge, a name and
 * subtitle line, a family-count chip, an optional hint bubble and, under them, a strip that either
 * shows milestone, city and related counts or offers two buttons for milestones and a time image.
 * TimelineProfileCardContent collects the view model's card state flow and the lifecycle state.
 * Each time the screen reaches RESUMED it asks the view model to load card info and, where
 * allowed, the time image. MilestoneInfos then picks its layout from that collected state. Click
 * handlers open native screens or web pages whose URLs are built from ServerConfig. Read/unread
 * marks and recommendation flags are kept in PreferenceStore, and the hint bubbles depend on
 * AiFaceHelper flags.
 */
package com.seltanex.soltefen.views.pig2019.timeline.widget

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.ResourceStreamLoader
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.helper.StringFormatUtils
import com.seltanex.soltefen.helper.DateTimeUtils
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.views.common.web.WebSafeBaseActivity
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean
import com.seltanex.soltefen.views.pig2019.milestone.MilestoneActivity
import com.seltanex.soltefen.views.pig2019.timeline.viewmodel.AIAvatarCardViewModel
import aiface.AiFaceHelper
import analytics.EventTracker
import app.babies.UserSession
import dialog.ToastHelper
import app.network.ServerConfig
import prefs.PreferenceStore
import uiutil.drawBehindDrawable
import uiutil.onThrottledClick
import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity
import java.util.Calendar
import java.util.Locale

/**
 * MilestoneInfos hides the milestone column when the current user's country is in this list.
 */
private val countryCodes = listOf("KR", "JP", "IT")

/**
 * These values are checked against ServerConfig.getServerName(), not against a device locale; a
 * match also hides the milestone column.
 */
private val languageCodes = listOf("ko", "ja", "it")

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun Tip(isEdit: Boolean) {
    val context = LocalContext.current
    Row(
        modifier = Modifier.offset(68.dp, 0.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The bubble's width is held between 40dp and 140dp and its text to two lines, so a long
        // translation wraps and then cuts off instead of widening the header.
        Text(
            modifier = Modifier
                .widthIn(40.dp, 140.dp)
                .drawBehindDrawable(context, R.drawable.svg_ai_avatar_card_ai_tip_bg)
                .padding(8.dp, 6.dp, 8.dp, 8.dp),
            text = if (isEdit) stringResource(R.string.ai_avatar_card_tip_edit) else stringResource(R.string.ai_avatar_card_tip_click),
            color = colorResource(id = R.color.white),
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 15.sp,
            maxLines = 2,
        )
        // The animated PNG is wrapped in an APNGDrawable read through a resource stream loader and
        // passed to Glide as its model, so the small magic icon plays its animation.
        GlideImage(
            model = APNGDrawable(ResourceStreamLoader(context, R.drawable.svg_ai_avatar_card_ai_magic)),
            contentDescription = null,
            modifier = Modifier
                .size(12.dp, 17.dp)
                .offset((-3).dp, (-4).dp)
        )
    }
}

/**
 * Every parameter has a default, so the card can render with no member at all. In that case it
 * shows the default avatar and empty text, and nothing loads.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun TimelineProfileCardContent(
    modifier: Modifier = Modifier,
    member: IMember? = null,
    avatar: String? = null,
    title: String? = null,
    subtitle: String? = null,
    showProfileVipLogo: Boolean = false,
    showVipLogo: Boolean = false,
    momentCount: Long = 0L,
    showEditGuide: MutableState<Boolean> = mutableStateOf(false),
    familyCount: Int = 1,
    defaultMilestoneBean: NTagServerBean? = null,
    viewModel: AIAvatarCardViewModel = viewModel(),
) {
    val context = LocalContext.current
    // This is remembered, so the AiFaceHelper flags are read once when the card enters
    // composition. Later changes come only from openAvatarEditor clearing the state.
    val aiTipState = remember { mutableStateOf(AiFaceHelper.isAvatarTipShown() && AiFaceHelper.isAvatarFromServer()) }
    // Until the flow first emits, the UI reads an empty CardState. The counts and time-image
    // fields start at whatever its defaults are.
    val timeImageIntegration = viewModel.getCardStateFlow().collectAsState(AIAvatarCardViewModel.CardState())
    // A null member counts as unable to upload. That blocks time-image loading and the two-button
    // layout.
    val canUpload = member != null && member.canUpload()

    // The lifecycle state is collected as Compose state so the effect below restarts on every
    // lifecycle change. This is what makes the card reload each time the screen returns to the
    // foreground.
    val state by LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()
    // The value starts as true, so the upload overlay can show on the first frame. The effect
    // corrects it once the screen is RESUMED.
    var showAvatarUploadTip by remember { mutableStateOf(true) }
    // When the avatar comes from the server, a click opens the web avatar editor; with a null
    // member that shows a "load failed" toast. Otherwise a click opens member detail, or does
    // nothing when member is null.
    val onAvatarClick = {
        if (AiFaceHelper.isAvatarFromServer()) {
            openAvatarEditor(member, aiTipState, showEditGuide, context)
        } else if (member != null) {
            NMemberDetailActivity.start(context, member)
        }
    }
    // Keyed on lifecycle state, baby id and canUpload. A change to any of them, such as switching
    // babies, reruns the loads, but only while RESUMED.
    LaunchedEffect(state, member?.babyId, canUpload) {
        if (state == Lifecycle.State.RESUMED) {
            if (member != null) {
                val babyId = member.babyId
                // When the calendar-event-tab V2 flag is on, nothing is loaded. The strip that
                // would show the data is also left out further down.
                if (!Global.isCalendarEventTabV2()) {
                    viewModel.loadCardInfo(babyId)
                    if (Global.isShowTimeImage() && canUpload) {
                        viewModel.loadTimeImage(babyId)
                    }
                }
            }
            // The overlay asks for an avatar only from an admin who has none. An admin with avatar
            // null or "" gives true; a non-admin or a null member gives false.
            showAvatarUploadTip = member != null && member.isAdmin() && avatar.isNullOrEmpty()
        }
    }
    // The first padding insets the drawn background by 6dp on each side. The second padding is
    // applied after it, so it pads the content inside that background.
    Column(
        modifier = modifier
            .padding(horizontal = 6.dp)
            .drawBehindDrawable(context, R.drawable.svg_ai_avatar_card_bg)
            .padding(start = 10.dp, top = 19.dp, end = 10.dp, bottom = 20.dp)
    ) {
        // The Box stacks its children, so the Tip drawn after the Row sits over the header's
        // top-left, moved right by its own 68dp offset.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 12.dp)
        ) {
            // IntrinsicSize.Min makes the row as tall as its tallest child's minimum height. The
            // avatar, the text column and the family chip then share one height for centring.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The outer 68dp box holds the circle-clipped avatar and, as a sibling, the badge.
                // Because the badge is outside the clip, the circle does not cut it off.
                Box(modifier = Modifier.size(68.dp)) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(CircleShape)
                    ) {
                        // A null avatar URL falls back to the default drawable. The same throttled
                        // click as the title opens the editor or member detail.
                        GlideImage(
                            model = avatar ?: R.drawable.svg_ai_avatar_card_default_avatar,
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize()
                                .onThrottledClick { onAvatarClick() }
                                .background(colorResource(id = 2131100837)),
                            contentScale = ContentScale.Crop,
                        )
                        // This overlay sits inside the circle clip, so the dark strip along the
                        // avatar's bottom edge is cut to the circle's curve.
                        if (showAvatarUploadTip) {
                            Text(
                                text = stringResource(2131951998),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(Color(0x44000000))
                                    .align(Alignment.BottomCenter)
                                    .onThrottledClick { onAvatarTipClick(member, context) },
                                color = Color.White,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                    // The badge is aligned to the bottom-end corner of the 68dp box, over the edge
                    // of the avatar.
                    ProfileVipBadge(
                        showVipLogo,
                        showProfileVipLogo,
                        momentCount,
                        Modifier.align(Alignment.BottomEnd)
                    )
                }
                Spacer(modifier = Modifier.width(10.dp))
                // weight(1f) gives the text column whatever width the avatar and family chip
                // leave. A long title then ends in an ellipsis instead of pushing the chip away.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = title ?: "",
                        modifier = Modifier.onThrottledClick { onAvatarClick() },
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // The first non-null value wins: the subtitle, then the birthday/age text,
                    // then the phone number, then an empty string.
                    Text(
                        text = subtitle ?: member?.mDisplayBirthdayAge ?: member?.mPhone ?: "",
                        color = colorResource(id = 2131100834),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                Families(member, familyCount)
            }
            // The bubble shows for an admin while the AI tip state is set, or whenever the
            // edit-guide flag is set. Both calls pass aiTipState.value, so the guide path shows
            // the "click" text unless the AI tip is also on.
            if (aiTipState.value && member != null && member.isAdmin()) {
                Tip(aiTipState.value)
            } else if (showEditGuide.value) {
                Tip(aiTipState.value)
            }
        }
        // Under V2 the whole milestone strip and its spacer are left out, to match the skipped
        // loads in the effect above.
        if (!Global.isCalendarEventTabV2()) {
            Spacer(modifier = Modifier.height(12.dp))
            MilestoneInfos(defaultMilestoneBean, member, timeImageIntegration)
        }
    }
}

/**
 * Called from the time-image button. If the NEW mark is showing, it first records the generation
 * time as read, then opens the portrait web page and logs an entry event.
 */
private fun onPortraitClick(
    status: AIAvatarCardViewModel.CardState,
    babyId: Long?,
    member: IMember?,
    context: Context,
    hasNewImage: MutableState<Boolean>
) {
    if (hasNewImage.value) {
        val generatedId = status.generatedId
        val generatedAt = status.generatedAt
        // 记录已读的生成时间，消除 NEW 标记
        if (babyId != null && generatedId != null && generatedAt != null) {
            PreferenceStore.getInstance().putString(getGeneratedReadKey(babyId, generatedId), generatedAt)
        }
        // Setting the shared state recomposes the button right away. The NEW pill disappears and
        // the label falls back to the generating text or the theme name.
        hasNewImage.value = false
    }

    // The page path is web URL / vh5 / server name / soltefen_portrait. This is reached only from
    // the time image row, which is drawn only when member is non-null, so baby_id always carries a
    // real id here.
    WebSafeBaseActivity.start(
        context,
        StringFormatUtils.joinPath(
            StringFormatUtils.joinPath(
                ServerConfig.getWebUrl(false),
                "vh5",
                ServerConfig.getServerName()
            ), "soltefen_portrait"
        ) + "?baby_id=${member?.babyId}&__th_hides_navi_bar=true"
    )
    // The event is logged after the page is started, and it is logged whether or not the NEW mark
    // was cleared.
    EventTracker.trackUserEvent("soltefen_portrait_enter")
}

/**
 * Handles taps on the upload overlay. The tracking call always runs, and it sends the admin flag
 * as text: "true", "false", or "null" when member is null, from Kotlin's string template.
 */
private fun onAvatarTipClick(
    member: IMember?,
    context: Context
) {
    EventTracker.trackFailureEvent("A_member_edit_avatar_click", "${member?.isAdmin()}")
    // Non-admins and a null member get only the tracking call.
    if (member != null && member.isAdmin()) {
        // A server-side avatar opens the web avatar page for this member's family relation.
        // Otherwise the local photo picker opens.
        if (AiFaceHelper.isAvatarFromServer()) {
            val url =
                StringFormatUtils.joinPath(
                    StringFormatUtils.joinPath(
                        ServerConfig.getWebUrl(false),
                        "vh5",
                        ServerConfig.getServerName()
                    ), "avatar"
                ) + "/?family_relation_id=${member.relationId}&__th_hides_top_bar=true"
            // This sets the same extras as openAvatarEditor, but unlike that path it leaves the
            // tip flags unchanged.
            val intent = Intent(context, WebSafeBaseActivity::class.java)
            intent.putExtra("url", url)
                .putExtra("action", true)
                .putExtra("title", true)
            context.startActivity(intent)
        } else {
            // 9101 is the request code the picked photo returns under. The picker needs an
            // AppCompatActivity; from any other context nothing opens.
            val activity = context as? AppCompatActivity ?: return
            GetMediaActivity.launchGetMediaSquare(
                activity,
                9101,
                context.getString(R.string.ai_face_please_select_photo),
                "member_edit_avatar"
            )
        }
    }
}

/**
 * 打开头像编辑H5页面 family_relation_id
 */
private fun openAvatarEditor(
    member: IMember?,
    showEditTipState: MutableState<Boolean>,
    aiTipState: MutableState<Boolean>,
    context: Context
) {
    // With no member there is no family relation id for the URL, so only a toast is shown.
    if (member == null) {
        ToastHelper.showToastRes(R.string.tips_load_member_fail)
        return
    }

    //只要打开编辑页面，就同步更改提示tip的显示状态
    if (showEditTipState.value) {
        AiFaceHelper.setAvatarTipShown(false)
        showEditTipState.value = false
    }

    if (aiTipState.value) {
        AiFaceHelper.setGeneratedTipShown(member.babyId, false)
        aiTipState.value = false
    }

    // The URL is built the same way as in onAvatarTipClick: web base, vh5 and server name joined,
    // then avatar, then a query with the relation id and a flag to hide the top bar.
    val url =
        StringFormatUtils.joinPath(
            StringFormatUtils.joinPath(
                ServerConfig.getWebUrl(false),
                "vh5",
                ServerConfig.getServerName()
            ), "avatar"
        ) + "/?family_relation_id=${member.relationId}&__th_hides_top_bar=true"
    val intent = Intent(context, WebSafeBaseActivity::class.java)

    intent.putExtra("url", url)
    intent.putExtra("action", true)
    intent.putExtra("title", true)
    context.startActivity(intent)
}

/**
 * A chip showing the family count that opens member detail when clicked. Only its left corners are
 * rounded, so it reads as a tab on the card's right edge.
 */
@Composable
fun Families(
    member: IMember?,
    familyCount: Int,
) {
    val context = LocalContext.current
    val colors = listOf(
        Color(0xFFFFF392).copy(alpha = 0.4f), // 起点颜色（半透明）
        Color(0xFFFFFBD7).copy(alpha = 0.4f)  // 终点颜色（半透明）
    )
    // The background is applied with the shape before the click modifier, so the ripple area and
    // the gradient have the same bounds.
    Row(
        modifier = Modifier
            .height(32.dp)
            .background(Brush.horizontalGradient(colors), RoundedCornerShape(topStart = 16.dp, bottomStart = 16.dp))
            .onThrottledClick{
                openMemberDetail(member, context)
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 14.dp, top = 5.dp, end = 11.dp, bottom = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Image(
                modifier = Modifier
                    .size(25.dp),
                painter = painterResource(id = R.drawable.svg_ai_avatar_card_home),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(4.dp))
            // A count above 1 picks the plural string, and 1, 0 or a negative number picks the
            // singular. The count is passed as a format argument either way, for example 3 with
            // the plural title.
            Text(
                modifier = Modifier,
                text = stringResource(
                    if (familyCount > 1) {
                        R.string.ai_avatar_card_families_title_mult
                    } else {
                        R.string.ai_avatar_card_families_title
                    },
                    familyCount
                ),
                color = colorResource(id = R.color.freebackColor),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

/**
 * A null member does nothing, so the chip is inert until member data arrives.
 */
private fun openMemberDetail(
    member: IMember?,
    context: Context
) {
    if (member != null) {
        NMemberDetailActivity.start(context, member)
    }
}

/**
 * The checks run in priority order. The full VIP logo wins, then the profile VIP logo, then the
 * moment icon when momentCount is above zero. For example false, false, 3 gives the moment icon.
 * With false, false, 0 the function returns and composes nothing.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun ProfileVipBadge(
    showVipLogo: Boolean,
    showProfileVipLogo: Boolean,
    momentCount: Long,
    modifier: Modifier = Modifier
) {
    val badgeRes = when {
        showVipLogo -> R.drawable.svg_vip_logo
        showProfileVipLogo -> R.drawable.svg_vip_logo_profile
        momentCount > 0 -> R.drawable.ic_vip_moment

        else -> return   // 无角标时不显示
    }
    GlideImage(
        model = badgeRes,
        contentDescription = null,
        modifier = modifier
            .size(16.dp)
            .offset((-2).dp, (-2).dp)
    )
}

/**
 * There are two layouts. When the time-image feature is on, the member can upload and a theme name
 * exists, it shows a two-button row for milestones and the time image. Otherwise it shows a
 * compact clickable row of counts.
 */
@Composable
private fun MilestoneInfos(
    tagServerBean: NTagServerBean?,
    member: IMember?,
    timeImageIntegration: State<AIAvatarCardViewModel.CardState>
) {
    val context = LocalContext.current
    // The value starts as false, so the milestone column can appear briefly before the effect
    // below decides it should be hidden.
    var hideMilestone by remember { mutableStateOf(false) }
    val user = UserSession.getCurrentUser()
    val serverName = ServerConfig.getServerName()
    // The user and server name are read during composition only as keys, so a change to either one
    // re-evaluates the flag.
    LaunchedEffect(member, user, serverName) {
        val canUpload = member != null && member.canUpload()
        val country = UserSession.getCurrentUser()?.country
        // The column is hidden when the member can't upload, the user's country is listed, or the
        // server name is listed. A user in "JP" is hidden whatever their upload rights.
        hideMilestone = !canUpload || countryCodes.contains(country) ||
            languageCodes.contains(ServerConfig.getServerName())
    }
    var tagName by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(tagServerBean) {
        tagName =
            if (tagServerBean == null || !tagServerBean.isShowInTimeline) {
                null
            } else {
                tagServerBean.tag_name
            }
    }
    val status = timeImageIntegration.value
    val babyId = member?.babyId
    // 使用 babyId 作为 key，确保切换宝宝时状态正确重置
    val hasNewFlow = remember(babyId, status.timeImageStatus, status.generatedId, status.generatedAt) {
        mutableStateOf(
            hasNewGeneratedImage(
                babyId,
                status
            )
        )
    }
    // Priority: the NEW text, then the building text while generating, then the theme name, or
    // empty when there is none.
    val timeImageButtonLabel = if (hasNewFlow.value) {
        stringResource(R.string.ai_avatar_card_time_image_new)
    } else if (status.timeImageStatus == AIAvatarCardViewModel.TimeImageStatus.GENERATING) {
        stringResource(R.string.milestone_building_status)
    } else {
        status.timeImageThemeName.orEmpty()
    }
    HorizontalDivider(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp), color = Color(0x40D0D0D0)
    )
    // Both layouts share this handler: it opens milestones and clears the tag name.
    val onMilestoneClick = {
        openMilestone(tagServerBean, context)
        tagName = null
    }
    // The theme name being non-null is what turns on the two-button row. Until the view model
    // supplies one, the compact counts row shows instead.
    if (Global.isShowTimeImage() && member != null && member.canUpload() && status.timeImageThemeName != null) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start) {
            // Both halves use weight(1f), so they split the row evenly on either side of the
            // divider.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .onThrottledClick { onMilestoneClick() },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Image(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(20.dp),
                    painter = painterResource(id = R.drawable.png_simple_card_memory),
                    contentDescription = null
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, end = 3.dp)
                ) {
                    Text(
                        modifier = Modifier,
                        text = stringResource(R.string.ai_avatar_card_milestones_title),
                        color = colorResource(id = R.color.freebackColor),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        modifier = Modifier,
                        text = stringResource(R.string.ai_avatar_card_time_book),
                        color = colorResource(id = R.color.milestoneFilterInfo),
                        fontSize = 12.sp,
                    )
                }
            }
            VerticalDivider(
                modifier = Modifier.height(36.dp),
                color = colorResource(id = R.color.AdColor01),
                thickness = 1.dp
            )
            //Time Image button
            Row(
                modifier = Modifier
                    .weight(1f)
                    .onThrottledClick {
                        // The remembered flag is passed in so the click can clear the NEW mark in
                        // place without waiting for new state.
                        onPortraitClick(status, babyId, member, context, hasNewFlow)
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Image(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(20.dp),
                    painter = painterResource(id = 2131231952),
                    contentDescription = null
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, end = 3.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            modifier = Modifier,
                            text = stringResource(R.string.ai_avatar_card_time_image),
                            color = colorResource(id = R.color.freebackColor),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                        if (hasNewFlow.value) {
                            Spacer(modifier = Modifier.width(5.dp))
                            // weight(1f, fill = false) lets the pill shrink beside a long title
                            // but never stretch past its content.
                            Box(
                                modifier = Modifier
                                    .weight(1f, fill = false)
                                    .height(15.dp)
                                    .background(
                                        Brush.horizontalGradient(
                                            listOf(
                                                colorResource(id = 2131099853),
                                                colorResource(id = 2131099859)
                                            )
                                        ),
                                        RoundedCornerShape(10.dp)
                                    )
                                    .padding(horizontal = 5.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = "NEW",
                                    color = colorResource(id = 2131100898),
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Medium,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        modifier = Modifier,
                        text = timeImageButtonLabel,
                        color = colorResource(id = R.color.milestoneFilterInfo),
                        fontSize = 12.sp,
                    )
                }
            }
        }
    } else {
        Spacer(modifier = Modifier.height(4.dp))
        // The whole compact block is a single click target that opens milestones. The counts
        // themselves are not separately clickable.
        Column(modifier = Modifier.onThrottledClick { onMilestoneClick() }) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(36.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    modifier = Modifier
                        .weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        modifier = Modifier,
                        text = stringResource(R.string.ai_avatar_card_milestones),
                        color = colorResource(id = 2131100834),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // Each count is formatted with %d in the default locale, directly from the
                    // view model's milestoneCounts.
                    Text(
                        modifier = Modifier,
                        text = String.format("%d", status.milestoneCounts.tag),
                        color = colorResource(id = R.color.white),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
                VerticalDivider(
                    modifier = Modifier.height(12.dp),
                    color = Color(0x99D0D0D0)
                )
                // The middle column shows when milestones aren't hidden, or when the member is an
                // AI big-event member, which overrides hiding. If hidden and not big-event, both
                // the column and its trailing divider are left out, leaving two columns.
                if (!hideMilestone || member != null && member.isAIBigEvent()) {
                    Row(
                        modifier = Modifier
                            .weight(1f),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        // Big-event members see the memory count, checked first. Others see the
                        // milestone count only when it isn't hidden.
                        if (member != null && member.isAIBigEvent()) {
                            Text(
                                text = stringResource(2131954896),
                                color = colorResource(id = 2131100834),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            Text(
                                text = String.format("%d", status.milestoneCounts.memory),
                                color = colorResource(id = R.color.white),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        } else if (!hideMilestone) {
                            Text(
                                text = stringResource(2131953114),
                                color = colorResource(id = 2131100834),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            Text(
                                text = String.format("%d", status.milestoneCounts.milestone),
                                color = colorResource(id = R.color.white),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                    }
                    VerticalDivider(
                        modifier = Modifier.height(12.dp),
                        color = Color(0x99D0D0D0)
                    )
                }
                // The city count column is always shown, whatever the hiding rules.
                Row(
                    modifier = Modifier
                        .weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    Text(
                        modifier = Modifier,
                        text = stringResource(R.string.ai_avatar_card_photo_cities),
                        color = colorResource(id = 2131100834),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        modifier = Modifier,
                        text = String.format("%d", status.milestoneCounts.city),
                        color = colorResource(id = R.color.white),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
            Spacer(modifier = Modifier.height(5.dp))
        }
    }
}

/**
 * With a recommendation bean, this turns off today's recommendation flag in preferences and stops
 * the bean from showing in the timeline. It then opens the milestone screen, passing the bean even
 * when it is null.
 */
private fun openMilestone(
    defaultMilestoneBean: NTagServerBean?,
    context: Context
) {
    if (defaultMilestoneBean != null) {
        val calendar = Calendar.getInstance()
        // Calendar months start at zero, hence +1. Year, month and day are zero-padded to 4, 2 and
        // 2 digits.
        val date = String.format(
            Locale.getDefault(), "%1\$04d-%2\$02d-%3\$02d",
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // The key joins baby id, days and today's date, for example baby 12 with days 100 gives
        // load_milestone_recommend_12_100_ followed by the date, so the flag applies per baby, per
        // milestone and per day.
        val key = String.format(
            Locale.getDefault(),
            "load_milestone_recommend_%1\$d_%2\$d_%3\$s",
            defaultMilestoneBean.l_babyId,
            defaultMilestoneBean.days,
            date
        )
        PreferenceStore.getInstance().putBoolean(key,  false)

        // This changes the caller's bean in place, so any holder of that object sees the new
        // value.
        defaultMilestoneBean.isShowInTimeline = false
    }
    MilestoneActivity.start(context, defaultMilestoneBean)
}

/**
 * The second argument is the generated id, whatever the parameter is called. Baby 12 with id "abc"
 * gives time_image_generated_read_updated_at_12_abc, so each new generated id starts with no
 * stored value.
 */
private fun getGeneratedReadKey(babyId: Long, updatedAt: String): String {
    return "time_image_generated_read_updated_at_${babyId}_$updatedAt"
}

/**
 * Returns true only for a generated image with a non-empty id and time that has not been opened
 * since that time. With no stored value it is new. Otherwise the stored time is compared with the
 * server time.
 */
private fun hasNewGeneratedImage(babyId: Long?, status: AIAvatarCardViewModel.CardState): Boolean {
    if (babyId == null) return false
    if (status.timeImageStatus != AIAvatarCardViewModel.TimeImageStatus.GENERATED) return false
    val updatedAt = status.generatedId?.takeIf { it.isNotEmpty() } ?: return false
    val serverTime = status.generatedAt?.takeIf { it.isNotEmpty() } ?: return false

    val readTime = PreferenceStore.getInstance().getString(
        getGeneratedReadKey(babyId, updatedAt),
        ""
    )!!
    // An empty stored value means this id was never opened, so it counts as new.
    if (readTime.isEmpty()) return true

    // 尝试解析时间
    val server = DateTimeUtils.parseInstant(serverTime)
    val read = DateTimeUtils.parseInstant(readTime)

    // 解析成功，使用Instant比较
    if (server != null && read != null) {
        // onPortraitClick stores the exact server time, so after a click the two are equal and
        // isAfter gives false. It turns true again only if the server reports a later time for the
        // same id.
        return server.isAfter(read)
    }

    // 解析失败，降级为字符串比较
    return serverTime > readTime
}
