/*
 * Shows one baby's avatars in a three-column grid and lets the user pick some and delete them,
 * then closes with a success toast. Two pieces of Compose state on the activity drive the screen.
 * isSelecting switches the top bar buttons, the check icon on each tile and the bottom delete bar.
 * selectedAvatars holds the picked items, which feed the count text and the delete request.
 * Avatars load when the content first composes, and the resulting list chooses between the grid
 * and an empty placeholder.
 */
package com.seltanex.soltefen.views.torvovel

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dialog.ToastUtils
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar
import com.seltanex.soltefen.views.torvovel.viewmodel.TorvoVelViewModel
import uiutil.onThrottledClick

class TorvoVelAvatarDeleteHistoryActivity : ComposeActivity() {

    /**
     * Obtained through viewModels(), so the same view model instance serves both the load and the
     * delete calls for this activity.
     */
    private val viewModel: TorvoVelViewModel by viewModels()

    /**
     * Read lazily because the intent is not available when the activity object is constructed; the
     * value is -1 when the extra is missing, and it is passed to both loadAvatars and
     * deleteAvatars.
     */
    private val babyId: Long by lazy { intent.getLongExtra("baby_id", -1) }

    /**
     * Starts false and becomes true only through the Edit button; being state, every composable
     * that reads it recomposes when it flips.
     */
    private val isSelecting = mutableStateOf(false)
    /**
     * Tile taps add and remove items using contains/remove, which rely on TorvoVelAvatar equality,
     * while selectAllAvatars matches by id; the list's size drives the selected-count text.
     */
    private val selectedAvatars = mutableStateListOf<TorvoVelAvatar>()

    companion object {
        // The extra key written here must stay identical to the one read by babyId, or the screen
        // loads and deletes with -1.
        fun start(context: Context, babyId: Long) {
            val intent = Intent(context, TorvoVelAvatarDeleteHistoryActivity::class.java)
            intent.putExtra("baby_id", babyId)
            context.startActivity(intent)
        }
    }

    @Composable
    override fun ComposeContent() {
        // Keyed on Unit, so the load runs when this content enters composition, not on each
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.loadAvatars(babyId)
        }
        // The same list is handed to the top bar, which uses it for select-all and to hide Edit
        // when it is empty.
        val list = viewModel.avatars
        drawManagerContent(list)
    }

    @Composable
    fun drawManagerContent(list: List<TorvoVelAvatar>) {
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.safeDrawing),
            topBar = {
                drawTopBar(list)
            },
            content = { innerPadding ->
                Surface(
                    modifier = Modifier.padding(innerPadding)
                ) {
                    // An empty list shows the placeholder instead of the grid, and the top bar
                    // then offers no Edit button.
                    if (list.isEmpty()) {
                        drawDeleteEmptyContent()
                    } else {
                        drawContent(list)
                    }
                }
            },
        )
    }

    @Composable
    fun drawContent(list: List<TorvoVelAvatar>) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) lets the grid take the height left over in the Column, which keeps the
            // delete bar pinned below it rather than pushed off screen.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentPadding = PaddingValues(5.dp)
            ) {
                // The grid items are built by a plain helper that receives the grid scope
                // explicitly.
                buildAvatarGrid(list, this)
            }
            // The count bar and delete button exist only in selection mode; with two avatars
            // picked, record_selected_count is formatted with 2.
            if (isSelecting.value) {
                HorizontalDivider(color = colorResource(R.color.wf))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        modifier = Modifier.align(Alignment.CenterStart),
                        text = stringResource(R.string.record_selected_count, selectedAvatars.size),
                        color = colorResource(R.color.zeego_baby_sticker_employe_text_7d7d88),
                        fontSize = 13.sp
                    )
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .height(28.dp)
                            .width(92.dp)
                            .background(
                                brush = Brush.horizontalGradient(
                                    listOf(
                                        colorResource(R.color.taxas2),
                                        colorResource(R.color.taxas3)
                                    )
                                ),
                                shape = RoundedCornerShape(14.dp)
                            )
                            .onThrottledClick {
                                // Sends whatever is in selectedAvatars at the moment of the tap.
                                deleteSelectedAvatars()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.record_delete),
                            color = colorResource(R.color.zeego_white),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        }
    }

    private fun buildAvatarGrid(list: List<TorvoVelAvatar>, scope: LazyGridScope) {
        // Items are addressed by index with no stable key, so each slot shows whatever avatar
        // currently sits at that position in the list.
        scope.items(list.size) {
            val avatar = list[it]
            drawAvatarItem(avatar)
        }
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun drawAvatarItem(avatar: TorvoVelAvatar) {
        Box(
            modifier = Modifier
                .padding(11.dp)
                .fillMaxWidth()
                .aspectRatio(1f)
                .onThrottledClick {
                    // Taps are ignored outside selection mode; inside it they toggle, so tapping A
                    // twice leaves the selection as it was.
                    if (isSelecting.value) {
                        if (selectedAvatars.contains(avatar)) {
                            selectedAvatars.remove(avatar)
                        } else {
                            selectedAvatars.add(avatar)
                        }
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            GlideImage(
                model = avatar.image_url,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(10.dp))
                    .background(colorResource(R.color.child_home_deep_border_3d), shape = RoundedCornerShape(10.dp))
                    .padding(10.dp)
            )
            // The corner icon is drawn only while selecting, with dherma1 for a selected avatar
            // and dherma otherwise; it is read from the same list the tap handler changes, so it
            // updates on the next recomposition.
            if (isSelecting.value) {
                Image(
                    painter = painterResource(if (selectedAvatars.contains(avatar)) R.drawable.dherma1 else R.drawable.dherma),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(4.dp)
                        .size(24.dp)
                        .align(Alignment.TopEnd)
                )
            }
        }
    }

    @Composable
    fun drawDeleteEmptyContent() {
        // Placeholder for an empty list, centered in the space below the top bar.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.delete_empty_image),
                contentDescription = null
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.medic_empty_records_tips),
                color = colorResource(R.color.zeego_baby_sticker_employe_text_7d7d88),
                fontSize = 13.sp,
            )
        }
    }

    @Composable
    fun drawTopBar(list: List<TorvoVelAvatar>) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The left slot becomes Cancel while selecting, which leaves the mode and drops the
            // selection; otherwise it is the back image, which finishes the activity.
            if (isSelecting.value) {
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .onThrottledClick {
                            exitSelectionMode()
                        },
                    text = stringResource(R.string.zeego_custum_background_cancel),
                    color = colorResource(R.color.zeego_white),
                    fontSize = 16.sp
                )
            } else {
                Image(
                    painter = painterResource(R.drawable.tophasgress),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .onThrottledClick {
                            closeActivity()
                        },
                )
            }
            Text(
                text = stringResource(R.string.zeego_action_bar_delete_title),
                modifier = Modifier
                    .align(Alignment.Center),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                color = colorResource(R.color.zeego_black)
            )
            // The right slot becomes Select all while selecting; outside selection mode it shows
            // Edit only when there are avatars, so selection mode cannot be entered on an empty
            // list.
            if (isSelecting.value) {
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .onThrottledClick {
                            selectAllAvatars(list)
                        },
                    text = stringResource(R.string.zeego_grid_mutiltask_dialog_select_all),
                    color = colorResource(R.color.zeego_black),
                    fontSize = 16.sp
                )
            } else {
                if (list.isNotEmpty()) {
                    Text(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .onThrottledClick {
                                enterSelectionMode()
                            },
                        text = stringResource(R.string.edit),
                        color = colorResource(R.color.SecondaryColorDark),
                        fontSize = 16.sp
                    )
                }
            }
        }
    }

    // Adds every avatar of the list whose id is not selected yet
    private fun selectAllAvatars(list: List<TorvoVelAvatar>) {
        // Compares by id, so repeated taps never duplicate entries: with A selected and the list
        // A, B, C, only B and C are added and the count becomes 3. The lambda parameter named list
        // refers to each candidate avatar, not the outer list.
        selectedAvatars.addAll(list.filter { list ->
            selectedAvatars.none { it.id == list.id }
        })
    }

    private fun enterSelectionMode() {
        isSelecting.value = true
    }

    /**
     * Clearing here means the next Edit tap starts with nothing selected.
     */
    private fun exitSelectionMode() {
        isSelecting.value = false
        selectedAvatars.clear()
    }

    private fun closeActivity() {
        finish()
    }

    /**
     * While selecting, Back only leaves selection mode and clears the picks, the same way Cancel
     * does; the activity is left only when not selecting.
     */
    override fun onBackPressed() {
        if (isSelecting.value) {
            isSelecting.value = false
            selectedAvatars.clear()
        } else {
            super.onBackPressed()
        }
    }

    private fun deleteSelectedAvatars() {
        // Only ids are sent, taken in the order the avatars were selected.
        val list = selectedAvatars.map { avatar ->
            avatar.id
        }
        // The screen closes only from this callback, so it stays open until the view model invokes
        // it.
        viewModel.deleteAvatars(babyId, list) {
            finishAfterDelete()
        }
    }

    private fun finishAfterDelete() {
        // The toast is shown before finish() so the confirmation appears as the screen closes.
        ToastUtils.showToastRes(R.string.operate_successfully)
        finish()
    }
}
