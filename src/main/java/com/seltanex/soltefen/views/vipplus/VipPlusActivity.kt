/*
 * Shows a membership upgrade page for one baby and lets the user buy or subscribe to the higher
 * tier. The activity reads the baby id and source from its intent, logs the page view, then draws
 * everything from two view-model states. The page state supplies the baby details, images and
 * plans, and the product state says whether prices are still loading. On every resume the page
 * data is fetched again, and each new page bean triggers preparation of the purchasable products.
 * A tap on any image opens a dialog through shared state. A shared delayQuery flag is set before
 * each purchase and cleared on each refresh.
 */
package com.seltanex.soltefen.views.vipplus

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.helper.StringFormatUtils
import com.seltanex.soltefen.models.Baby
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.server.model.ServerImage
import com.seltanex.soltefen.repository.server.model.VideoPriceModel
import com.seltanex.soltefen.views.common.web.WebSafeBaseActivity
import com.seltanex.soltefen.views.video_space.dataModel.pojo.CyteTroStateBean
import com.seltanex.soltefen.base.vm.BaseViewModel
import com.seltanex.soltefen.views.vipplus.widget.LargeVipPlusButton
import com.seltanex.soltefen.views.vipplus.widget.PriceLoading
import com.seltanex.soltefen.views.vipplus.widget.SmallVipPlusButton
import com.seltanex.soltefen.views.vipplus.widget.VipButton
import com.seltanex.soltefen.views.vipplus.widget.VipPlusDialog
import com.soltefen.sentinel.StatisticsManager
import com.soltefen.th_base.thread.ThreadHelper
import app.network.ServerConfig
import app.dialog.ToastUtils
import uiutil.throttleClick
import kotlinx.coroutines.launch
import app.babies.BabyCache
import app.babies.FamilyMemberCache
import analytics.EventTracker

class VipPlusActivity : ComposeActivity() {

    /**
     * Logs one region-specific event and then the general "vip_page" event, so each view produces
     * two tracker events. The payment-show report runs on an IO thread because it reads the baby's
     * VIP status from BabyCache.
     */
    fun trackVipPageView(babyId: Long, actionFrom: String?) {
        // Overseas builds send only the source, while the domestic event also carries whether the
        // family has been upgraded.
        if (Global.isOverseasRegion()) {
            EventTracker.trackEventWithSource(
                babyId, "vip_page_global", "source", actionFrom
            )
        } else {
            EventTracker.trackEventDetailed(
                babyId, "vip_page_cn",
                "source", actionFrom,
                "family_version", Global.isUpgradedFamily().toString()
            )
        }
        EventTracker.trackEventDetailed(
            babyId, "vip_page",
            "source", actionFrom,
            "family_version", Global.isUpgradedFamily().toString()
        )
        // The report is posted to another thread, so it may finish after this method has returned.
        ThreadHelper.runOnIO {
            StatisticsManager.getInstance().reportPaymentShow(actionFrom, babyId, BabyCache.getVipStatus(babyId))
        }
    }

    @Composable
    override fun ComposeContent() {
        // A missing or non-positive "id" extra falls back to 0 and is rejected, so the page never
        // renders for an unknown baby. The activity shows a toast and finishes before any tracking
        // happens.
        val id = intent.getLongExtra("id", 0L).takeIf { it > 0 } ?: run {
            ToastUtils.showToastText(stringResource(R.string.error_loading_member))
            finish(); return
        }
        // "from" may be null and is passed on as the tracking source unchanged.
        val from = intent.getStringExtra("from")

        trackVipPageView(id, from)

        renderVipPlusUI(id)
    }

    @Composable
    fun renderCopyWriting(data: CyteTroStateBean) {
        // Draws the highlighted notice box under the baby info, showing the bean's copywriting
        // message in brown text on a pale yellow background.
        Box(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 20.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFFFBF2CD))
        ) {
            Text(
                text = data.copywriting.message,
                modifier = Modifier.padding(12.dp),
                color = Color(0xFFA37648),
                fontSize = 12.sp
            )
        }
    }

    @Composable
    fun BoxScope.renderPricesPanel(bean: CyteTroStateBean?, viewModel: VipPlusViewModel = viewModel(), delayQuery: MutableState<Boolean>) {
        bean ?: return

        if (bean.nominal_vip) return
        if (bean.isCantBuy && bean.isCantSub) return

        val planLoadResult = viewModel.productState
        val activity = LocalActivity.current

        val babyId = bean.baby.id

        val member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId) ?: return

        if (member.isVipPlus) return

        // Held across recompositions, so the buttons keep their last plans until the product state
        // changes again.
        val firstPlan: MutableState<VideoPriceModel?> = remember { mutableStateOf(null) }
        val secondPlan: MutableState<VideoPriceModel?> = remember { mutableStateOf(null) }
        val isProcessing = remember { mutableStateOf(false) }

        // While the product state is LOADING, prices is null and the loading indicator is shown.
        // Once it has loaded, missing data becomes an empty list. With a single plan, firstOrNull
        // and lastOrNull return the same plan, so both slots hold it.
        LaunchedEffect(planLoadResult.value) {
            val prices = planLoadResult.value.let {
                if (it.loadState == BaseViewModel.LoadState.LOADING) null else (it.data as? CyteTroStateBean)?.plans.orEmpty()
            }
            isProcessing.value = prices == null
            firstPlan.value = prices?.firstOrNull()
            secondPlan.value = prices?.lastOrNull()
        }

        // Loaded but empty plans, or data of another type, leave both slots null and hide the
        // panel.
        if (firstPlan.value == null && secondPlan.value == null && !isProcessing.value) return

        if (isProcessing.value) {
            PriceLoading()
            return
        }

        // Aligned to the bottom of the parent Box, so the panel floats over the list. The 120dp
        // spacer in the content list keeps the last image from being hidden under it.
        Box(modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
        ) {
            // A thin shadowed strip above the white panel gives it a raised edge.
            Spacer(modifier = Modifier.fillMaxWidth().height(10.dp).shadow(12.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 16.dp, vertical = 18.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // The one-off purchase button appears only for members who are not MVIP, only
                    // when the page has more than one plan, and only when the first plan has a
                    // non-empty price. For example, with three plans a non-MVIP member sees this
                    // button and a small subscribe button for the third plan.
                    if (!member.isMVIP && bean.plans.size > 1 && firstPlan.value != null && !firstPlan.value!!.mPrice.isNullOrEmpty()) {
                        VipButton(firstPlan.value!!) {
                            startPurchase(delayQuery, viewModel, activity, bean)
                        }
                    }
                    // The subscribe button takes the remaining width. Exactly two plans give the
                    // large variant; any other count gives the small one. A single plan is shown
                    // only here, as a small button, because the first button needs more than one
                    // plan.
                    if (bean.plans.isNotEmpty() && secondPlan.value != null && !secondPlan.value!!.mPrice.isNullOrEmpty()) {
                        Spacer(modifier = Modifier.width(15.dp))
                        Box(modifier = Modifier.weight(1f)) {
                            if (bean.plans.size == 2) {
                                LargeVipPlusButton(member, secondPlan.value!!) {
                                    startSubscribe(delayQuery, viewModel, activity, bean)
                                }
                            } else {
                                SmallVipPlusButton(member, secondPlan.value!!) {
                                    startSubscribe(delayQuery, viewModel, activity, bean)
                                }
                            }
                        }
                    }
                }

                // MVIP members get no purchase button. Instead they see an underlined help link.
                if (member.isMVIP) {
                    Spacer(modifier = Modifier.height(2.dp))
                    val str = stringResource(id = R.string.vip_plus_upgrade_help)
                    Text(
                        text = str,
                        modifier = Modifier
                            .padding(4.dp)
                            .throttleClick {
                                EventTracker.trackUserEvent("vip_plus_upgrade_help")
                                // Builds the agreement address by joining the web base URL, "vh5"
                                // and the server name, then appending "vip/upgrade_agreement".
                                val link = StringFormatUtils.joinPath(StringFormatUtils.joinPath(ServerConfig.getWebUrl(false), "vh5", ServerConfig.getServerName()), "vip/upgrade_agreement")
                                WebSafeBaseActivity.start(activity, link)
                            },
                        color = colorResource(id = R.color.colorMainTxt),
                        fontSize = 12.sp,
                        textDecoration = TextDecoration.Underline
                    )
                }
            }
        }
    }

    @Composable
    private fun renderVipIcon(scope: BoxScope, member: IMember?) {
        // Picks one badge by priority: the higher tier, then permanent MVIP, then a timed MVIP
        // with a positive expiration. 0 means no badge, and no Image is added for it.
        val iconRes = if (member != null) {
            if (member.isVipPlus) {
                R.drawable.vip_plus_small
            } else if (member.isMVIP) {
                R.drawable.icon_vip_type_permanent
            } else if (member.getMVIPExpiration() > 0L) {
                R.drawable.icon_vip_type
            } else {
                0
            }
        } else {
            0
        }

        if (iconRes != 0) {
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = with(scope) { Modifier.size(18.dp).align(Alignment.BottomEnd) }
                    .offset(x = (-4).dp, y = (-7).dp)
            )
        }
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun renderBabyInfo(bean: CyteTroStateBean) {
        // The cache lookup runs in an effect keyed on bean. On the first frame member is null, so
        // the default avatar shows and the badge and space bar are absent until the lookup
        // completes.
        val member = remember { mutableStateOf<IMember?>(null) }
        LaunchedEffect(bean) {
            member.value = FamilyMemberCache.getInstance().getMemberByBabyId(bean.baby.id)
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Spacer(modifier = Modifier.width(12.dp))
            Box(modifier = Modifier.size(62.dp), contentAlignment = Alignment.Center) {
                Image(
                    painter = painterResource(id = R.drawable.frame_vip_normal),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                // The avatar sits inside the 62dp frame, inset by 6dp and lifted 2dp, and is
                // cropped to a circle.
                GlideImage(
                    model = member.value?.mAvatar ?: R.drawable.default_avatar,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(6.dp)
                        .offset(y = (-2).dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )

                renderVipIcon(this, member.value)
            }
            Spacer(modifier = Modifier.width(10.dp))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(text = bean.baby.name, color = colorResource(id = R.color.colorMinorTxt), fontSize = 17.sp, fontWeight = FontWeight.Medium)
                Spacer(modifier = Modifier.height(5.dp))
                renderVipSpaceUsed(member.value, bean.baby)
                // The message is drawn at 55% opacity of the minor text color, under the optional
                // space bar.
                Text(text = bean.current_baby_message, color = colorResource(id = R.color.colorMinorTxt).copy(alpha = 0.55f), fontSize = 13.sp)
            }
        }
    }

    @Composable
    private fun renderVipPlusContent(bean: CyteTroStateBean?, dialogState: MutableState<Boolean>) {
        bean ?: return
        val member = FamilyMemberCache.getInstance().getMemberByBabyId(bean.baby.id) ?: return

        LazyColumn {
            item {
                Column {
                    renderBabyInfo(bean)
                    renderCopyWriting(bean)
                }
            }
            itemsIndexed(bean.images) { index, image ->
                renderVipImage(index, image, dialogState)
            }
            // Leaves room below the list for the price panel
            if (!member.isVipPlus) {
                item {
                    Spacer(modifier = Modifier.height(120.dp))
                }
            }
        }
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun renderVipImage(index: Int, data: ServerImage, vipPlusDialogState: MutableState<Boolean>) {
        // Only the first image gets rounded top corners, so the stack of images reads as one card
        // whose top meets the header.
        GlideImage(
            model = data.src,
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .fillMaxWidth()
                .let { if (index == 0) it.clip(RoundedCornerShape(topStart = 20.dp,topEnd = 20.dp)) else it }
                .pointerInput(Unit) {
                    // Every image opens the same dialog by setting the shared flag; VipPlusDialog
                    // reads that state.
                    detectTapGestures { vipPlusDialogState.value = true }
                }
        )
    }

    @Composable
    fun renderVipPlusUI(businessId: Long, viewModel: VipPlusViewModel = viewModel()) {
        val activity = LocalActivity.current
        val detailStateRead = viewModel.planState
        val dialogState = remember { mutableStateOf(false) }
        val delayQuery = remember { mutableStateOf(false) }
        val lifecycleOwner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope()

        // Refreshes the page each time it comes back to the foreground
        DisposableEffect(lifecycleOwner) {
            // ON_RESUME also fires on the first start, so this one observer covers both the
            // initial load and returning from a purchase or web page. Each refresh clears
            // delayQuery before fetching.
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        coroutineScope.launch {
                            delayQuery.value = false
                            viewModel.fetchCyteTro(businessId)
                        }
                    }
                    else -> {}
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            // Removing the observer on dispose keeps a recreated lifecycle owner from receiving
            // two observers.
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }

        // Keyed on the data object, so products are prepared again only when a new bean arrives.
        // Both a null bean and a null activity skip preparation. The data must be null or a
        // CyteTroStateBean for the cast to succeed.
        LaunchedEffect(detailStateRead.value.data) {
            val bean = detailStateRead.value.data as CyteTroStateBean? ?: return@LaunchedEffect
            viewModel.prepareProduct(activity ?: return@LaunchedEffect, bean)
        }

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Image(
                painter = painterResource(id = R.drawable.frame_vip_plus_title_bg),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(330.dp),
                contentScale = ContentScale.Crop
            )

            // The transparent container lets the 330dp header image show behind the content. The
            // top bar is only a status-bar spacer, so innerPadding pushes the content below the
            // system bar.
            Scaffold(
                topBar = {
                    Spacer(modifier = Modifier.statusBarsPadding())
                },
                containerColor = Color.Transparent
            ) { innerPadding ->
                Box(modifier = Modifier.padding(innerPadding), contentAlignment = Alignment.TopStart) {
                    renderVipPlusContent(detailStateRead.value.data as CyteTroStateBean?, dialogState)
                    // Drawn after the content in the same Box, so the price panel is layered above
                    // the list.
                    renderPricesPanel(detailStateRead.value.data as CyteTroStateBean?, delayQuery = delayQuery)
                }
            }

            // Placed last in the outer Box, so the dialog is drawn above the Scaffold.
            VipPlusDialog(dialogState, detailStateRead.value.data as CyteTroStateBean?, businessId)
        }
    }

    @Composable
    fun renderVipSpaceUsed(member: IMember?, baby: Baby) {
        // The storage bar appears only for a known member who is not MVIP. The progress is used
        // divided by total space: for example, 3 used of 10 fills 0.3 of the 80% wide bar.
        member ?: return
        if (!member.isMVIP) {
            LinearProgressIndicator(
                progress = { baby.space_used.toFloat() / baby.total_space },
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .clip(RoundedCornerShape(4.dp)),
                color = Color(0xFFFF7E38),
                trackColor = Color.White,
            )
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, babyId: Long, actionFrom: String) {
            context.startActivity(Intent(context, VipPlusActivity::class.java).putExtra("id", babyId).putExtra("from", actionFrom))
        }

        /**
         * Sets delayQuery before starting a one-off purchase (the subscription flag is false); the
         * next resume clears it.
         */
        private fun startPurchase(delayQuery: MutableState<Boolean>, viewModel: VipPlusViewModel, activity: Activity?, bean: CyteTroStateBean) {
            delayQuery.value = true
            viewModel.buyVipPlus(activity, bean, false)
        }

        /**
         * Same as startPurchase, but passes true so the view model starts a subscription.
         */
        private fun startSubscribe(delayQuery: MutableState<Boolean>, viewModel: VipPlusViewModel, activity: Activity?, bean: CyteTroStateBean) {
            delayQuery.value = true
            viewModel.buyVipPlus(activity, bean, true)
        }
    }
}
