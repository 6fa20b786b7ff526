/*
 * Shows an animated SVG sticker in a WebView, swaps a downloaded avatar image into it, and records
 * what it shows as an animated GIF or WebP file. setSticker loads the page and starts the avatar
 * download. The page-finished path and the avatar path each call tryDispatchSvgReady, and the
 * ready listener fires once per sticker generation after both are done. Both exports run one
 * chain: poll until the export size and avatar have taken hold, measure the loop length, restart
 * the animation, capture frames on a timer, then encode in the background and recycle the bitmaps.
 * Generation counters let late callbacks drop work for a sticker that has since changed.
 */
package com.seltanex.soltefen.views.torvovel.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Base64
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.seltanex.soltefen.R
import com.seltanex.soltefen.repository.server.model.TorvoVel
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar
import files.FileBytes
import com.bumptech.glide.gifencoder.AnimatedGifEncoder
import app.media.url.ImageLoader2
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlin.math.min
import tasks.BackgroundTaskRunner
import app.sticker.webp.AnimatedWebPEncoder

/**
 * The JvmOverloads constructor lets the view be built from code or inflated from XML, where attrs
 * may carry the corner radius.
 */
class TorvoVelWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {
    /**
     * stickerId and avatarId form the key that setSticker compares; when both match, the page is
     * not reloaded.
     */
    private var stickerId: Long? = null
    private var avatarId: String? = null

    /**
     * Null when no sticker is loaded; onPageFinished and both exports check it before doing any
     * work.
     */
    private var animationUrl: String? = null
    /**
     * Element id, with or without a leading "#", whose image nodes, and image nodes linking to it,
     * receive the avatar data URI.
     */
    private var replaceId: String? = null
    /**
     * Base64 data URI of the downloaded avatar; null while loading, when there is no avatar, or
     * when reading the file failed.
     */
    private var avatarDataUri: String? = null
    /**
     * pageFinished, svgLoaded and avatarRequested together gate tryDispatchSvgReady through
     * hasAvatarReady; setSticker and recycle reset all three.
     */
    private var pageFinished = false
    private var svgLoaded = false
    private var avatarRequested = false
    /**
     * hasAvatar is true when the current avatar has a URL; avatarLoading stays true until its
     * download result is posted back.
     */
    private var hasAvatar = false
    private var avatarLoading = false

    // Bumped on every sticker change; async callbacks compare against it to drop stale work.
    @Volatile
    private var stickerGeneration = 0
    /**
     * The stickerGeneration for which onSvgReady has already fired; -1 means not yet, so
     * tryDispatchSvgReady fires at most once per generation.
     */
    private var dispatchedGeneration = -1

    /**
     * Called on the main thread once the page is normalized and the avatar is applied or known to
     * be absent.
     */
    private var onSvgReady: (() -> Unit)? = null
    /**
     * Bumped on every setAvatar call and on recycle; a download whose generation no longer matches
     * is discarded, so only the newest request writes avatarDataUri.
     */
    private var avatarGeneration = 0
    /**
     * True from the start of an export until it ends; onDraw skips the corner clip meanwhile, so
     * captured frames keep their full rectangle.
     */
    private var exporting = false
    // The stickerGeneration at which the current GIF export started.
    private var gifExportGeneration = -1
    private var roundCornerRadius: Float = 0f
    /**
     * Rebuilt by updateClipPath on each size or radius change; an empty path tells onDraw to draw
     * without clipping.
     */
    private val clipPath = Path()
    private val clipBounds = RectF()

    init {
        if (attrs != null) {
            val a: TypedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.TorvoVelWebView,
                defStyleAttr,
                0
            )
            // First attribute of the styleable: the corner radius.
            roundCornerRadius =
                a.getDimension(0, 0f)
            a.recycle()
        }
        // A hardware layer and a transparent background let transparent parts of the SVG show
        // whatever is behind the view.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        setBackgroundColor(Color.TRANSPARENT)
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER

        // JavaScript must be on for every evaluateJavascript script in this class. Zoom and the
        // wide viewport are off so the page is laid out at the view's own width with text at 100%.
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = false
            useWideViewPort = false
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            textZoom = 100
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            cacheMode = WebSettings.LOAD_DEFAULT
            allowFileAccess = true
        }
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // With no sticker loaded (animationUrl cleared before stopLoading), a finished
                // page is ignored and the ready flags stay false.
                if (animationUrl == null) return
                // Captured before the script runs; if setSticker or recycle bumps the generation
                // meanwhile, the callback below does nothing, so an old page cannot mark the new
                // sticker as loaded.
                val generation = stickerGeneration
                pageFinished = true
                // The script strips margins and fixed sizes so the SVG fills the view, centered
                // with xMidYMid meet. If the SVG has no viewBox, one is built from getBBox or the
                // viewBox base value, for example a 120 by 80 box gives "0 0 120 80", so the
                // drawing still scales once width and height are removed. With a zero width or
                // height no viewBox is set.
                view?.evaluateJavascript(
                    """
            (function() {
              var html = document.documentElement;
              var body = document.body;
              if (html) {
                html.style.margin = '0';
                html.style.padding = '0';
                html.style.width = '100%';
                html.style.height = '100%';
                html.style.overflow = 'hidden';
              }
              if (body) {
                body.style.margin = '0';
                body.style.padding = '0';
                body.style.width = '100%';
                body.style.height = '100%';
                body.style.overflow = 'hidden';
                body.style.display = 'flex';
                body.style.alignItems = 'center';
                body.style.justifyContent = 'center';
              }
              var svg = document.querySelector('svg');
              if (svg) {
                svg.style.margin = '0';
                svg.style.padding = '0';
                svg.style.boxSizing = 'border-box';
                var viewBox = svg.getAttribute('viewBox');
                if (!viewBox) {
                  var bbox = null;
                  try {
                    bbox = svg.getBBox();
                  } catch (e) {}
                  var width = bbox && bbox.width ? bbox.width : (svg.viewBox && svg.viewBox.baseVal ? svg.viewBox.baseVal.width : 0);
                  var height = bbox && bbox.height ? bbox.height : (svg.viewBox && svg.viewBox.baseVal ? svg.viewBox.baseVal.height : 0);
                  if (width > 0 && height > 0) {
                    svg.setAttribute('viewBox', '0 0 ' + width + ' ' + height);
                  }
                }
                svg.removeAttribute('width');
                svg.removeAttribute('height');
                svg.style.width = '100%';
                svg.style.height = '100%';
                svg.style.maxWidth = '100%';
                svg.style.maxHeight = '100%';
                svg.style.display = 'block';
                svg.setAttribute('preserveAspectRatio', 'xMidYMid meet');
              }
            })();
        """
                ) {
                    // svgLoaded is set only here; tryDispatchSvgReady then checks whether the
                    // avatar side has finished too.
                    if (generation == stickerGeneration) {
                        svgLoaded = true
                        tryDispatchSvgReady(view)
                    }
                }
            }
        }
    }

    private fun buildExportPrepareScript(targetWidth: Int, targetHeight: Int): String {
        // Null values become empty JS strings, which the script treats as false, so it skips the
        // avatar step and leaves replaceReady true.
        val targetReplaceId = replaceId?.let { toJsStringLiteral(it) } ?: ""
        val targetAvatarDataUri = avatarDataUri?.let { toJsStringLiteral(it) } ?: ""
        // The script sets the SVG width and height attributes to the export size and re-applies
        // the avatar to every matching image node: the replaceId element if it is an image, image
        // nodes inside it, and image nodes whose href or xlink:href is "#id". It returns true only
        // if both size attributes read back as set and every target now holds the data URI;
        // finding no target counts as not ready.
        return """
            (function() {
              var svg = document.querySelector('svg');
              if (!svg) return false;
              svg.style.boxSizing = 'border-box';
              svg.style.display = 'block';
              svg.style.width = '100%';
              svg.style.height = '100%';
              svg.style.maxWidth = '100%';
              svg.style.maxHeight = '100%';
              svg.setAttribute('width', '$targetWidth');
              svg.setAttribute('height', '$targetHeight');
              var sizeReady = svg.getAttribute('width') === '$targetWidth' && svg.getAttribute('height') === '$targetHeight';
              var replaceReady = true;
              var replaceId = '$targetReplaceId';
              var dataUri = '$targetAvatarDataUri';
              if (replaceId && dataUri) {
                if (replaceId.charAt(0) === '#') {
                  replaceId = replaceId.substring(1);
                }
                var applyImageHref = function(node) {
                  if (!node) return;
                  node.setAttribute('href', dataUri);
                  node.setAttributeNS('http://www.w3.org/1999/xlink', 'xlink:href', dataUri);
                };
                var targets = [];
                var replaceNode = document.getElementById(replaceId);
                if (replaceNode) {
                  if (replaceNode.tagName && replaceNode.tagName.toLowerCase() === 'image') {
                    targets.push(replaceNode);
                  }
                  var childImages = replaceNode.querySelectorAll ? replaceNode.querySelectorAll('image') : [];
                  for (var i = 0; i < childImages.length; i++) {
                    targets.push(childImages[i]);
                  }
                }
                var refKey = '#' + replaceId;
                var allNodes = (document.getElementById('sticker') || svg).querySelectorAll ? (document.getElementById('sticker') || svg).querySelectorAll('*') : [];
                for (var j = 0; j < allNodes.length; j++) {
                  var node = allNodes[j];
                  var href = node.getAttribute('href');
                  var xlinkHref = node.getAttribute('xlink:href');
                  if ((href === refKey || xlinkHref === refKey) && node.tagName && node.tagName.toLowerCase() === 'image') {
                    targets.push(node);
                  }
                }
                if (targets.length === 0) {
                  replaceReady = false;
                } else {
                  for (var k = 0; k < targets.length; k++) {
                    applyImageHref(targets[k]);
                  }
                  for (var m = 0; m < targets.length; m++) {
                    var currentHref = targets[m].getAttribute('href') || targets[m].getAttribute('xlink:href') || '';
                    if (currentHref !== dataUri) {
                      replaceReady = false;
                      break;
                    }
                  }
                }
              }
              return !!(sizeReady && replaceReady);
            })();
        """.trimIndent()
    }

    /**
     * Both values are escaped for single-quoted JS literals. Unlike the export script, a non-image
     * node referencing "#id", such as a use element, makes it set the href on the replace node
     * itself when that node is an image. The script returns nothing; callers rely only on its
     * completion.
     */
    private fun buildStickerReplaceScript(dataUri: String, replaceId: String): String {
        val targetDataUri = toJsStringLiteral(dataUri)
        val targetReplaceId = toJsStringLiteral(replaceId)
        return """
            (function() {
              var stickerRoot = document.getElementById('sticker') || document.querySelector('svg') || document;
              var dataUri = '$targetDataUri';
              var replaceId = '$targetReplaceId';
              if (!replaceId) return;
              if (replaceId.charAt(0) === '#') {
                replaceId = replaceId.substring(1);
              }
              var applyImageHref = function(node) {
                if (!node) return;
                node.setAttribute('href', dataUri);
                node.setAttributeNS('http://www.w3.org/1999/xlink', 'xlink:href', dataUri);
              };
              var replaceNode = document.getElementById(replaceId);
              if (replaceNode) {
                if (replaceNode.tagName && replaceNode.tagName.toLowerCase() === 'image') {
                  applyImageHref(replaceNode);
                }
                var childImages = replaceNode.querySelectorAll ? replaceNode.querySelectorAll('image') : [];
                for (var i = 0; i < childImages.length; i++) {
                  applyImageHref(childImages[i]);
                }
              }
              var refKey = '#' + replaceId;
              var allNodes = stickerRoot.querySelectorAll ? stickerRoot.querySelectorAll('*') : [];
              for (var i = 0; i < allNodes.length; i++) {
                var node = allNodes[i];
                var href = node.getAttribute('href');
                var xlinkHref = node.getAttribute('xlink:href');
                if (href === refKey || xlinkHref === refKey) {
                  if (node.tagName && node.tagName.toLowerCase() === 'image') {
                    applyImageHref(node);
                  } else if (replaceNode && replaceNode.tagName && replaceNode.tagName.toLowerCase() === 'image') {
                    applyImageHref(replaceNode);
                  }
                }
              }
            })();
        """.trimIndent()
    }

    /**
     * Runs the prepare script; on "true" it waits 80 ms before onReady so the new size can render,
     * otherwise it retries after 50 ms. After EXPORT_READY_MAX_RETRY failed attempts, about 1.5 s
     * of delays plus script time, it calls onTimeout. Each attempt re-applies size and avatar, so
     * a page that resets them is corrected on the next try.
     */
    private fun waitUntilExportReady(
        targetWidth: Int,
        targetHeight: Int,
        onReady: () -> Unit,
        onTimeout: () -> Unit,
        retryCount: Int = 0
    ) {
        if (retryCount >= EXPORT_READY_MAX_RETRY) {
            onTimeout()
            return
        }
        evaluateJavascript(buildExportPrepareScript(targetWidth, targetHeight)) { value ->
            if (value == "true") {
                postDelayed({ onReady() }, 80L)
                return@evaluateJavascript
            }
            postDelayed({
                waitUntilExportReady(targetWidth, targetHeight, onReady, onTimeout, retryCount + 1)
            }, 50L)
        }
    }

    /**
     * Estimates one loop of the animation in milliseconds from the computed CSS animation styles
     * and SMIL attributes of every node under the sticker root. The longest infinite duration
     * wins; with none, the longest finite total (duration times iteration or repeat count) is
     * used. Example: a CSS 2s infinite animation plus a SMIL animate with dur 500ms and
     * repeatCount 3 gives 2000; without the CSS one it gives 1500. When the iteration list is
     * shorter than the duration list, its last entry is reused. Zero means nothing was found.
     */
    private fun fetchSvgLoopDurationMs(onResult: (Long?) -> Unit) {
        evaluateJavascript(
            """
            (function() {
              var root = document.getElementById('sticker') || document.querySelector('svg') || document;
              if (!root) return 0;
              var parseTimeToMs = function(raw) {
                if (!raw) return 0;
                var value = ('' + raw).trim().toLowerCase();
                if (!value || value === 'initial' || value === 'inherit' || value === 'unset') return 0;
                if (value.indexOf('ms') > -1) {
                  var ms = parseFloat(value);
                  return isNaN(ms) ? 0 : Math.max(ms, 0);
                }
                if (value.indexOf('s') > -1) {
                  var sec = parseFloat(value);
                  return isNaN(sec) ? 0 : Math.max(sec * 1000, 0);
                }
                var plain = parseFloat(value);
                return isNaN(plain) ? 0 : Math.max(plain, 0);
              };
              var parseTimeList = function(raw) {
                if (!raw) return [];
                return ('' + raw).split(',').map(function(item) { return parseTimeToMs(item); });
              };
              var parseIterationList = function(raw) {
                if (!raw) return [];
                return ('' + raw).split(',').map(function(item) { return ('' + item).trim().toLowerCase(); });
              };
              var getDurationByListIndex = function(list, index) {
                if (!list || list.length === 0) return 0;
                var target = list[index < list.length ? index : (list.length - 1)];
                return typeof target === 'number' ? target : 0;
              };
              var infiniteCandidates = [];
              var finiteCandidates = [];
              var allNodes = root.querySelectorAll ? root.querySelectorAll('*') : [];
              for (var i = 0; i < allNodes.length; i++) {
                var node = allNodes[i];
                var style = null;
                try {
                  style = window.getComputedStyle(node);
                } catch (e) {}
                if (!style) continue;
                var durations = parseTimeList(style.animationDuration);
                var iterations = parseIterationList(style.animationIterationCount);
                for (var j = 0; j < durations.length; j++) {
                  var d = getDurationByListIndex(durations, j);
                  if (d <= 0) continue;
                  var iteration = (iterations[j < iterations.length ? j : (iterations.length - 1)] || '').trim();
                  if (iteration === 'infinite') {
                    infiniteCandidates.push(d);
                  } else {
                    var iterationCount = parseFloat(iteration);
                    var total = !isNaN(iterationCount) && iterationCount > 0 ? d * iterationCount : d;
                    finiteCandidates.push(total);
                  }
                }
              }
              var smilNodes = root.querySelectorAll ? root.querySelectorAll('animate,animateTransform,animateMotion,set') : [];
              for (var m = 0; m < smilNodes.length; m++) {
                var smil = smilNodes[m];
                if (!smil) continue;
                var dur = parseTimeToMs(smil.getAttribute('dur'));
                if (dur <= 0) continue;
                var repeatCount = (smil.getAttribute('repeatCount') || '').trim().toLowerCase();
                var repeatDur = (smil.getAttribute('repeatDur') || '').trim().toLowerCase();
                if (repeatCount === 'indefinite' || repeatDur === 'indefinite') {
                  infiniteCandidates.push(dur);
                } else {
                  var repeatTimes = parseFloat(repeatCount);
                  var totalDur = !isNaN(repeatTimes) && repeatTimes > 0 ? dur * repeatTimes : dur;
                  finiteCandidates.push(totalDur);
                }
              }
              var getMax = function(arr) {
                if (!arr || arr.length === 0) return 0;
                var max = 0;
                for (var n = 0; n < arr.length; n++) {
                  var value = arr[n];
                  if (value > max) max = value;
                }
                return max;
              };
              var loopDuration = getMax(infiniteCandidates);
              if (loopDuration > 0) return Math.round(loopDuration);
              var finiteDuration = getMax(finiteCandidates);
              return finiteDuration > 0 ? Math.round(finiteDuration) : 0;
            })();
        """
        ) { raw ->
            val parsed = raw
                ?.trim()
                ?.removePrefix("\"")
                ?.removeSuffix("\"")
                ?.trim()
                ?.toDoubleOrNull()
                ?.takeIf { it.isFinite() && it > 0.0 }
                ?.toLong()
            // A raw result such as 1200, with or without quotes, is parsed to 1200; 0, null, NaN,
            // infinity or non-numbers all become null, so callers fall back to their default
            // duration.
            onResult(parsed)
        }
    }

    /**
     * Rewinds every infinite Web Animation, CSS animations included, to its delay so capture
     * starts at the beginning of a cycle. Only when none restarted does it fall back to SMIL:
     * setCurrentTime(0) on the SVG and beginElement on each animate, animateTransform,
     * animateMotion and set node. Finite Web Animations are left as they are.
     */
    private fun restartSvgAnimationFromNewCycle(onComplete: () -> Unit) {
        evaluateJavascript(
            """
            (function() {
              var root = document.getElementById('sticker') || document.querySelector('svg') || document;
              if (!root) return false;
              var restarted = false;
              var animations = [];
              try {
                if (typeof root.getAnimations === 'function') {
                  animations = root.getAnimations({ subtree: true }) || [];
                } else if (typeof document.getAnimations === 'function') {
                  animations = document.getAnimations() || [];
                }
              } catch (e) {}
              for (var i = 0; i < animations.length; i++) {
                var animation = animations[i];
                if (!animation || !animation.effect || typeof animation.effect.getTiming !== 'function') continue;
                var timing = null;
                try {
                  timing = animation.effect.getTiming();
                } catch (e) {}
                if (!timing) continue;
                var isInfinite = timing.iterations === Infinity;
                if (!isInfinite) continue;
                var delay = Number(timing.delay);
                if (!isFinite(delay) || delay < 0) delay = 0;
                try {
                  animation.pause();
                  animation.currentTime = delay;
                  animation.play();
                  restarted = true;
                } catch (e) {}
              }
              if (!restarted) {
                var svg = root.tagName && root.tagName.toLowerCase() === 'svg' ? root : (root.querySelector ? root.querySelector('svg') : null);
                if (svg && typeof svg.setCurrentTime === 'function') {
                  try { svg.setCurrentTime(0); restarted = true; } catch (e) {}
                }
                if (root.querySelectorAll) {
                  var smilNodes = root.querySelectorAll('animate,animateTransform,animateMotion,set');
                  for (var m = 0; m < smilNodes.length; m++) {
                    var smil = smilNodes[m];
                    if (smil && typeof smil.beginElement === 'function') {
                      try { smil.beginElement(); restarted = true; } catch (e) {}
                    }
                  }
                }
              }
              return restarted;
            })();
        """
        ) {
            // onComplete runs after EXPORT_ANIMATION_RESTART_SETTLE_MS whatever the script
            // returned, giving the restart time to render before the first capture.
            postDelayed({ onComplete() }, EXPORT_ANIMATION_RESTART_SETTLE_MS)
        }
    }

    /**
     * No previous sticker, a new sticker id or a changed avatar id starts a new generation: all
     * ready flags and the avatar are reset, the page loads and setAvatar starts the download. With
     * the same sticker and avatar nothing reloads; if ready already fired for the current
     * generation it fires again, so a newly set listener still hears it.
     */
    fun setSticker(sticker: TorvoVel) {
        val stickerId = sticker.id
        val avatarId = sticker.avatar?.id

        if (this.stickerId == null || this.stickerId != stickerId || this.avatarId != avatarId) {
            this.stickerId = stickerId
            this.avatarId = avatarId

            val animationUrl = sticker.animation_url
            // The new generation makes pending page callbacks, replace-script callbacks and
            // captures for the old sticker drop their results.
            stickerGeneration++
            dispatchedGeneration = -1
            pageFinished = false
            svgLoaded = false
            avatarRequested = false
            hasAvatar = false
            avatarLoading = false
            avatarDataUri = null

            // Null or empty URL: loading stops and the cleared state stays, so no ready event
            // fires for this sticker.
            if (animationUrl.isNullOrEmpty()) {
                this.animationUrl = null
                replaceId = null
                this.stopLoading()
                return
            }

            this.animationUrl = animationUrl
            replaceId = sticker.replace_id
            // setAvatar sets avatarRequested, which tryDispatchSvgReady also needs, so ready fires
            // only once both the page normalization and the avatar result are in, whichever
            // finishes last.
            loadUrl(animationUrl)
            setAvatar(sticker.avatar)
            return
        }

        if (dispatchedGeneration == stickerGeneration) {
            onSvgReady?.invoke()
        }
    }

    /**
     * A blank URL marks the avatar absent and tries to dispatch at once. Otherwise the image file
     * is fetched and turned into a data URI on an IO background task. A failed fetch or read
     * leaves avatarDataUri null, and tryDispatchSvgReady then fires ready without replacing
     * anything.
     */
    fun setAvatar(avatar: TorvoVelAvatar?) {
        val generation = ++avatarGeneration
        avatarRequested = true
        val avatarUrl = avatar?.image_url
        if (avatarUrl.isNullOrBlank()) {
            hasAvatar = false
            avatarLoading = false
            avatarDataUri = null
            tryDispatchSvgReady(this)
            return
        }
        hasAvatar = true
        avatarLoading = true

        BackgroundTaskRunner.run(
            isIO = true,
            workLog = "TorvoVelWebView#setAvatar"
        ) {
            val dataUri = ImageLoader2.getInstance()
                .getImageFile(null, avatarUrl, "TorvoVelWebView_setAvatar")
                ?.let { toDataUri(it) }
            // Posting back keeps all field writes and the dispatch on the main thread; the
            // generation check drops results from a superseded call.
            post {
                if (generation != avatarGeneration) return@post
                avatarDataUri = dataUri
                avatarLoading = false
                tryDispatchSvgReady(this@TorvoVelWebView)
            }
        }
    }

    /**
     * Checks the name, view size and loaded sticker, then runs the export chain, reporting 5, 10,
     * up to 60 while capturing, up to 99 while encoding, and 100 on success. Duration is the
     * measured loop, or EXPORT_CAPTURE_DURATION_MS when unknown, clamped between 240 ms (12 frames
     * at 20 ms) and 10 s. Example: no loop gives 5000 ms and a frame delay of 5000 / 12 = 416 ms;
     * a 100 ms loop is raised to 240 ms, giving 20 ms. maxBytes goes to the WebP encoder as its
     * size limit.
     */
    fun exportDisplayedSvgToAnimatedWebp(
        name: String,
        exportWidth: Int,
        exportHeight: Int,
        maxBytes: Long,
        onProgress: (Int) -> Unit = {},
        onResult: (Result<File>) -> Unit = {}
    ) {
        val safeName = name.trim()
        if (safeName.isEmpty()) {
            onResult(Result.failure(IllegalArgumentException("name is empty.")))
            return
        }
        if (width <= 0 || height <= 0) {
            onResult(Result.failure(IllegalStateException("WebView size is invalid.")))
            return
        }
        if (animationUrl.isNullOrEmpty()) {
            onResult(Result.failure(IllegalStateException("Sticker is not loaded.")))
            return
        }
        val output = resolveStickerWebpFile(safeName)
        val frames = ArrayList<Bitmap>(EXPORT_CAPTURE_FRAME_COUNT)
        // Compared with stickerGeneration before every capture and by the encoder's cancel check.
        val generation = stickerGeneration
        val frameIndex = Ref.IntRef()
        exporting = true
        onProgress(5)
        waitUntilExportReady(
            targetWidth = exportWidth,
            targetHeight = exportHeight,
            onReady = {
                fetchSvgLoopDurationMs { loopDurationMs ->
                    val exportDurationMs = (loopDurationMs ?: EXPORT_CAPTURE_DURATION_MS)
                        .coerceIn(
                            EXPORT_CAPTURE_FRAME_COUNT * EXPORT_CAPTURE_MIN_FRAME_DELAY_MS,
                            EXPORT_CAPTURE_MAX_DURATION_MS
                        )
                    onProgress(10)
                    restartSvgAnimationFromNewCycle {
                        val frameCount = EXPORT_CAPTURE_FRAME_COUNT
                        val frameDelay = (exportDurationMs / frameCount)
                            .coerceAtLeast(EXPORT_CAPTURE_MIN_FRAME_DELAY_MS)
                        post {
                            captureWebpFrame(
                                generation = generation,
                                targetWidth = exportWidth,
                                targetHeight = exportHeight,
                                frames = frames,
                                frameIndex = frameIndex,
                                onProgress = onProgress,
                                frameCount = frameCount,
                                frameDelay = frameDelay,
                                onResult = onResult,
                                loopDurationMs = exportDurationMs,
                                output = output,
                                maxBytes = maxBytes
                            )
                        }
                    }
                }
            },
            onTimeout = {
                completeAnimatedWithError(
                    onResult,
                    frames,
                    IllegalStateException("Timed out waiting for sticker before capture.")
                )
            }
        )
    }

    /**
     * If a file with the resolved name already exists in filesDir/sticker, it is returned at once
     * with progress 100 and nothing is captured. Otherwise the folder is created,
     * EXPORT_FRAME_COUNT frames are captured and then encoded in the background. Progress goes 5,
     * 10, 15, then up to 60 during capture, up to 95 during encoding, and 100.
     * lastReportedProgress is the value dispatchGifProgress compares against; the lambdas passed
     * along write it back.
     */
    fun exportDisplayedSvgToGif(
        name: String,
        exportWidth: Int,
        exportHeight: Int,
        onProgress: (Int) -> Unit = {},
        onResult: (Result<File>) -> Unit = {}
    ) {
        var lastReportedProgress = -1
        val safeName = name.trim()
        if (safeName.isEmpty()) {
            onResult(Result.failure(IllegalArgumentException("name is empty.")))
            return
        }
        val output = resolveStickerGifFile(safeName)
        if (output.exists() && output.isFile) {
            dispatchGifProgress(
                lastReportedProgress,
                onProgress,
                100
            ) { lastReportedProgress = it }
            onResult(Result.success(output))
            return
        }
        if (width <= 0 || height <= 0) {
            onResult(Result.failure(IllegalStateException("WebView size is invalid.")))
            return
        }
        if (animationUrl.isNullOrEmpty()) {
            onResult(Result.failure(IllegalStateException("Sticker is not loaded.")))
            return
        }
        val outputDir = output.parentFile
        if (outputDir != null && !outputDir.exists() && !outputDir.mkdirs()) {
            onResult(Result.failure(IOException("Unable to create gif directory: ${outputDir.absolutePath}")))
            return
        }
        val frames = ArrayList<Bitmap>(EXPORT_FRAME_COUNT)
        val frameIndex = Ref.IntRef()
        // GIF capture checks this field, not a local copy, against stickerGeneration.
        gifExportGeneration = stickerGeneration
        exporting = true
        dispatchGifProgress(lastReportedProgress, onProgress, 5) { lastReportedProgress = it }
        waitUntilExportReady(
            targetWidth = exportWidth,
            targetHeight = exportHeight,
            onReady = {
                dispatchGifProgress(lastReportedProgress, onProgress, 10) {
                    lastReportedProgress = it
                }
                fetchSvgLoopDurationMs { loopDurationMs ->
                    val exportDurationMs = resolveExportDurationMs(loopDurationMs)
                    dispatchGifProgress(lastReportedProgress, onProgress, 15) {
                        lastReportedProgress = it
                    }
                    restartSvgAnimationFromNewCycle {
                        val frameCount = EXPORT_FRAME_COUNT
                        // Example: a 5000 ms duration gives 5000 / 24 = 208 ms per frame; a 300 ms
                        // loop gives 12 ms, raised to 20 ms, so capture then spans 480 ms.
                        val frameDelay =
                            (exportDurationMs / frameCount).coerceAtLeast(EXPORT_FRAME_MIN_DELAY_MS)
                        post {
                            captureGifFrame(
                                frames = frames,
                                frameIndex = frameIndex,
                                frameCount = frameCount,
                                frameDelay = frameDelay,
                                onResult = onResult,
                                progressState = lastReportedProgress,
                                onProgress = onProgress,
                                onProgressUpdated = { lastReportedProgress = it },
                                exportDurationMs = exportDurationMs,
                                output = output,
                                targetWidth = exportWidth,
                                targetHeight = exportHeight
                            )
                        }
                    }
                }
            },
            onTimeout = {
                completeGifWithError(
                    frames,
                    onResult,
                    IllegalStateException("Timed out waiting for size/avatar apply before capture.")
                )
            }
        )
    }

    /**
     * Replaces characters not allowed in file names with "_", falls back to a timestamped name
     * when nothing is left, and adds ".gif" unless the name already ends with it in any case.
     * Example: "cat/dog" becomes "cat_dog.gif"; "Wave.GIF" stays. The file lives under filesDir,
     * so it persists and the GIF export reuses it.
     */
    private fun resolveStickerGifFile(name: String): File {
        val sanitizedName = name.replace(Regex("[\\\\/:*?\"<>|]"), "_").trim()
        val safeName = sanitizedName.ifEmpty {
            "sticker_${System.currentTimeMillis()}"
        }
        val fileName = if (safeName.endsWith(".gif", ignoreCase = true)) {
            safeName
        } else {
            "$safeName.gif"
        }
        return File(File(context.filesDir, "sticker"), fileName)
    }

    /**
     * Keeps only letters, digits, dot, underscore and dash, replaces everything else with "_" and
     * trims underscores from both ends; ".webp" is always appended. Example: "my sticker!" becomes
     * "my_sticker_", then "my_sticker.webp". Creates cacheDir/sticker when missing and throws
     * IOException if that fails.
     */
    private fun resolveStickerWebpFile(rawName: String): File {
        val safeName = rawName.replace(Regex("[^a-zA-Z0-9._-]"), "_").trim('_')
        val outputDir = File(context.cacheDir, "sticker")
        if (!outputDir.exists() && !outputDir.mkdirs()) {
            throw IOException("Unable to create sticker directory.")
        }
        val fileName = safeName.ifEmpty {
            "sticker_${System.currentTimeMillis()}"
        }
        return File(outputDir, "$fileName.webp")
    }

    /**
     * Fires onSvgReady at most once per stickerGeneration and only after hasAvatarReady. Without
     * an avatar it fires at once. With one it waits for the download; if both replaceId and the
     * data URI exist it runs the replace script and fires from its callback, checking the
     * generation again because the script completes asynchronously. A missing replaceId or failed
     * download fires without replacing.
     */
    private fun tryDispatchSvgReady(targetWebView: WebView?) {
        if (!hasAvatarReady()) return
        val generation = stickerGeneration
        if (dispatchedGeneration == generation) return
        if (hasAvatar) {
            if (avatarLoading) return
            val targetReplaceId = replaceId
            val targetAvatarDataUri = avatarDataUri
            if (targetReplaceId.isNullOrEmpty() || targetAvatarDataUri == null) {
                dispatchedGeneration = generation
                onSvgReady?.invoke()
                return
            }
            targetWebView?.evaluateJavascript(
                buildStickerReplaceScript(targetAvatarDataUri, targetReplaceId)
            ) {
                if (generation != stickerGeneration) return@evaluateJavascript
                if (dispatchedGeneration == generation) return@evaluateJavascript
                dispatchedGeneration = generation
                onSvgReady?.invoke()
            }
        } else {
            dispatchedGeneration = generation
            onSvgReady?.invoke()
        }
    }

    /**
     * Setting a listener does not replay an earlier event; calling setSticker again with the same
     * sticker does.
     */
    fun setOnSvgReadyListener(listener: (() -> Unit)?) {
        onSvgReady = listener
    }

    fun setRoundCorners(radius: Float) {
        // A negative radius becomes 0, which turns clipping off; an unchanged radius returns
        // before rebuilding or redrawing.
        val newRadius = radius.coerceAtLeast(0f)
        if (roundCornerRadius == newRadius) return
        roundCornerRadius = newRadius
        updateClipPath(width, height)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The radius cap depends on the shorter side, so the path is rebuilt for every new size.
        updateClipPath(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        // The clip applies only with a positive radius, a built path and no export running. Export
        // frames go through draw(), which calls onDraw, so they keep square corners. save and
        // restoreToCount keep the clip from affecting anything drawn after this view's content.
        if (exporting || roundCornerRadius <= 0f || clipPath.isEmpty) {
            super.onDraw(canvas)
            return
        }
        val saveCount = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(saveCount)
    }

    /**
     * The radius is capped at half the shorter side: a 200 by 100 view with radius 80 uses 50,
     * giving fully round ends. A zero radius or zero size leaves the path empty, which onDraw
     * treats as no clip.
     */
    private fun updateClipPath(viewWidth: Int, viewHeight: Int) {
        clipPath.reset()
        if (roundCornerRadius <= 0f || viewWidth <= 0 || viewHeight <= 0) return
        clipBounds.set(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        val radius = roundCornerRadius.coerceAtMost(min(clipBounds.width(), clipBounds.height()) / 2f)
        clipPath.addRoundRect(clipBounds, radius, radius, Path.Direction.CW)
    }

    /**
     * True once the page has finished, its normalization script has completed for the current
     * sticker and setAvatar has been called; the avatar download state is checked separately in
     * tryDispatchSvgReady.
     */
    private fun hasAvatarReady(): Boolean = pageFinished && svgLoaded && avatarRequested

    // Reports progress only when it moves forward.
    private fun dispatchGifProgress(
        progressState: Int,
        onProgress: (Int) -> Unit,
        progress: Int,
        onProgressUpdated: (Int) -> Unit
    ) {
        // Example: with progressState 30, a request for 15 is dropped; values outside 0..100 are
        // clamped before the comparison.
        val value = progress.coerceIn(0, 100)
        if (value <= progressState) return
        onProgressUpdated(value)
        onProgress(value)
    }

    /**
     * Used only by the GIF export: a positive loop is capped at 15 s, otherwise the 5 s default
     * applies. Example: 20000 gives 15000, 3000 stays 3000, null gives 5000. There is no lower
     * bound here; the frame delay floor covers short loops.
     */
    private fun resolveExportDurationMs(loopDurationMs: Long?): Long {
        return if (loopDurationMs != null && loopDurationMs > 0L) {
            loopDurationMs.coerceAtMost(15_000L)
        } else {
            EXPORT_CAPTURE_DURATION_MS
        }
    }

    /**
     * One step of the capture loop on the main thread: checks the sticker generation and view
     * size, draws the view into a new ARGB_8888 bitmap at view size, and schedules itself again
     * after frameDelay until frameCount frames exist, then hands off to encodeGifInBackground.
     * Frames stay at view size here; scaling to the target size happens during encoding. Any
     * failed check recycles every frame taken so far.
     */
    private fun captureGifFrame(
        frames: MutableList<Bitmap>,
        frameIndex: Ref.IntRef,
        frameCount: Int,
        frameDelay: Long,
        onResult: (Result<File>) -> Unit,
        progressState: Int,
        onProgress: (Int) -> Unit,
        onProgressUpdated: (Int) -> Unit,
        exportDurationMs: Long,
        output: File,
        targetWidth: Int,
        targetHeight: Int
    ) {
        if (gifExportGeneration != stickerGeneration) {
            completeGifWithError(
                frames,
                onResult,
                IllegalStateException("Sticker changed while capturing.")
            )
            return
        }
        if (width <= 0 || height <= 0) {
            completeGifWithError(
                frames,
                onResult,
                IllegalStateException("WebView size is invalid while capturing.")
            )
            return
        }
        val bitmap = Bitmap.createBitmap(
            this.width,
            this.height,
            Bitmap.Config.ARGB_8888
        )
        draw(Canvas(bitmap))
        frames.add(bitmap)
        // Example: frame 6 of 24 reports 6 * 60 / 24 = 15.
        frameIndex.element += 1
        // Capturing covers 0..60% of the progress.
        dispatchGifProgress(
            progressState,
            onProgress,
            (frameIndex.element * 60 / frameCount).coerceAtMost(60),
            onProgressUpdated
        )
        if (frameIndex.element >= frameCount) {
            encodeGifInBackground(
                frames = frames,
                exportDurationMs = exportDurationMs,
                output = output,
                targetWidth = targetWidth,
                targetHeight = targetHeight,
                onResult = onResult,
                progressState = { progressState },
                onProgressUpdated = onProgressUpdated,
                onProgress = onProgress
            )
            return
        }
        // Each capture is scheduled after the previous one ends, so the real spacing is frameDelay
        // plus draw time.
        postDelayed({
            captureGifFrame(
                frames = frames,
                frameIndex = frameIndex,
                frameCount = frameCount,
                frameDelay = frameDelay,
                onResult = onResult,
                progressState = progressState,
                onProgress = onProgress,
                onProgressUpdated = onProgressUpdated,
                exportDurationMs = exportDurationMs,
                output = output,
                targetWidth = targetWidth,
                targetHeight = targetHeight
            )
        }, frameDelay)
    }

    /**
     * Runs encodeGif on an IO background task and wraps any exception in the result. A partial
     * output file is deleted on failure so the GIF export does not later return it as an existing
     * file. The outcome is posted to the main thread, where finishGifExport recycles the frames.
     */
    private fun encodeGifInBackground(
        frames: MutableList<Bitmap>,
        exportDurationMs: Long,
        output: File,
        targetWidth: Int,
        targetHeight: Int,
        onResult: (Result<File>) -> Unit,
        progressState: () -> Int,
        onProgressUpdated: (Int) -> Unit,
        onProgress: (Int) -> Unit
    ) {
        BackgroundTaskRunner.run(
            isIO = true,
            workLog = "TorvoVelWebView#encodeGif"
        ) {
            val result = runCatching {
                encodeGif(
                    frames = frames,
                    exportDurationMs = exportDurationMs,
                    output = output,
                    targetWidth = targetWidth,
                    targetHeight = targetHeight,
                    progressState = progressState,
                    onProgressUpdated = onProgressUpdated,
                    onProgress = onProgress
                )
            }
            if (result.isFailure && output.exists()) {
                output.delete()
            }
            post {
                finishGifExport(frames, onResult, result, progressState, onProgressUpdated, onProgress)
            }
        }
    }

    /**
     * The delay is spread evenly: 5000 ms over 24 frames gives 208 ms each, never below 20 ms, and
     * repeat 0 makes the GIF loop. Frames not at the target size are scaled into a temporary copy
     * that is recycled right after addFrame, whether or not it threw; source bitmaps are left for
     * recycleFrames. A false return from start, addFrame or finish becomes an IOException, and
     * after a failed addFrame finish runs first to end the encoder's output.
     */
    private fun encodeGif(
        frames: MutableList<Bitmap>,
        exportDurationMs: Long,
        output: File,
        targetWidth: Int,
        targetHeight: Int,
        progressState: () -> Int,
        onProgressUpdated: (Int) -> Unit,
        onProgress: (Int) -> Unit
    ): File {
        val frameDelay = (exportDurationMs / frames.size)
            .coerceAtLeast(EXPORT_FRAME_MIN_DELAY_MS)
            .toInt()
        val encoder = AnimatedGifEncoder().apply {
            setRepeat(0)
            setDelay(frameDelay)
            setQuality(EXPORT_GIF_QUALITY)
            setSize(targetWidth, targetHeight)
        }
        if (!encoder.start(output.absolutePath)) {
            throw IOException("Start gif encoder failed.")
        }
        frames.forEachIndexed { index, source ->
            val frame = if (source.width == targetWidth && source.height == targetHeight) {
                source
            } else {
                Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true)
            }
            val added = try {
                encoder.addFrame(frame)
            } finally {
                if (frame !== source && !frame.isRecycled) {
                    frame.recycle()
                }
            }
            if (!added) {
                encoder.finish()
                throw IOException("Add gif frame failed.")
            }
            // Encoding covers 60..95% of the progress.
            post {
                dispatchGifProgress(
                    progressState(),
                    onProgress,
                    (60 + ((index + 1) * 35) / frames.size).coerceAtMost(95),
                    onProgressUpdated
                )
            }
        }
        if (!encoder.finish()) {
            throw IOException("Finish gif encoder failed.")
        }
        return output
    }

    private fun finishGifExport(
        frames: MutableList<Bitmap>,
        onResult: (Result<File>) -> Unit,
        result: Result<File>,
        progressState: () -> Int,
        onProgressUpdated: (Int) -> Unit,
        onProgress: (Int) -> Unit
    ) {
        // On success exporting is cleared and the frames recycled before 100 is reported and the
        // file handed to onResult; failures go through completeGifWithError.
        if (result.isSuccess) {
            exporting = false
            recycleFrames(frames)
            dispatchGifProgress(progressState(), onProgress, 100, onProgressUpdated)
            onResult(result)
            return
        }
        completeGifWithError(
            frames,
            onResult,
            result.exceptionOrNull() ?: IOException("Encode gif failed.")
        )
    }

    /**
     * Same loop as the GIF capture, but it compares with the generation taken at export start and
     * scales each frame to the target size at once, so the list holds only target-size frames.
     * Example: frame 3 of 12 reports 3 * 60 / 12 = 15.
     */
    private fun captureWebpFrame(
        generation: Int,
        targetWidth: Int,
        targetHeight: Int,
        frames: MutableList<Bitmap>,
        frameIndex: Ref.IntRef,
        onProgress: (Int) -> Unit,
        frameCount: Int,
        frameDelay: Long,
        onResult: (Result<File>) -> Unit,
        loopDurationMs: Long,
        output: File,
        maxBytes: Long
    ) {
        if (generation != stickerGeneration) {
            completeAnimatedWithError(
                onResult,
                frames,
                IllegalStateException("Sticker changed while capturing.")
            )
            return
        }
        if (width <= 0 || height <= 0) {
            completeAnimatedWithError(
                onResult,
                frames,
                IllegalStateException("WebView size is invalid while capturing.")
            )
            return
        }
        val source = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(source))
        val frame = if (source.width == targetWidth && source.height == targetHeight) {
            source
        } else {
            Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true)
        }
        // The view-size bitmap is recycled only when a scaled copy was made; when sizes already
        // match, that same bitmap goes into the list.
        if (frame !== source && !source.isRecycled) {
            source.recycle()
        }
        frames.add(frame)
        frameIndex.element += 1
        onProgress((frameIndex.element * 60 / frameCount).coerceAtMost(60))

        if (frameIndex.element >= frameCount) {
            // The cancel check reads the volatile stickerGeneration from the background thread, so
            // a sticker change or recycle stops the encoder. Encoder progress 0..100 maps to
            // 60..99: 50 gives 60 + 50 * 39 / 100 = 79.
            BackgroundTaskRunner.run(
                isIO = true,
                workLog = "TorvoVelWebView#encodeAnimatedWebp"
            ) {
                val result = runCatching {
                    AnimatedWebPEncoder.encode(
                        frames = frames,
                        durationMs = loopDurationMs,
                        outputFile = output,
                        maxFileSizeBytes = maxBytes,
                        isCancelled = { generation != stickerGeneration },
                        onProgress = { progress ->
                            post {
                                onProgress(60 + (progress * 39 / 100))
                            }
                        }
                    )
                }
                // Back on the main thread, exporting is cleared and frames recycled for both
                // outcomes; 100 is reported only on success.
                post {
                    exporting = false
                    recycleFrames(frames)
                    if (result.isSuccess) {
                        onProgress(100)
                    }
                    onResult(result)
                }
            }
            return
        }

        postDelayed({
            captureWebpFrame(
                generation = generation,
                targetWidth = targetWidth,
                targetHeight = targetHeight,
                frames = frames,
                frameIndex = frameIndex,
                onProgress = onProgress,
                frameCount = frameCount,
                frameDelay = frameDelay,
                onResult = onResult,
                loopDurationMs = loopDurationMs,
                output = output,
                maxBytes = maxBytes
            )
        }, frameDelay)
    }

    /**
     * Ends a WebP export on failure: redraws may clip corners again, captured bitmaps are freed,
     * then the error is reported.
     */
    private fun completeAnimatedWithError(
        onResult: (Result<File>) -> Unit,
        frames: MutableList<Bitmap>,
        throwable: Throwable
    ) {
        exporting = false
        recycleFrames(frames)
        onResult(Result.failure(throwable))
    }

    /**
     * Same steps as completeAnimatedWithError with the parameters in GIF order.
     */
    private fun completeGifWithError(
        frames: MutableList<Bitmap>,
        onResult: (Result<File>) -> Unit,
        throwable: Throwable
    ) {
        exporting = false
        recycleFrames(frames)
        onResult(Result.failure(throwable))
    }

    /**
     * Clearing the list after recycling keeps a later call from touching recycled bitmaps.
     */
    private fun recycleFrames(frames: MutableList<Bitmap>) {
        frames.forEach { frame ->
            if (!frame.isRecycled) {
                frame.recycle()
            }
        }
        frames.clear()
    }

    /**
     * Escapes text for a single-quoted JS literal: "a'b" becomes a\'b. Backslashes are replaced
     * first so the ones added afterwards are not doubled again.
     */
    private fun toJsStringLiteral(value: String): String {
        return value
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
    }

    /**
     * Returns null for a missing file, a read failure or an empty file. The MIME type comes from
     * the extension, falling back to image/png; NO_WRAP keeps the base64 on one line inside the
     * URI.
     */
    private fun toDataUri(file: File): String? {
        if (!file.exists() || !file.isFile) return null
        val bytes = runCatching { FileBytes.readBytes(file) }.getOrNull() ?: return null
        if (bytes.isEmpty()) return null
        val mimeType = when {
            file.name.endsWith(".png", ignoreCase = true) -> "image/png"
            file.name.endsWith(".jpg", ignoreCase = true) ||
                    file.name.endsWith(".jpeg", ignoreCase = true) -> "image/jpeg"

            file.name.endsWith(".webp", ignoreCase = true) -> "image/webp"
            else -> "image/png"
        }
        val base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
        return "data:$mimeType;base64,$base64"
    }


    /**
     * Bumps both generations so pending page callbacks, avatar downloads, replace-script
     * callbacks, captures and the WebP cancel check all discard their work, then clears the
     * sticker state and stops loading. The listener and the corner radius stay.
     */
    fun recycle() {
        avatarGeneration++
        stickerGeneration++
        dispatchedGeneration = -1
        stickerId = null
        avatarId = null
        animationUrl = null
        replaceId = null
        avatarDataUri = null
        pageFinished = false
        svgLoaded = false
        avatarRequested = false
        hasAvatar = false
        avatarLoading = false
        stopLoading()
    }

    /**
     * The GIF export uses EXPORT_FRAME_COUNT and EXPORT_FRAME_MIN_DELAY_MS, the WebP export uses
     * the EXPORT_CAPTURE_ values, and EXPORT_CAPTURE_DURATION_MS is the default duration for both
     * when no loop is found.
     */
    companion object {
        private const val EXPORT_FRAME_COUNT = 24
        private const val EXPORT_FRAME_MIN_DELAY_MS = 20L
        /**
         * Passed unchanged to AnimatedGifEncoder.setQuality.
         */
        private const val EXPORT_GIF_QUALITY = 1
        private const val EXPORT_CAPTURE_FRAME_COUNT = 12
        private const val EXPORT_CAPTURE_DURATION_MS = 5000L
        private const val EXPORT_CAPTURE_MIN_FRAME_DELAY_MS = 20L
        private const val EXPORT_CAPTURE_MAX_DURATION_MS = 10_000L
        /**
         * With 50 ms between attempts, this allows about 1.5 s of waiting before the export times
         * out.
         */
        private const val EXPORT_READY_MAX_RETRY = 30
        private const val EXPORT_ANIMATION_RESTART_SETTLE_MS = 34L
    }
}
