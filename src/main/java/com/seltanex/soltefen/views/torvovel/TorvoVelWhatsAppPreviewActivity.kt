/*
 * Shows a screen where the user checks up to 30 animated stickers, names a pack and exports it to
 * WhatsApp. Callers open it through startPreview or startSinglePreview, which store a sticker
 * snapshot in StickerPreviewCache and pass its key in the intent. The activity builds its initial
 * grid from that snapshot, a saved pack, or the server when the snapshot is gone. Two
 * Compose-observed structures hold the selection: selectedStickers gives grid order and content,
 * and selectedStickerMap marks which ids are checked. The add and detail screens change the cache,
 * and their results refresh these structures. Export resolves an icon url, then passes the checked
 * stickers and an off-screen view to WhatsAppStickerPackExporter and hands the finished pack to
 * WhatsAppStickerIntents.
 */
package com.seltanex.soltefen.views.torvovel

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.repository.server.model.TorvoVel
import com.seltanex.soltefen.repository.server.model.TorvoVelCategory
import com.seltanex.soltefen.repository.server.model.Category
import com.seltanex.soltefen.views.torvovel.viewmodel.TorvoVelAvatarManager
import com.seltanex.soltefen.views.torvovel.viewmodel.TorvoVelViewModel
import com.seltanex.soltefen.views.torvovel.whatsapp.WhatsAppStickerPack
import com.seltanex.soltefen.views.torvovel.whatsapp.WhatsAppStickerPackExporter
import com.seltanex.soltefen.views.torvovel.widget.TorvoVelView
import uiutil.onClick
import com.seltanex.soltefen.views.ImageEdit.utils.DisplayUtils
import app.stickerpack.StickerPreviewCache
import app.stickerpack.WhatsAppStickerPackStore
import app.stickerpack.WhatsAppStickerIntents
import app.dialog.ToastUtils

/**
 * Every intent-backed field below is lazy and is read on first use, which comes during composition
 * or a callback. The selection fields also read and write StickerPreviewCache at that first
 * access.
 */
class TorvoVelWhatsAppPreviewActivity : ComposeActivity() {

    companion object {
        /**
         * Caps the checked stickers. It is enforced in startSinglePreview's full-pack check, each
         * list builder, the selection toggle and the add button.
         */
        private const val MAX_SELECTED = 30
        /**
         * The pack name is cut to this length on first display, on every edit and again when the
         * export category is built.
         */
        private const val MAX_NAME_LENGTH = 128
        /**
         * startPreview never sets entry_mode, so that path reads 0 and falls to the
         * default-category branches of buildStickerList and applyNetworkStickers.
         */
        private const val ENTRY_MODE_EXISTING_PACK = 1
        private const val ENTRY_MODE_NEW_PACK = 2

        /**
         * Opens the screen for a whole category. The sticker data travels through
         * StickerPreviewCache, and the intent carries only scalar extras plus the snapshot key.
         */
        fun startPreview(
            context: Context,
            babyId: Long,
            category: TorvoVelCategory,
            stickers: List<TorvoVel>,
            categories: List<TorvoVelCategory>,
            stickersByCategory: Map<Long, List<TorvoVel>>,
            completedCategoryIds: Set<Long>
        ) {
            // An empty category list still yields one entry, the category being previewed, so
            // later icon lookups by id can find it.
            val previewCategories = if (categories.isEmpty()) listOf(category) else categories
            // Copying keeps the caller's map unchanged and preserves its insertion order.
            val previewStickersByCategory = LinkedHashMap(stickersByCategory)
            // Fills in the current category only when it is missing or empty. For example, if the
            // map lacks id 7, then 7 maps to the passed stickers, and an existing non-empty entry
            // is kept.
            if (previewStickersByCategory[category.id].isNullOrEmpty()) {
                previewStickersByCategory[category.id] = stickers
            }
            // The returned key is the only link between this call and the new activity, which
            // reads it back as previewKey.
            val previewKey = StickerPreviewCache.storeSnapshot(
                babyId, stickers, previewCategories, previewStickersByCategory, completedCategoryIds
            )
            val intent = Intent(context, TorvoVelWhatsAppPreviewActivity::class.java)
            intent.putExtra("baby_id", babyId)
            intent.putExtra("category_id", category.id)
            intent.putExtra("category_name", category.name)
            intent.putExtra("category_updated_at", category.updated_at)
            intent.putExtra("category_icon_url", category.icon_url)
            intent.putExtra("preview_key", previewKey)
            context.startActivity(intent)
        }

        /**
         * Opens the screen for one sticker, targeting an existing pack for the same baby when one
         * is found, otherwise a new custom or category pack.
         */
        fun startSinglePreview(
            context: Context,
            babyId: Long,
            sticker: TorvoVel,
            targetPackIdentifier: String?,
            customPack: Boolean,
            requestNameFocus: Boolean,
            iconUrl: String?
        ) {
            // Only reuse the target pack when it belongs to the same baby
            val pack = targetPackIdentifier?.let { identifier ->
                WhatsAppStickerPackStore.loadPack(context, identifier)
                    ?.takeIf { loaded -> WhatsAppStickerPackStore.loadPacksForBaby(context, babyId).any { it.identifier == loaded.identifier } }
            }
            // Refuses to open when the pack already holds 30 stickers and this sticker is not
            // among them. If the sticker is already in a full pack, the screen still opens.
            if (pack != null && pack.stickers.size >= MAX_SELECTED &&
                pack.stickers.none { it.originalSticker?.id == sticker.id }
            ) {
                ToastUtils.showText(context.getString(R.string.baby_sticker_whatsapp_max_stickers, MAX_SELECTED))
                return
            }
            // A reused pack keeps its own category id, which can differ from the sticker's.
            val categoryId = pack?.let { WhatsAppStickerPackStore.getPackCategoryId(it) } ?: sticker.category_id
            // A custom pack starts with an empty name. Export rejects a blank name and refocuses
            // the field, so the user has to type one.
            val categoryName = if (customPack) {
                ""
            } else {
                pack?.name?.takeIf { it.isNotBlank() } ?: sticker.category_name
            }
            // A reused pack keeps its identifier. Otherwise a new custom identifier or a
            // per-category identifier is made for this baby.
            val identifier = pack?.identifier
                ?: if (customPack) {
                    WhatsAppStickerPackStore.createCustomIdentifier(babyId)
                } else {
                    WhatsAppStickerPackStore.createCategoryIdentifier(babyId, categoryId)
                }
            // Builds a one-sticker category from the sticker's own fields, so the snapshot has a
            // category entry to match the single sticker.
            val category = TorvoVelCategory(
                sticker.category_id, sticker.category_name, null, iconUrl, null, null, false, 1, sticker.updated_at
            )
            val previewKey = StickerPreviewCache.storeSnapshot(
                babyId,
                listOf(sticker),
                listOf(category),
                mapOf(sticker.category_id to listOf(sticker))
            )
            val intent = Intent(context, TorvoVelWhatsAppPreviewActivity::class.java)
            intent.putExtra("baby_id", babyId)
            intent.putExtra("category_id", categoryId)
            intent.putExtra("category_name", categoryName)
            intent.putExtra("category_updated_at", sticker.updated_at)
            intent.putExtra("category_icon_url", iconUrl)
            intent.putExtra("preview_key", previewKey)
            intent.putExtra("target_pack_identifier", identifier)
            // This decides whether buildStickerList orders the grid by the target pack or takes
            // the snapshot as is.
            intent.putExtra("entry_mode", if (pack == null) ENTRY_MODE_NEW_PACK else ENTRY_MODE_EXISTING_PACK)
            intent.putExtra("request_name_focus", requestNameFocus)
            // This is the sticker's own category. It is what the add screen browses and the
            // recovery fallback for the category id, even when category_id came from the pack.
            intent.putExtra("add_category_id", sticker.category_id)
            intent.putExtra("source_sticker_id", sticker.id)
            intent.putExtra("source_avatar_id", sticker.avatar?.id)
            intent.putExtra("custom_pack", customPack)
            context.startActivity(intent)
        }
    }

    /**
     * Defaults to -1 when absent. Recovery and export treat any value of 0 or less as a failure.
     */
    private val babyId by lazy { intent.getLongExtra("baby_id", -1L) }
    /**
     * Long.MIN_VALUE marks a missing category. Default-mode recovery and exportPack both stop on
     * it.
     */
    private val categoryId by lazy { intent.getLongExtra("category_id", Long.MIN_VALUE) }
    private val categoryName by lazy { intent.getStringExtra("category_name").orEmpty() }
    private val categoryUpdatedAt by lazy { intent.getStringExtra("category_updated_at").orEmpty() }
    /**
     * A blank url is treated as absent, so requestExportName falls back to the cache or the
     * server.
     */
    private val categoryIconUrl by lazy { intent.getStringExtra("category_icon_url")?.takeIf { it.isNotBlank() } }
    private val previewKey by lazy { intent.getStringExtra("preview_key").orEmpty() }
    private val targetPackIdentifier by lazy { intent.getStringExtra("target_pack_identifier") }
    /**
     * 0 when the extra is absent, which is always the case for startPreview.
     */
    private val entryMode by lazy { intent.getIntExtra("entry_mode", 0) }
    private val requestNameFocus by lazy { intent.getBooleanExtra("request_name_focus", false) }
    /**
     * When absent, as in startPreview, this falls back to the category being previewed.
     */
    private val addCategoryId by lazy { intent.getLongExtra("add_category_id", categoryId) }
    private val sourceStickerId by lazy { intent.getLongExtra("source_sticker_id", -1L) }
    private val sourceAvatarId by lazy { intent.getStringExtra("source_avatar_id") }
    /**
     * True when the caller flagged a custom pack, or when the target identifier is recognised as a
     * custom one by the store.
     */
    private val customPack by lazy {
        intent.getBooleanExtra("custom_pack", false) || WhatsAppStickerPackStore.isCustomIdentifier(targetPackIdentifier)
    }

    private val viewModel: TorvoVelViewModel by viewModels()
    /**
     * Evaluated once, on first read in composition. It is true when the cache no longer holds this
     * key, and then the content recovers the stickers from the server.
     */
    private val needsRecovery by lazy { !StickerPreviewCache.hasSnapshot(previewKey) }
    /**
     * Held so onDestroy can cancel a running export. It is cleared when the export callback fires.
     */
    private var exporter: WhatsAppStickerPackExporter? = null
    /**
     * Launchers are registered as fields because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    private val addStickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onAddStickersResult(result)
        }
    private val detailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onDetailResult(result)
        }

    /**
     * Built once on first access. buildStickerList also writes its result back to the cache.
     */
    private val stickerList by lazy { buildStickerList() }
    /**
     * The ordered grid content. It can also hold stickers that are not checked, which then show as
     * unselected tiles.
     */
    private val selectedStickers by lazy { stickerList.toMutableStateList() }
    /**
     * Only the keys matter; the map is the checked-id set. It starts with every sticker in the
     * initial list checked.
     */
    private val selectedStickerMap by lazy {
        mutableStateMapOf<Long, Unit>().apply {
            stickerList.forEach { put(it.id, Unit) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.logEvent("sticker_whatsapp_page_enter", "")
    }

    /**
     * The snapshot is removed only when the activity is really finishing, so a configuration
     * change keeps it for the recreated instance and recovery is not triggered.
     */
    override fun onDestroy() {
        exporter?.cancel()
        exporter = null
        if (isFinishing) StickerPreviewCache.removeSnapshot(previewKey)
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 200 && resultCode == RESULT_OK) {
            finish()
        }
    }

    @Composable
    override fun ComposeContent() {
        TorvoVelWhatsAppPreviewContent()
    }

    /**
     * Keeps the editable name and the title bar text as separate states, so the title changes only
     * after a name is confirmed by a successful export click.
     */
    @Composable
    private fun TorvoVelWhatsAppPreviewContent() {
        // Both name states are saveable and keyed by categoryName, so they survive recreation and
        // reset if the intent's name differs.
        var nameState by rememberSaveable(categoryName) { mutableStateOf(categoryName.take(MAX_NAME_LENGTH)) }
        var titleState by rememberSaveable(categoryName) { mutableStateOf(nameState) }
        // Export state uses plain remember, so after recreation the overlay starts hidden.
        var exporting by remember { mutableStateOf(false) }
        var progress by remember { mutableIntStateOf(0) }
        // Runs once when recovery is needed. recoverPreviewStickers replaces the grid contents
        // when the server answers.
        LaunchedEffect(needsRecovery) {
            if (needsRecovery) {
                recoverPreviewStickers()
            }
        }
        Box(Modifier.fillMaxSize()) {
            Scaffold(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(id = R.color.color_e0e0e2))
                    .windowInsetsPadding(WindowInsets.safeDrawing),
                topBar = {
                    TopBar(titleState)
                },
                containerColor = colorResource(id = R.color.whitesmoke)
            ) { innerPadding ->
                Surface(
                    modifier = Modifier.padding(innerPadding),
                    color = Color.Transparent
                ) {
                    Content(
                        name = nameState,
                        exporting = exporting,
                        onNameChange = { nameState = it },
                        onNameConfirm = { titleState = it },
                        onExportingChange = { exporting = it },
                        onProgress = { progress = it }
                    )
                }
            }
            // The overlay covers the whole screen. Its empty click handler absorbs taps so nothing
            // underneath can be used during export.
            if (exporting) {
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(Color(0x99000000))
                        .onClick { },
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(40.dp),
                            color = Color.White
                        )
                        Spacer(modifier = Modifier.height(32.dp))
                        // Progress is clamped, so an out-of-range value such as 120 from the
                        // exporter shows as 100.
                        Text(
                            text = stringResource(R.string.baby_sticker_whatsapp_export_progress, progress.coerceIn(0, 100)),
                            color = Color.White,
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }

    /**
     * The title is padded 56dp on both sides so a long name ellipsizes before reaching the back
     * icon, which finishes the activity.
     */
    @Composable
    private fun TopBar(title: String) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(Color.White)
        ) {
            Text(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 56.dp),
                text = title,
                color = colorResource(id = R.color.black),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Image(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp)
                    .onClick { finish() },
                painter = painterResource(id = R.drawable.common_nav_back),
                contentDescription = null
            )
        }
    }

    /**
     * Lays out the name field, the sticker grid and the export button. It also hosts the
     * off-screen view that the exporter draws stickers into.
     */
    @Composable
    private fun Content(
        name: String,
        exporting: Boolean,
        onNameChange: (String) -> Unit,
        onNameConfirm: (String) -> Unit,
        onExportingChange: (Boolean) -> Unit,
        onProgress: (Int) -> Unit
    ) {
        var nameFocused by remember { mutableStateOf(false) }
        // A counter rather than a flag. Each increment restarts the LaunchedEffect keyed on it, so
        // every empty-name export tap refocuses the field. It starts at 1 when the caller asked
        // for focus.
        var nameFocusRequest by remember { mutableIntStateOf(if (requestNameFocus) 1 else 0) }
        val focusRequester = remember { FocusRequester() }
        val focusManager = LocalFocusManager.current
        // Off-screen view used by the exporter to render animated stickers
        val exportStickerView = remember { TorvoVelView(this) }
        // 512 pixels are converted to dp, so the export view is 512 pixels square on any screen
        // density.
        val exportViewSize = with(LocalDensity.current) { 512.toDp() }
        // Reading the map's keys here makes Content recompose on every toggle. The AndroidView
        // update block then pushes the new set to the adapter.
        val selectedIds = selectedStickerMap.keys.toSet()
        LaunchedEffect(nameFocusRequest) {
            if (nameFocusRequest > 0) {
                focusRequester.requestFocus()
            }
        }
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        // Any tap in the column outside a consuming child clears focus, which also
                        // trims the name through onFocusChanged.
                        detectTapGestures(onTap = { focusManager.clearFocus() })
                    }
                    .padding(horizontal = 16.dp)
            ) {
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.baby_sticker_whatsapp_pack_name),
                    color = colorResource(R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.height(4.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .border(
                            1.dp,
                            colorResource(
                                if (nameFocused) R.color.sticker_name_border_focused else R.color.sticker_name_border_normal
                            ),
                            RoundedCornerShape(8.dp)
                        )
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Input is cut to 128 characters, so pasting 200 characters keeps only the
                    // first 128.
                    BasicTextField(
                        value = name,
                        onValueChange = { onNameChange(it.take(MAX_NAME_LENGTH)) },
                        modifier = Modifier
                            .weight(1f)
                            .focusRequester(focusRequester)
                            .onFocusChanged { focusState ->
                                val wasFocused = nameFocused
                                nameFocused = focusState.isFocused
                                if (wasFocused && !focusState.isFocused) {
                                    onNameChange(name.trim())
                                }
                            },
                        textStyle = TextStyle(
                            color = colorResource(R.color.text_primary),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        ),
                        singleLine = true,
                        cursorBrush = SolidColor(colorResource(R.color.text_primary))
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Image(
                        modifier = Modifier
                            .size(18.dp)
                            .onClick {
                                // The icon switches between edit and done: it requests focus when
                                // the field is idle and clears it when the field is focused.
                                if (nameFocused) {
                                    focusManager.clearFocus()
                                } else {
                                    focusRequester.requestFocus()
                                }
                            },
                        painter = painterResource(
                            if (nameFocused) R.drawable.ic_sticker_name_done else R.drawable.ic_sticker_name_edit
                        ),
                        contentDescription = null
                    )
                }
                Spacer(modifier = Modifier.height(20.dp))
                AndroidView(
                    factory = { context ->
                        RecyclerView(context).apply {
                            // The grid has 3 columns; GridSpacingDecoration computes its offsets
                            // assuming the same column count.
                            layoutManager = GridLayoutManager(context, 3).apply {
                                setInitialPrefetchItemCount(9)
                            }
                            setHasFixedSize(true)
                            // Without an item animator, diff updates apply instantly instead of
                            // animating tiles.
                            itemAnimator = null
                            setItemViewCacheSize(6)
                            addItemDecoration(GridSpacingDecoration(context))
                            // The adapter is created once with the current lists. Later changes
                            // reach it only through the update block below.
                            adapter = StickerAdapter(
                                selectedStickers.toList(),
                                selectedIds,
                                { onAddStickersClick() },
                                { sticker -> onStickerDetailClick(focusManager, sticker) },
                                { sticker -> onStickerSelectionToggle(focusManager, sticker) }
                            )
                            // Returning false from the listener lets the RecyclerView still scroll
                            // and pass clicks on; the listener only clears focus on touch down.
                            setOnTouchListener { _, event -> onClearFocusTouch(focusManager, event) }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .clipToBounds(),
                    onRelease = { recyclerView ->
                        recyclerView.adapter = null
                        recyclerView.recycledViewPool.clear()
                    },
                    update = { recyclerView ->
                        (recyclerView.adapter as? StickerAdapter)?.update(selectedStickers.toList(), selectedIds)
                    }
                )
                Row(
                    modifier = Modifier
                        .padding(vertical = 18.dp)
                        .fillMaxWidth()
                        .height(50.dp)
                        .background(colorResource(R.color.sticker_whatsapp_button), RoundedCornerShape(25.dp))
                        .onClick(enabled = !exporting) {
                            val packName = name.trim()
                            // An empty trimmed name shows a toast and bumps the focus counter
                            // instead of exporting.
                            if (packName.isEmpty()) {
                                ToastUtils.showToastRes(R.string.baby_sticker_add_category_name_empty)
                                nameFocusRequest += 1
                                return@onClick
                            }
                            val stickers = createSelectedStickers()
                            // Only checked stickers count, so a grid whose tiles are all unchecked
                            // is refused here.
                            if (stickers.size < 1) {
                                ToastUtils.showToastRes(R.string.baby_sticker_whatsapp_select_at_least_one)
                                return@onClick
                            }
                            // The trimmed name is stored and shown as the title before export
                            // starts, and the overlay opens at 0%.
                            onNameChange(packName)
                            onNameConfirm(packName)
                            focusManager.clearFocus()
                            onExportingChange(true)
                            onProgress(0)
                            // exportPack hides the overlay through onCleanup on every path that
                            // reaches the exporter callback or fails a guard.
                            exportPack(
                                exportStickerView,
                                packName,
                                stickers,
                                { onProgress(it) },
                                { onExportingChange(false) }
                            )
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        modifier = Modifier.size(20.dp),
                        painter = painterResource(R.drawable.ic_whatsapp),
                        contentDescription = null
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = stringResource(R.string.baby_sticker_add_to_whatsapp),
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
            // Placed 1000dp left of the screen at 1% opacity, the view stays attached and laid out
            // at full size while staying out of sight.
            AndroidView(
                factory = { exportStickerView },
                modifier = Modifier
                    .size(exportViewSize)
                    .align(Alignment.TopStart)
                    .offset(x = (-1000).dp)
                    .alpha(0.01f),
                onRelease = { stickerView -> stickerView.recycle() }
            )
        }
    }

    private fun showError(message: String) {
        ToastUtils.showText(message)
    }

    private fun showStickerLimitMessage() {
        ToastUtils.showText(getString(R.string.baby_sticker_whatsapp_max_stickers, MAX_SELECTED))
    }

    /**
     * A sticker qualifies only with an avatar, a style other than "static" and a non-blank
     * animation url. Every source list passes through this filter.
     */
    private fun isExportable(sticker: TorvoVel): Boolean {
        return sticker.avatar != null && sticker.style != "static" && !sticker.animation_url.isNullOrBlank()
    }

    /**
     * Called after the add screen returns OK and has updated the cache's selection. Current grid
     * order is kept, entries are swapped for their cached versions, new cached stickers are
     * appended, and the checked set becomes exactly the cached ids. Example: grid [A,B,C] and
     * cache [A',D] give grid [A',B,C,D] with A and D checked.
     */
    private fun refreshSelectedStickers() {
        val cached = StickerPreviewCache.getSelectedStickers(previewKey)
            .filter { isExportable(it) }
            .take(MAX_SELECTED)
        val cachedById = LinkedHashMap<Long, TorvoVel>()
        cached.forEach { cachedById[it.id] = it }
        val seen = LinkedHashSet<Long>()
        val refreshed = mutableListOf<TorvoVel>()
        selectedStickers.forEach { item ->
            if (seen.add(item.id)) {
                refreshed.add(cachedById[item.id] ?: item)
            }
        }
        cached.forEach { item ->
            if (seen.add(item.id)) {
                refreshed.add(item)
            }
        }
        selectedStickers.clear()
        selectedStickers.addAll(refreshed)
        selectedStickerMap.clear()
        cached.forEach { selectedStickerMap[it.id] = Unit }
    }

    /**
     * The result is written back to the cache so the cached selection matches the grid from the
     * start.
     */
    private fun buildStickerList(): List<TorvoVel> {
        val source = StickerPreviewCache.getSelectedStickers(previewKey).filter { isExportable(it) }
        val stickers = when (entryMode) {
            ENTRY_MODE_EXISTING_PACK -> buildStickersFromPack(source)
            ENTRY_MODE_NEW_PACK -> source.take(MAX_SELECTED)
            else -> buildStickersFromDefaults(source)
        }
        StickerPreviewCache.setSelectedStickers(previewKey, stickers)
        return stickers
    }

    /**
     * Used in default mode. Duplicates in the source keep their first occurrence. When a saved
     * pack exists for this category, its stickers that are also in the source come first, in pack
     * order, followed by the rest, capped at 30. Example: source [1,2,3] and pack [3,9,1] give
     * [3,1,2]; 9 is skipped because it is not in the source.
     */
    private fun buildStickersFromDefaults(source: List<TorvoVel>): List<TorvoVel> {
        val byId = LinkedHashMap<Long, TorvoVel>()
        source.forEach { byId.putIfAbsent(it.id, it) }
        val pack = WhatsAppStickerPackStore.loadPack(
            this,
            WhatsAppStickerPackStore.createCategoryIdentifier(babyId, categoryId)
        ) ?: return byId.values.take(MAX_SELECTED)
        val selected = ArrayList<TorvoVel>(MAX_SELECTED)
        val selectedIds = LinkedHashSet<Long>()
        pack.stickers.forEach { sticker ->
            val original = sticker.originalSticker ?: return@forEach
            val id = original.id
            val selectedSticker = byId[id] ?: return@forEach
            if (selectedIds.add(id)) selected.add(selectedSticker)
        }
        byId.forEach { (id, sticker) ->
            if (selectedIds.add(id)) selected.add(sticker)
        }
        return selected.take(MAX_SELECTED)
    }

    /**
     * Used for an existing target pack. Pack stickers come first; each one takes the source
     * version when there is one, else the pack's stored original. Remaining source stickers are
     * then appended until the list holds 30. Example: pack [5,6] and source [6,7] give [5 from the
     * pack, 6 from the source, 7]. Only the appended stickers are bounded by MAX_SELECTED.
     */
    private fun buildStickersFromPack(source: List<TorvoVel>): List<TorvoVel> {
        val packIdentifier = targetPackIdentifier ?: return source.distinctBy { it.id }.take(MAX_SELECTED)
        val pack = WhatsAppStickerPackStore.loadPack(this, packIdentifier)
            ?: return source.distinctBy { it.id }.take(MAX_SELECTED)
        val byId = LinkedHashMap<Long, TorvoVel>()
        // Unlike the default builder, a duplicate id here keeps the last source occurrence.
        source.forEach { byId[it.id] = it }
        val result = ArrayList<TorvoVel>(MAX_SELECTED)
        val seen = LinkedHashSet<Long>()
        pack.stickers.forEach { sticker ->
            val original = sticker.originalSticker ?: return@forEach
            if (!seen.add(original.id)) return@forEach
            result += byId.remove(original.id) ?: original
        }
        byId.values.forEach {
            if (seen.add(it.id) && result.size < MAX_SELECTED) {
                result += it
            }
        }
        return result
    }

    /**
     * Returns the checked stickers in grid order. This is what export and the cache receive.
     */
    private fun createSelectedStickers(): List<TorvoVel> =
        selectedStickers.filter { selectedStickerMap.containsKey(it.id) }

    /**
     * Rebuilds the grid when the snapshot is gone. Default mode reloads the whole category; the
     * other modes reload only the source sticker. A missing id shows the export-failed toast and
     * leaves the grid empty.
     */
    private fun recoverPreviewStickers() {
        if (babyId <= 0L) {
            ToastUtils.showToastRes(R.string.baby_sticker_whatsapp_export_failed)
            return
        }
        if (entryMode == 0) {
            if (categoryId == Long.MIN_VALUE) {
                ToastUtils.showToastRes(R.string.baby_sticker_whatsapp_export_failed)
                return
            }
            viewModel.loadCategoryStickers(babyId, categoryId, ::applyNetworkStickers) { message ->
                showError(message)
            }
            return
        }
        if (sourceStickerId < 0L) {
            ToastUtils.showToastRes(R.string.baby_sticker_whatsapp_export_failed)
            return
        }
        viewModel.loadSticker(sourceStickerId, babyId, sourceAvatarId, { sticker ->
            onRecoveredSticker(sticker)
        }) { message ->
            showError(message)
        }
    }

    /**
     * Rebuilds the snapshot under the same key from server data, then resets the grid so every
     * picked sticker is checked. The snapshot's category map holds all exportable stickers, while
     * only the picked ones become the selection.
     */
    private fun applyNetworkStickers(stickers: List<TorvoVel>, category: Category?) {
        val exportable = stickers.filter { isExportable(it) }
        val picked = when (entryMode) {
            ENTRY_MODE_EXISTING_PACK -> buildStickersFromPack(exportable)
            ENTRY_MODE_NEW_PACK -> exportable.take(MAX_SELECTED)
            else -> buildStickersFromDefaults(exportable)
        }
        val first = stickers.firstOrNull()
        // The category id comes from the first sticker, or from addCategoryId when the server
        // returned none.
        val nextCategoryId = first?.category_id ?: addCategoryId
        val nextCategoryName = category?.name ?: stickers.firstOrNull()?.category_name ?: categoryName
        // The icon falls back from the server category, to the intent's url, to a cached category
        // with the same id.
        val nextCategoryIcon = category?.icon_url
            ?: categoryIconUrl
            ?: StickerPreviewCache.getCategories(previewKey)
                .firstOrNull { it.id == nextCategoryId }
                ?.icon_url
        val nextCategory = TorvoVelCategory(
            nextCategoryId,
            nextCategoryName,
            null,
            nextCategoryIcon,
            null,
            null,
            false,
            stickers.size,
            stickers.firstOrNull()?.updated_at ?: categoryUpdatedAt
        )
        StickerPreviewCache.putSnapshot(
            previewKey,
            babyId,
            picked,
            listOf(nextCategory),
            mapOf(nextCategoryId to exportable),
            if (stickers.size < 30) setOf(nextCategoryId) else emptySet()
        )
        selectedStickers.clear()
        selectedStickers.addAll(picked)
        selectedStickerMap.clear()
        picked.forEach { selectedStickerMap[it.id] = Unit }
    }

    private fun onRecoveredSticker(sticker: TorvoVel) {
        applyNetworkStickers(listOf(sticker), null)
    }

    /**
     * Any other result code leaves the grid as it was.
     */
    private fun onAddStickersResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            refreshSelectedStickers()
        }
    }

    /**
     * The parsed pair is read as sticker id then avatar id. If the avatar is unknown or the
     * sticker is no longer in the grid, nothing changes. The sticker id stays the same, so its
     * checked state is kept.
     */
    private fun onDetailResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return
        val request = TorvoVelDetailActivity.parseResult(result.data) ?: return
        val avatar = TorvoVelAvatarManager.getInstance().findAvatarById(request.second) ?: return
        val index = selectedStickers.indexOfFirst { it.id == request.first }.takeIf { it >= 0 } ?: return
        val updated = selectedStickers[index].copy(avatar = avatar)
        selectedStickers[index] = updated
        StickerPreviewCache.updateSticker(previewKey, updated)
    }

    /**
     * Unchecking is always allowed, while checking stops at 30 with a toast. The cache's selection
     * is rewritten after every tap, including a refused one.
     */
    private fun onStickerSelectionToggle(
        focusManager: FocusManager,
        sticker: TorvoVel
    ) {
        focusManager.clearFocus()
        if (selectedStickerMap.containsKey(sticker.id)) {
            selectedStickerMap.remove(sticker.id)
        } else if (selectedStickerMap.size >= MAX_SELECTED) {
            showStickerLimitMessage()
        } else {
            selectedStickerMap[sticker.id] = Unit
        }
        StickerPreviewCache.setSelectedStickers(previewKey, createSelectedStickers())
    }

    /**
     * A sticker without an avatar is sent with an empty avatar id.
     */
    private fun onStickerDetailClick(focusManager: FocusManager, sticker: TorvoVel) {
        focusManager.clearFocus()
        detailLauncher.launch(
            TorvoVelDetailActivity.createAvatarReplacementIntent(this, sticker.id, sticker.avatar?.id ?: "", babyId)
        )
    }

    /**
     * Blocked at 30 checked stickers. The cache selection is synced first, so the add screen
     * starts from the current checks.
     */
    private fun onAddStickersClick() {
        if (selectedStickerMap.size >= MAX_SELECTED) {
            showStickerLimitMessage()
            return
        }
        StickerPreviewCache.setSelectedStickers(previewKey, createSelectedStickers())
        addStickerLauncher.launch(
            TorvoVelWhatsAppAddActivity.createIntent(this, previewKey, addCategoryId, babyId)
        )
    }

    /**
     * Clears focus on the first touch of a gesture but never consumes the event.
     */
    private fun onClearFocusTouch(focusManager: FocusManager, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            focusManager.clearFocus()
        }
        return false
    }

    /**
     * Checks the ids and the name again before any network call. On failure onCleanup runs before
     * the toast, so the overlay closes.
     */
    private fun exportPack(
        stickerView: TorvoVelView,
        stickerPackName: String,
        stickers: List<TorvoVel>,
        onProgress: (Int) -> Unit,
        onCleanup: () -> Unit
    ) {
        if (babyId <= 0L || categoryId == Long.MIN_VALUE) {
            onCleanup()
            ToastUtils.showToastRes(R.string.baby_sticker_whatsapp_export_failed)
            return
        }
        val trimmedPackName = stickerPackName.trim()
        if (trimmedPackName.isEmpty()) {
            onCleanup()
            ToastUtils.showToastRes(R.string.baby_sticker_add_category_name_empty)
            return
        }
        requestExportName { iconUrl ->
            exportWhatsAppPack(
                publicCategoryName = trimmedPackName,
                publicCategoryIconUrl = iconUrl,
                stickers = stickers,
                stickerView = stickerView,
                onProgress = onProgress,
                onCleanup = onCleanup
            )
        }
    }

    // Resolves the pack icon url, from the intent or cache when possible, else from the server
    private fun requestExportName(onResult: (publicCategoryIconUrl: String?) -> Unit) {
        // Custom packs never reuse a known icon; they always ask the server with the custom flag
        // set.
        val existingIconUrl = if (customPack) {
            null
        } else {
            categoryIconUrl ?: StickerPreviewCache.getCategories(previewKey)
                .firstOrNull { it.id == categoryId }
                ?.icon_url
                ?.takeIf { it.isNotBlank() }
        }
        // A known icon skips the network round trip entirely.
        if (!customPack && existingIconUrl != null) {
            onResult(existingIconUrl)
            return
        }
        viewModel.loadPackIconUrl(babyId, categoryId, customPack) { iconUrl ->
            val resolvedIconUrl = iconUrl ?: existingIconUrl
            // Caching the server icon lets a later export from this screen take the shortcut
            // above.
            if (!customPack && iconUrl != null) {
                StickerPreviewCache.setCategories(
                    previewKey,
                    StickerPreviewCache.getCategories(previewKey).map { category ->
                        if (category.id == categoryId) category.copy(icon_url = iconUrl) else category
                    }
                )
            }
            onResult(resolvedIconUrl)
        }
    }

    /**
     * Returns without calling onCleanup when the activity is finishing or destroyed. Otherwise it
     * builds the export category from the intent's id and the confirmed name.
     */
    private fun exportWhatsAppPack(
        publicCategoryName: String,
        publicCategoryIconUrl: String?,
        stickers: List<TorvoVel>,
        stickerView: TorvoVelView,
        onProgress: (Int) -> Unit,
        onCleanup: () -> Unit
    ) {
        if (isFinishing || isDestroyed) return
        val category = TorvoVelCategory(
            categoryId,
            publicCategoryName.take(MAX_NAME_LENGTH),
            null,
            publicCategoryIconUrl,
            null,
            null,
            false,
            stickers.size,
            categoryUpdatedAt
        )
        // A new exporter is made per export and stored, so onDestroy can cancel it.
        val targetExporter = WhatsAppStickerPackExporter(this, stickerView)
        exporter = targetExporter
        Analytics.logEvent("sticker_whatsapp_export_start", "")
        targetExporter.export(
            babyId,
            category,
            stickers,
            getString(R.string.app_name),
            targetPackIdentifier,
            onProgress
        ) { result ->
            exporter = null
            onCleanup()
            val pack: WhatsAppStickerPack? = result.getOrNull()
            if (pack == null) {
                // The logged error is the exception message, its toString when the message is
                // blank, or "unknown" when the result carries no exception.
                val error = result.exceptionOrNull()?.let { throwable ->
                    throwable.message?.takeIf { it.isNotBlank() } ?: throwable.toString()
                } ?: "unknown"
                Analytics.logEvent("sticker_whatsapp_export_error", error)
                ToastUtils.showToastRes(R.string.baby_sticker_whatsapp_export_failed)
                return@export
            }
            Analytics.logEvent("sticker_import_whatsapp", category.id.toString())
            // A false return means no client could take the pack, and the user gets the no-client
            // toast instead of the added event.
            if (WhatsAppStickerIntents.enableStickerPack(this, pack)) {
                Analytics.logEventWithExtra(
                    "sticker_whatsapp_added",
                    pack.stickers.size.toString(),
                    pack.name
                )
            } else {
                ToastUtils.showToastRes(R.string.baby_sticker_whatsapp_no_client)
            }
        }
    }

    /**
     * Holds the add tile, which needs no binding; its click is wired when the view is created.
     */
    class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Splits the horizontal spacing so all three columns have the same total inset and the gap
     * between neighbours equals the full spacing. Position 0, the add tile, counts as column 0 of
     * the first row.
     */
    class GridSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {
        val horizontalSpacing: Int = DisplayUtils.dpToPx(context, 24.0)
        val verticalSpacing: Int = DisplayUtils.dpToPx(context, 12.0)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            val column = position % 3
            val spacing = horizontalSpacing
            // With a spacing of 72 px, the left and right insets are (0,48) for column 0, (24,24)
            // for column 1 and (48,0) for column 2. Each column loses 48 px in total, and each gap
            // is 48+24=72.
            outRect.left = column * spacing / 3
            outRect.right = spacing - (column + 1) * spacing / 3
            // Every row after the first gets top spacing, so there is no gap above the first row.
            outRect.top = if (position >= 3) verticalSpacing else 0
        }
    }

    /**
     * Position 0 is always the add tile, and position n shows stickers[n-1]. Stable ids use
     * Long.MIN_VALUE for the add tile and the sticker id otherwise, so sticker ids must be unique
     * within the list.
     */
    class StickerAdapter(
        stickers: List<TorvoVel>,
        selectedStickerIds: Set<Long>,
        val onAddClick: () -> Unit,
        val onStickerClick: (TorvoVel) -> Unit,
        val onSelectionClick: (TorvoVel) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        companion object {
            private const val VIEW_TYPE_ADD = 0
            private const val VIEW_TYPE_STICKER = 1
        }

        var stickers: List<TorvoVel> = stickers
        /**
         * Kept as a copy so later changes to the caller's set do not alter what this adapter
         * compares against.
         */
        var selectedIds: Set<Long> = selectedStickerIds.toSet()

        init {
            setHasStableIds(true)
        }

        /**
         * The square container makes the add tile match the sticker tiles' height in the grid.
         */
        fun createAddView(parent: ViewGroup): View {
            val context = parent.context
            val container = SquareFrameLayout(context)
            container.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val image = ImageView(context)
            image.setImageResource(R.drawable.ic_sticker_add)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            container.addView(
                image,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            container.setOnClickListener { onAddClick() }
            return container
        }

        override fun getItemCount(): Int {
            return stickers.size + 1
        }

        override fun getItemId(position: Int): Long {
            return if (position == 0) Long.MIN_VALUE else stickers[position - 1].id
        }

        /**
         * Each tile gets a rounded, stroked background. The sticker view is inset by the stroke
         * width so the border stays visible, and it uses the same corner radius.
         */
        fun createStickerItemView(parent: ViewGroup): StickerItemView {
            val context = parent.context
            val cornerRadius = DisplayUtils.dpToPx(context, 8.0).toFloat()
            val strokeWidth = DisplayUtils.dpToPx(context, 1.0)
            val itemView = StickerItemView(context)
            itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.cornerRadius = cornerRadius
            drawable.setColor(ContextCompat.getColor(context, R.color.sticker_item_background))
            drawable.setStroke(strokeWidth, ContextCompat.getColor(context, R.color.color_e0e0e2))
            itemView.background = drawable
            itemView.stickerView.setRoundCorner(cornerRadius)
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            params.setMargins(strokeWidth, strokeWidth, strokeWidth, strokeWidth)
            itemView.addView(itemView.stickerView, params)
            itemView.addView(
                itemView.selectButton,
                FrameLayout.LayoutParams(
                    DisplayUtils.dpToPx(context, 32.0),
                    DisplayUtils.dpToPx(context, 32.0),
                    Gravity.TOP or Gravity.END
                )
            )
            return itemView
        }

        fun update(newStickers: List<TorvoVel>, newSelectedStickerIds: Set<Long>) {
            // Equal lists and an equal selection skip diffing, which happens on every
            // recomposition that changes nothing here.
            if ((stickers === newStickers || stickers == newStickers) && selectedIds == newSelectedStickerIds) {
                return
            }
            // The diff compares old and new fields, so the fields must be swapped before dispatch.
            // Rebinding triggered by dispatch then reads the new list and selection.
            val result = DiffUtil.calculateDiff(
                StickerDiffCallback(stickers, newStickers, selectedIds, newSelectedStickerIds)
            )
            stickers = newStickers
            selectedIds = newSelectedStickerIds.toSet()
            result.dispatchUpdatesTo(this)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only sticker holders are bound; the add tile has no data.
            if (holder is StickerViewHolder) {
                val sticker = stickers[position - 1]
                holder.bind(sticker, selectedIds.contains(sticker.id))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_ADD) {
                AddViewHolder(createAddView(parent))
            } else {
                StickerViewHolder(createStickerItemView(parent), onStickerClick, onSelectionClick)
            }
        }

        /**
         * Releases the tile's TorvoVelView when RecyclerView drops a holder, whether through
         * scrolling or the pool clearing in onRelease.
         */
        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            if (holder is StickerViewHolder) {
                holder.recycle()
            }
            super.onViewRecycled(holder)
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) VIEW_TYPE_ADD else VIEW_TYPE_STICKER
        }

        // Position 0 is the "add" item; sticker positions are shifted by one
        class StickerDiffCallback(
            private val oldStickers: List<TorvoVel>,
            private val newStickers: List<TorvoVel>,
            private val oldSelectedIds: Set<Long>,
            private val newSelectedIds: Set<Long>
        ) : DiffUtil.Callback() {

            override fun getOldListSize(): Int = oldStickers.size + 1

            override fun getNewListSize(): Int = newStickers.size + 1

            /**
             * The add tile matches only itself, and stickers match by id, so a reorder moves tiles
             * instead of rebuilding them.
             */
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                if (oldItemPosition == 0 || newItemPosition == 0) {
                    return oldItemPosition == newItemPosition
                }
                return oldStickers[oldItemPosition - 1].id == newStickers[newItemPosition - 1].id
            }

            /**
             * Contents differ when the sticker data or its checked state changes. For example,
             * toggling one sticker rebinds only that tile.
             */
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                if (oldItemPosition == 0 || newItemPosition == 0) {
                    return oldItemPosition == newItemPosition
                }
                val oldSticker = oldStickers[oldItemPosition - 1]
                val newSticker = newStickers[newItemPosition - 1]
                return oldSticker == newSticker &&
                    oldSelectedIds.contains(oldSticker.id) == newSelectedIds.contains(newSticker.id)
            }
        }
    }

    /**
     * Measures with the width spec in both directions, so every tile is as tall as its column is
     * wide.
     */
    open class SquareFrameLayout(context: Context) : FrameLayout(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }
    }

    /**
     * The child views are created here but added, with their layout params, by
     * createStickerItemView.
     */
    class StickerItemView(context: Context) : SquareFrameLayout(context) {
        val stickerView: TorvoVelView = TorvoVelView(context)
        val selectButton: ImageView = ImageView(context).apply {
            setImageResource(R.drawable.ic_sticker_selected)
            val padding = DisplayUtils.dpToPx(context, 6.0)
            setPadding(padding, padding, padding, padding)
        }
    }

    /**
     * Click listeners are set once and read the currently bound sticker. After recycle it is null,
     * so clicks on a released tile do nothing.
     */
    class StickerViewHolder(
        val stickerItemView: StickerItemView,
        val onStickerClick: (TorvoVel) -> Unit,
        val onSelectionClick: (TorvoVel) -> Unit
    ) : RecyclerView.ViewHolder(stickerItemView) {
        var sticker: TorvoVel? = null

        init {
            stickerItemView.setOnClickListener {
                sticker?.let { onStickerClick(it) }
            }
            stickerItemView.selectButton.setOnClickListener {
                sticker?.let { onSelectionClick(it) }
            }
        }

        /**
         * The select button's image is the only indicator of the checked state.
         */
        fun bind(sticker: TorvoVel, selected: Boolean) {
            this.sticker = sticker
            stickerItemView.stickerView.bind(sticker)
            stickerItemView.selectButton.setImageResource(
                if (selected) R.drawable.ic_sticker_selected else R.drawable.ic_sticker_unselected
            )
        }

        /**
         * Clears the sticker before releasing the view, so a late click cannot report a stale
         * item.
         */
        fun recycle() {
            sticker = null
            stickerItemView.stickerView.recycle()
        }
    }
}
