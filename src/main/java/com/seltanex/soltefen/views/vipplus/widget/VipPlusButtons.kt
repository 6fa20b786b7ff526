/*
 * Three Compose buttons for a plan, each a 58dp rounded box holding a bold label above or beside
 * the plan's price, with taps passed to onClick through onThrottledClick. LargeVipPlusButton and
 * SmallVipPlusButton pick their label from the member's isMVIP flag, while VipButton always shows
 * the same label. LargeVipPlusButton puts the two texts side by side and always uses the
 * highlighted fill and border. The other two stack them and switch between the highlighted style
 * and a plain gray one by the plan's isRecommended flag.
 */
package com.seltanex.soltefen.views.vipplus.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.seltanex.soltefen.R
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.repository.server.model.VideoPriceModel

import uiutil.onThrottledClick

@Composable
fun BoxScope.LargeVipPlusButton(member: IMember, plan: VideoPriceModel, onClick: () -> Unit) {
    // Clip comes before background so the tinted fill follows the 10dp rounded corners. The border
    // reuses the same shape so its outline matches the clipped edge. The click handler sits last
    // in the chain, on the finished box.
    Row(verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        modifier = Modifier
            .fillMaxWidth()
            .height(58.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0xFFFFE955).copy(alpha = 0.25f))
            .border(
                2.dp,
                Color(0xFFFEB20D),
                RoundedCornerShape(10.dp)
            )
            .onThrottledClick(onClick = onClick)
    ) {
        // When isMVIP is true the label is the pay_again string, otherwise the pay_auth string.
        Text(
            text = if (member.isMVIP) stringResource(id = R.string.vip_plus_pay_again) else stringResource(
                id = R.string.vip_plus_pay_auth
            ), color = Color(0xFF6B2D01),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The price and the period string are joined with no separator. For example, if mPrice
        // renders as 30, the text is 30 followed at once by the period string.
        Text(
            text = "${plan.mPrice}${stringResource(id = R.string.purchase_period)}", color = Color(0xFFFF6500),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun BoxScope.SmallVipPlusButton(member: IMember, plan: VideoPriceModel, onClick: () -> Unit) {
    // Same content as the large button, stacked vertically. A recommended plan gets the tinted
    // fill and orange border. Any other plan gets a gray fill, and then(Modifier) adds no border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(58.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(if (plan.isRecommended) Color(0xFFFFE955).copy(alpha = 0.25f) else Color(0xFFF6F6F6))
            .then(if (plan.isRecommended) Modifier.border(
                2.dp,
                SolidColor(Color(0xFFFEB20D)),
                RoundedCornerShape(10.dp)
            ) else Modifier)
            .onThrottledClick(onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = if (member.isMVIP) stringResource(id = R.string.vip_plus_pay_again) else stringResource(
                id = R.string.vip_plus_pay_auth
            ), color = Color(0xFF6B2D01),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = "${plan.mPrice}${stringResource(id = R.string.purchase_period)}", color = Color(0xFFFF6500),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * 开通会员按钮
 */
@Composable
fun RowScope.VipButton(vipPlan: VideoPriceModel, onClick: () -> Unit) {

    // weight(1f) needs the RowScope receiver and makes sibling weighted buttons share the row's
    // width equally. For example, three VipButtons each take a third. Height stays fixed at 58dp.
    Column(
        modifier = Modifier
            .weight(1f)
            .height(58.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(if (vipPlan.isRecommended) Color(0xFFFFE955).copy(alpha = 0.25f) else Color(0xFFF6F6F6))
            .then(
                if (vipPlan.isRecommended) Modifier.border(
                    2.dp,
                    SolidColor(Color(0xFFFEB20D)),
                    RoundedCornerShape(10.dp)
                ) else Modifier
            )
            .onThrottledClick(onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label does not depend on the member, and its color comes from a color resource
        // rather than a literal.
        Text(
            text = stringResource(id = R.string.vip_plus_pay), color = colorResource(R.color.color_f2a4a4),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )

        Text(
            text = "${vipPlan.mPrice}${stringResource(id = R.string.purchase_period)}", color = Color(0xFFFF6500),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
