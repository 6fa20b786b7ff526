/*
 * Builds a cover-setting panel in Jetpack Compose: a header with close and confirm buttons above a
 * preview of moments shown as cover pictures. EventCoverContent derives a layout code from its
 * list through MainAlbumBean and hands the code and the list to CoverItems. CoverItems picks one
 * of nine fixed arrangements and draws each moment through CoverItem. Tapping a picture's delete
 * icon passes the moment up to EventCoverContent, which tells the listener and then removes the
 * moment from the shared SnapshotStateList. That removal triggers recomposition, so the layout
 * code and arrangement are worked out again from the shorter list.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.widget

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.GlideImage
import com.seltanex.soltefen.compose.themes.AppTheme
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.views.home.list.beans.MainAlbumBean
import app.media.url.ImageLoader2
import uiutil.onThrottledClick

/**
 * Draws one moment's picture, cropped to the size set by modifier, with a delete icon in its
 * top-right corner that passes the moment to onClick. The modifier sizes only the image, so the
 * Box wraps to the picture and the icon lines up against the picture's own corner.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun CoverItem(modifier: Modifier  = Modifier, moment: NMoment? = null, onClick: ((NMoment) -> Unit)? = null) {
    // A null moment draws nothing, not even the delete icon, so callers may pass an absent moment
    // without reserving a placeholder.
    if (moment == null) {
        return
    }
    // The moment itself chooses the picture model from ImageLoader2.remainingHeight, and that
    // value goes to Glide unchanged.
    val photo = moment.getPicture4Timeline(ImageLoader2.remainingHeight)
    Box(contentAlignment = Alignment.TopStart) {

        // Crop fills the whole slot and cuts off any overflow, so every slot is covered whatever
        // the picture's ratio. Glide's single-argument override asks for a decode at
        // ImageLoader2.screenHeight in both dimensions, independent of the slot's dp size.
        GlideImage(
            model = photo,
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop,
            requestBuilderTransform = { requestBuilder -> requestBuilder.override(ImageLoader2.screenHeight) }
        )
        // Drawn after the picture so it sits on top of it. onClick is optional; when it is null, a
        // tap does nothing.
        Image(
            painter = painterResource(id = com.seltanex.soltefen.R.drawable.ic_btn_delete),
            contentDescription = null,
            modifier = Modifier
                .size(28.dp)
                .padding(2.dp)
                .align(Alignment.TopEnd)
                .onThrottledClick { onClick?.invoke(moment) }
        )
    }

}


/**
 * Lays out moments in a 220dp-high box using the arrangement selected by count, which is a layout
 * code from 501 to 509 rather than an item count. Code 501 reads one item, 502 to 505 read two,
 * and 506 to 509 read three. Because the branches index data directly, data must hold at least
 * that many items. Any other code leaves the box empty.
 */
@Composable
fun CoverItems(count: Int = 501, data: SnapshotStateList<NMoment>, onClick: ((NMoment) -> Unit)? = null) {
    // An empty list returns before the Box, so the 220dp height is not reserved at all.
    if (data.isEmpty()) {
        return
    }
    Box(modifier = Modifier.height(220.dp), contentAlignment = Alignment.Center) {
        when (count) {
            501 -> {
                val moment = data[0]
                // A picture wider than it is tall gets a 280x220dp landscape slot, and a portrait
                // or square one gets a 220dp square. For example, 1920x1080 goes landscape and
                // 1080x1080 goes square, because equal sides fail the strict comparison.
                if (moment.picture_width > moment.picture_height) {
                    CoverItem(Modifier.size(280.dp, 220.dp), moment, onClick)
                } else {
                    CoverItem(Modifier.size(220.dp), moment, onClick)
                }
            }
            // Two equal tall slots side by side, 142 + 4 + 142 = 288dp wide and the full 220dp
            // high.
            502 -> {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    CoverItem(
                        Modifier.size(142.dp, 220.dp),
                        data[0],
                        onClick
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    CoverItem(
                        Modifier.size(142.dp, 220.dp),
                        data[1],
                        onClick
                    )
                }
            }
            // A narrow slot followed by a square, both 168dp high, for a width of 112 + 4 + 168 =
            // 284dp.
            503 -> {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    CoverItem(
                        Modifier.size(112.dp, 168.dp),
                        data[0],
                        onClick
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    CoverItem(
                        Modifier.size(168.dp, 168.dp),
                        data[1],
                        onClick
                    )
                }
            }
            // Mirrors 503, with the square slot first and the narrow slot second.
            504 -> {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    CoverItem(
                        Modifier.size(168.dp, 168.dp),
                        data[0],
                        onClick
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    CoverItem(
                        Modifier.size(112.dp, 168.dp),
                        data[1],
                        onClick
                    )
                }
            }
            // Two 187x110dp slots stacked with a 4dp gap, the vertical counterpart of 502.
            505 -> {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    CoverItem(
                        Modifier.size(187.dp, 110.dp),
                        data[0],
                        onClick
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    CoverItem(
                        Modifier.size(187.dp, 110.dp),
                        data[1],
                        onClick
                    )
                }
            }
            // One 163x184dp picture beside a column of two 90dp squares. The column is 90 + 4 + 90
            // = 184dp tall, matching the left picture, and the total width is 163 + 4 + 90 =
            // 257dp.
            506 -> {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    CoverItem(
                        Modifier.size(163.dp, 184.dp),
                        data[0],
                        onClick
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        CoverItem(
                            Modifier.size(90.dp, 90.dp),
                            data[1],
                            onClick
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        CoverItem(
                            Modifier.size(90.dp, 90.dp),
                            data[2],
                            onClick
                        )
                    }
                }
            }
            // Like 506 but at full height: the left picture is 163x220dp and the right column is
            // 90 + 4 + 126 = 220dp, so the lower small slot is taller than the upper one.
            507 -> {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    CoverItem(
                        Modifier.size(163.dp, 220.dp),
                        data[0],
                        onClick
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        CoverItem(
                            Modifier.size(90.dp, 90.dp),
                            data[1],
                            onClick
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        CoverItem(
                            Modifier.size(90.dp, 126.dp),
                            data[2],
                            onClick
                        )
                    }
                }
            }
            // A wide 191x143dp picture above a row of two slots. The row is 77 + 4 + 110 = 191dp
            // wide, matching the picture above it.
            508 -> {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    CoverItem(
                        Modifier.size(191.dp, 143.dp),
                        data[0],
                        onClick
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        CoverItem(
                            Modifier.size(77.dp, 77.dp),
                            data[1],
                            onClick
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        CoverItem(
                            Modifier.size(110.dp, 77.dp),
                            data[2],
                            onClick
                        )
                    }
                }
            }
            // Same as 508 except the bottom row is mirrored, with the wider 110dp slot first.
            509 -> {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    CoverItem(
                        Modifier.size(191.dp, 143.dp),
                        data[0],
                        onClick
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        CoverItem(
                            Modifier.size(110.dp, 77.dp),
                            data[1],
                            onClick
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        CoverItem(
                            Modifier.size(77.dp, 77.dp),
                            data[2],
                            onClick
                        )
                    }
                }
            }
        }
    }
}

/**
 * Builds the whole panel from listener and list. The list is both what is shown and what the
 * delete icons shrink, and it is the caller's own object, so the caller's list loses removed
 * moments too. A null listener makes every button do nothing, and a null list shows the
 * no-pictures message.
 */
@Composable
fun EventCoverContent(listener: EventCoverSettingViewNew.CoverSettingListener? = null, list: SnapshotStateList<NMoment>? = null) {
    AppTheme {
        Surface ()
        {
            // The fixed 320dp height holds the thin divider, the 36dp header and the 240dp preview
            // area stacked from the top, with any leftover space below.
            Column(
                modifier = Modifier
                    .height(320.dp)
                    .background(color = Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = colorResource(id = com.seltanex.soltefen.R.color.default_divider_color)
                )


                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(36.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Reports onClose to the listener and leaves the list untouched.
                    Image(
                        painter = painterResource(id = com.seltanex.soltefen.R.drawable.arrow_left),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(horizontal = 6.dp)
                            .onThrottledClick {
                                listener?.onClose()
                            },
                        colorFilter = ColorFilter.tint(colorResource(id = com.seltanex.soltefen.R.color.red))
                    )
                    // weight(1f) gives the title all the width left between the two icons, so the
                    // centred text stays between them.
                    Text(
                        text = stringResource(id = com.seltanex.soltefen.R.string.cover_setting),
                        modifier = Modifier.weight(1f),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                    )
                    Image(
                        painter = painterResource(id = com.seltanex.soltefen.R.drawable.dialog_btn_right_selector),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(horizontal = 6.dp)
                            .onThrottledClick {
                                // Passes the same list that removals have shrunk, so the listener
                                // receives the remaining moments, or an empty list if no list was
                                // given (the listener treats empty and null alike).
                                listener?.onMomentsChanged(list ?: emptyList())
                            },
                        colorFilter = ColorFilter.tint(colorResource(id = com.seltanex.soltefen.R.color.red))
                    )
                }

                // Centred 284x240dp area in which Arrangement.Center vertically centres the
                // subtitle and the pictures as one group.
                Column(
                    modifier = Modifier
                        .size(284.dp, 240.dp)
                        .align(Alignment.CenterHorizontally),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The negative offset shifts the subtitle up only when it is drawn, without
                    // changing the space it takes, so the pictures below keep their laid-out
                    // position.
                    Text(
                        text = stringResource(id = com.seltanex.soltefen.R.string.dialog_cover_setting_sub_title),
                        modifier = Modifier.offset(y = (-8).dp),
                        color = colorResource(com.seltanex.soltefen.R.color.light_black),
                        fontSize = 12.sp,
                    )
                    //List
                    val moments = list
                    // A fresh MainAlbumBean is built on every composition from the current list,
                    // and its type becomes the layout code that CoverItems switches on.
                    val mainAlbumBean = MainAlbumBean()
                    mainAlbumBean.setData(moments, null, true)
                    val type = mainAlbumBean.type
                    // This check runs after setData, so the bean also receives null or empty
                    // lists. In that case only the cover_no_more_pic text is shown, filling the
                    // area and centred vertically.
                    if (moments.isNullOrEmpty()) {
                        Text(
                            text = stringResource(id = com.seltanex.soltefen.R.string.cover_no_more_pic),
                            modifier = Modifier
                                .fillMaxSize()
                                .wrapContentHeight(align = Alignment.CenterVertically),
                            textAlign = TextAlign.Center
                        )
                    } else
                    {
                        // Passing moments as non-null works because isNullOrEmpty returning false
                        // lets Kotlin smart-cast it here.
                        CoverItems(
                            count = type,
                            data = moments
                        ) {
                            // The listener is called first, while the moment is still in the list.
                            // Removing it afterwards shrinks the shared list and causes
                            // recomposition with one fewer picture, and once the last one goes,
                            // the empty-list text appears.
                            listener?.onMomentPicked(it)
                            // remove deletes only the first element equal to the tapped moment and
                            // leaves any later duplicates in place.
                            moments.remove(it)
                        }
                    }
                }
            }
        }
    }
}
