/*
 * Shows the step where the user confirms which face groups belong to the baby. A three-column grid
 * shows the groups from the scan, each card with its own selection checkbox, and a button at the
 * bottom starts the upload. The selected keys and the upload state come from StateFlows on
 * NewBabyScanViewModel, collected as Compose state, and every tap goes back to the model through
 * toggleSelection, skipGroups or uploadGroups. A saveable string holds the key of the group opened
 * for detail. While that key matches a group, the whole screen is replaced by GroupPhotoDetail,
 * and back clears the key.
 */
package com.seltanex.soltefen.views.ai.add_baby

import android.graphics.drawable.Drawable
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.ConfigurationCompat
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.GlideImage
import com.seltanex.soltefen.R
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

@Composable
fun NewBabyGroupContent(model: NewBabyScanViewModel) {
    // Holds the set of selected group keys and recomposes the screen whenever the model emits a
    // new set.
    val selected = model.getSelectedIds().collectAsState()
    val uploadState = model.getUploadState().collectAsState()
    // Only Enqueuing counts as uploading, so Failed or any other state leaves every control
    // enabled.
    val isUploading = readUploadState(uploadState) == SnapshotUploadState.Enqueuing

    // Read on every recomposition and not remembered, so the grid always reflects the model's
    // current list.
    val groups = model.getConfirmList()
    val gridState = rememberLazyGridState()
    // rememberSaveable keeps the opened group's key across configuration changes, and null means
    // no detail screen is open.
    val detailKey = rememberSaveable { createStringState() }
    // If the saved key matches no group in the current list, detailGroup is null and the grid
    // shows instead, while the stale key stays in detailKey.
    val detailGroup = groups.firstOrNull { it.key == readStringState(detailKey) }

    // The early return means the grid and the button are not composed at all while a group is
    // open, and requireNotNull throws IllegalArgumentException if getScanResult() returns null at
    // that point.
    if (detailGroup != null) {
        GroupPhotoDetail(
            group = detailGroup,
            zone = requireNotNull(model.getScanResult()).zoneId,
            onBack = { writeStringState(detailKey, null) }
        )
        return
    }

    // Confirm needs no upload in progress and at least one selected key whose group has at least
    // one asset. Selecting only groups with empty asset lists keeps it disabled, and selected keys
    // with no matching group are ignored.
    val hasConfirmSelection = !isUploading &&
        groups.any {
            readSelectedIds(selected).contains(it.key) && it.assets.isNotEmpty()
        }
    val accent = colorResource(R.color.ai_accent_green)
    // A blank or whitespace-only name falls back to the unnamed string, which then fills both the
    // title and subtitle format arguments.
    val babyName = model.target.name.ifBlank {
        stringResource(R.string.ai_add_baby_name_unnamed)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            TextButton(
                onClick = { model.skipGroups() },
                modifier = Modifier.padding(end = 12.dp),
                enabled = !isUploading,
                content = IconCatalog.skipContent()
            )
        }

        Column(
            modifier = Modifier.padding(start = 30.dp, top = 24.dp, end = 24.dp, bottom = 28.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.ai_add_baby_group_title, babyName),
                color = colorResource(R.color.ai_text_primary),
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 26.sp
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = stringResource(R.string.ai_add_baby_group_subtitle, babyName),
                color = colorResource(R.color.ai_text_secondary),
                fontSize = 14.sp,
                lineHeight = 20.sp
            )
        }

        // weight(1f) gives the grid whatever height the header and bottom column leave, so the
        // button stays at the bottom while the grid scrolls.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            state = gridState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Passing detailKey lets a card tap open the detail screen by writing that group's
            // key.
            buildGroupGrid(
                list = groups,
                uploading = isUploading,
                model = model,
                selectedKey = detailKey,
                selectedIds = selected,
                scope = this
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 40.dp, top = 12.dp, end = 40.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // On Failed, this message appears above the button, the button label becomes retry,
            // and a tap calls uploadGroups again.
            if (readUploadState(uploadState) == SnapshotUploadState.Failed) {
                Text(
                    text = stringResource(R.string.ai_add_baby_group_upload_failed),
                    color = colorResource(R.color.ai_text_secondary),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
            }
            Button(
                onClick = { model.uploadGroups() },
                enabled = hasConfirmSelection,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .shadow(
                        elevation = if (hasConfirmSelection) 5.dp else 0.dp,
                        shape = CircleShape,
                        ambientColor = accent,
                        spotColor = accent
                    ),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = accent,
                    contentColor = colorResource(R.color.ai_text_white),
                    disabledContainerColor = Color(0xFFF3F3F3),
                    disabledContentColor = colorResource(R.color.ai_text_secondary)
                )
            ) {
                // The spinner replaces the label while enqueuing, and the button is disabled then
                // because hasConfirmSelection is false.
                if (isUploading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(22.dp),
                        strokeWidth = 2.dp
                    )
                } else {
                    Text(
                        if (getUploadState(uploadState) == SnapshotUploadState.Failed) {
                            stringResource(R.string.dialog_retry)
                        } else {
                            stringResource(R.string.ai_add_baby_group_confirm)
                        },
                        fontWeight = FontWeight.Medium,
                        fontSize = 16.sp
                    )
                }
            }
        }
    }
}

private fun readSelectedIds(state: State<Set<String>>): Set<String> = state.value

private fun readUploadState(state: State<SnapshotUploadState>): SnapshotUploadState = state.value

/**
 * Emits one grid item per group, keyed by the group key, so item state follows a group when the
 * list reorders. Lazy grids reject duplicate keys, so two groups sharing a key would throw.
 */
private fun buildGroupGrid(
    list: List<AssetGroup>,
    uploading: Boolean,
    model: NewBabyScanViewModel,
    selectedKey: MutableState<String?>,
    selectedIds: State<Set<String>>,
    scope: LazyGridScope
) {
    scope.items(
        count = list.size,
        key = { index -> groupKey(list[index]) },
        contentType = { null }
    ) { index ->
        val group = list[index]
        // Reading the selection State inside the item lambda makes each card recompose when the
        // set changes.
        val isSelected = getSelectedIds(selectedIds).contains(group.key)
        FaceGroupCard(
            group = group,
            selected = isSelected,
            enabled = !uploading,
            onToggle = { model.toggleSelection(group.key) },
            onOpen = { setStringState(selectedKey, group.key) }
        )
    }
}

private fun groupKey(group: AssetGroup): Any = group.key

/**
 * Starts as null, so the first composition shows the grid rather than a detail screen.
 */
private fun createStringState(): MutableState<String?> = mutableStateOf(null)

private fun readStringState(state: MutableState<String?>): String? = state.value

private fun writeStringState(state: MutableState<String?>, value: String?) {
    state.value = value
}

private fun setStringState(state: MutableState<String?>, value: String?) {
    writeStringState(state, value)
}

private fun getSelectedIds(state: State<Set<String>>): Set<String> = readSelectedIds(state)

private fun getUploadState(state: State<SnapshotUploadState>): SnapshotUploadState = readUploadState(state)

/**
 * Draws one square card. Tapping the card body opens the detail screen, while the 44dp box in the
 * top-end corner is a separate checkbox target layered over the image. Both are disabled while
 * uploading.
 */
@Composable
private fun FaceGroupCard(
    group: AssetGroup,
    selected: Boolean,
    enabled: Boolean,
    onToggle: () -> Unit,
    onOpen: () -> Unit
) {
    val contentDesc = stringResource(R.string.ai_add_baby_quick_photo_select)
    // The representative face supplies both the thumbnail URI and the optional transform used to
    // crop it.
    val face = group.representative
    val uri = face.asset.uri

    Box(
        modifier = Modifier
            .aspectRatio(1f)
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0xFFF5F5F5))
            .clickable(
                enabled = enabled,
                onClickLabel = stringResource(R.string.ai_add_baby_quick_photo_open),
                onClick = onOpen
            )
    ) {
        GlideImage(
            model = uri,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            requestBuilderTransform = applyFaceTransform(face)
        )
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(44.dp)
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, Color.Black.copy(alpha = 0.5f))
                    )
                )
                .padding(start = 6.dp, top = 0.dp, end = 3.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            // Counts every entry in group.assets without removing duplicates, while the detail
            // screen drops repeated asset ids, so the two numbers can differ.
            Text(
                text = stringResource(R.string.ai_add_baby_quick_photo_count, group.assets.size),
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 11.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Image(
                painterResource(R.drawable.ai_add_baby_face_group_refresh),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
        }
        // The touch target is 44dp, larger than the 20dp icon drawn in its corner. Because this
        // toggleable sits inside the clickable card, a tap here toggles selection instead of
        // opening the detail screen.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(44.dp)
                .toggleable(
                    value = selected,
                    enabled = enabled,
                    role = Role.Checkbox,
                    onValueChange = { invokeOnToggle(onToggle, it) }
                )
                .semantics { setContentDescriptionOf(contentDesc, this) }
        ) {
            Image(
                painter = painterResource(
                    if (selected) {
                        R.drawable.ai_add_baby_selection_checked
                    } else {
                        R.drawable.ai_add_baby_selection_unchecked
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 5.dp, end = 5.dp)
                    .size(20.dp)
            )
        }
    }
}

// Crops the thumbnail to the detected face when the match carries a transform.
private fun applyFaceTransform(face: FaceMatch): (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> {
    // GlideImage applies this lambda to its request builder, so face.transform is read each time a
    // request is built.
    return { request ->
        val transform = face.transform
        // Without a transform the request is returned unchanged, and the full photo is
        // center-cropped by ContentScale.Crop.
        if (transform != null) {
            // With a transform, the request runs through the c0(320), h() and p() chain and is
            // then given a GlideTransform built from the match's transform.
            request.c0(320).h().p().transform(GlideTransform(transform))
        } else {
            request
        }
    }
}

/**
 * The value parameter is not used here, so selection depends only on the model's toggleSelection.
 */
private fun invokeOnToggle(onToggle: () -> Unit, value: Boolean) {
    onToggle()
}

private fun setContentDescriptionOf(contentDesc: String, receiver: SemanticsPropertyReceiver) {
    receiver.contentDescription = contentDesc
}

/**
 * Lists every photo of one group as a three-column grid with a full-width day header above each
 * day. Both the system back gesture and the top-left button call onBack.
 */
@Composable
private fun GroupPhotoDetail(
    group: AssetGroup,
    zone: ZoneId,
    onBack: () -> Unit
) {
    // While this screen is composed, the system back action clears the detail key instead of
    // leaving the screen.
    BackHandler(onBack = onBack)

    val configuration = LocalConfiguration.current
    // Uses the first locale in the configuration, or the JVM default if that list gives null.
    val locale = ConfigurationCompat.getLocales(configuration).get(0) ?: Locale.getDefault()
    // The formatter is rebuilt only when the locale changes and formats headers in the locale's
    // LONG date style.
    val dateFormat = remember(locale) {
        DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(locale)
    }
    // Unique assets ordered by capture time (undated last), bucketed by local day.
    val photosByDate = remember(group, zone) {
        // For example, entries x(id1, t=500), y(id2, no time), x again and z(id3, t=500) become x,
        // y, z after distinctBy keeps first occurrences. Sorting then gives x, z, y, since equal
        // times order by id and a missing time sorts as Long.MAX_VALUE. groupBy keeps keys in the
        // order they first appear in this sorted list.
        group.assets
            .map { it.asset }
            .distinctBy { it.id }
            .sortedWith(compareBy<ScanAsset> { it.takenAt ?: Long.MAX_VALUE }.thenBy { it.id })
            .groupBy { ZonedDateUtils.epochDayOf(it.takenAt, zone) }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            GroupBackButton(onBack = onBack)
        }

        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(3.dp),
            horizontalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            buildDateGroupedItems(
                photosByDate = photosByDate,
                dateFormat = dateFormat,
                scope = this
            )
        }
    }
}

private fun buildDateGroupedItems(
    photosByDate: Map<Long?, List<ScanAsset>>,
    dateFormat: DateTimeFormatter,
    scope: LazyGridScope
) {
    // Each map entry adds a full-width header item followed by that day's photos, in map order.
    photosByDate.forEach { entry ->
        val dateKey: Long? = entry.key
        val assets = entry.value
        scope.item(
            key = "date-$dateKey",
            span = { GridItemSpan(maxLineSpan) }
        ) {
            Text(
                text = if (dateKey == null) {
                    // A null day key means the photos had no usable date and get the unknown-date
                    // label.
                    stringResource(R.string.ai_add_baby_group_unknown_date)
                } else {
                    // The key is read as a count of days since the epoch and turned back into a
                    // LocalDate for display.
                    java.time.LocalDate.ofEpochDay(dateKey).format(dateFormat)
                },
                modifier = Modifier.padding(start = 20.dp, top = 12.dp, bottom = 8.dp),
                color = colorResource(R.color.ai_text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
        scope.items(
            count = assets.size,
            key = { index -> photoKey(assets[index]) },
            contentType = { null }
        ) { index ->
            val asset = assets[index]
            GlideImage(
                model = asset.uri,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
                contentScale = ContentScale.Crop
            )
        }
    }
}

private fun photoKey(asset: ScanAsset): Any = asset.id

/**
 * Always enabled, and calls the same onBack as the BackHandler, so both paths clear the detail
 * key.
 */
@Composable
private fun GroupBackButton(onBack: () -> Unit) {
    IconButton(
        onClick = onBack,
        modifier = Modifier
            .size(48.dp),
        enabled = true,
        content = IconCatalog.backContent()
    )
}
