/*
 * Renders a flip calendar with Rajawali: a fixed background, a frame image and two page containers
 * whose front textures are reused as the user pages forward or back. nextPage and previousPage
 * spin one container a full turn about X. Halfway through a turn, switchPage reorders the scene
 * children and loads the next page's cached bitmap into the flipping container. pageOrder maps
 * each slot to the page it shows, and currentSlot names the slot holding the displayed page.
 * shouldChangeTexture queues texture requests under lock, and onRender applies them. state starts
 * as Loading, so page turns are ignored until the prepare animation ends.
 */
package com.seltanex.soltefen.views.shop.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.seltanex.soltefen.R;

import app.imageloader.ImageLoader2;

import java.util.HashSet;
import java.util.Set;

import org.rajawali3d.Object3D;
import org.rajawali3d.animation.Animation;
import org.rajawali3d.animation.AnimationGroup;
import org.rajawali3d.animation.IAnimationListener;
import org.rajawali3d.animation.RotateOnAxisAnimation;
import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.materials.textures.ASingleTexture;
import org.rajawali3d.materials.textures.Texture;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.primitives.Plane;
import org.rajawali3d.primitives.ScreenQuad;
import org.rajawali3d.renderer.Renderer;

public class CalendarPreviewRenderer extends Renderer {
    public enum STATE {
        Normal,
        Loading,
        AnimNext,
        AnimPrevious
    }

    /**
     * Index 0 and 1 are slots; initScene places each container's origin near its page's top edge,
     * so rotating the container swings the page about that edge.
     */
    public final Object3D[] pageMeshes = new Object3D[2];
    public final Texture[] pageTextures = new Texture[2];
    /**
     * pageOrder[slot] is the page index that slot currently shows; it starts with page 0 in slot 0
     * and page 1 in slot 1.
     */
    public final int[] pageOrder = new int[]{0, 1};
    public String loadingTextureUri;
    /**
     * Indexed by page; a null entry falls back to loadingTextureUri. It must be set before any
     * turn or texture refresh, because those read it without a null check.
     */
    public String[] textureUris;

    /**
     * shouldChangeTexture sets it under lock; onRender reads it once without the lock as a fast
     * path, then checks it again inside the lock.
     */
    public boolean texturesDirty;

    /**
     * 当前显示的页码
     */
    public int pageIndex = 0;
    /**
     * pageIndex的映射
     */
    public int currentSlot = 0;
    /**
     * Holds page indices, not slot numbers: onRender matches entries against pageOrder values.
     * Because the set is raw, ints are boxed to Integer on add, contains and remove.
     */
    public final Set pendingSlots = new HashSet();

    /**
     * Guards texturesDirty and pendingSlots, which are shared between shouldChangeTexture and
     * onRender.
     */
    public final Object lock = new Object();
    /**
     * nextPage and previousPage only start from Normal, so a second turn can't begin while one is
     * running, and no turn can begin before prepare finishes.
     */
    public STATE state = STATE.Loading;


    public CalendarPreviewRenderer(Context context) {
        super(context);
    }

    public void destroy() {
        // Iterates a copy of the children, so removing each one does not disturb the loop.
        for (Object3D child : getCurrentScene().getChildrenCopy()) {
            child.destroy();
            getCurrentScene().removeChild(child);
        }
    }

    @Override
    public void initScene() {
        try {
            Object3D bgQuad = new ScreenQuad();
            // With depth writes off, the full-screen background does not hide the planes drawn
            // after it.
            bgQuad.setDepthMaskEnabled(false);
            Material bgMaterial = new Material();
            bgMaterial.setColorInfluence(0f);
            bgMaterial.addTexture(new Texture("bg", R.drawable.three_d_calendar_bg));
            bgQuad.setMaterial(bgMaterial);
            getCurrentScene().addChild(bgQuad);

            Object3D imageQuad = new Plane(0.8f, 1.2444445f, 1, 1);
            imageQuad.setTransparent(true);
            imageQuad.setDoubleSided(true);
            Material imageMaterial = new Material();
            imageMaterial.setColorInfluence(0f);
            imageMaterial.addTexture(new Texture("image", R.drawable.three_d_calendar_bg_image));
            imageQuad.setMaterial(imageMaterial);
            getCurrentScene().addChild(imageQuad);

            // Built from the last slot down, so pageMeshes[0], which shows page 0, is added to the
            // scene after pageMeshes[1]; switchPage keeps this rule of adding the displayed page's
            // slot last.
            for (int i = pageMeshes.length - 1; i >= 0; i--) {
                Object3D pageParts = new Object3D();
                // The container sits 0.4 up and its planes sit 0.4 down. Half the 0.766666 page
                // height is about 0.383, so the pivot lies near the page's top edge.
                pageParts.setPosition(0, 0.4f, 0);

                Plane pageBackQuad = new Plane(0.513333f, 0.766666f, 1, 1);
                pageBackQuad.setPosition(0, -0.4f, 0);
                pageBackQuad.setTransparent(true);
                // Turned 180 degrees about Y, so the frame faces backward and shows once the page
                // flips over.
                pageBackQuad.setRotY(180);
                pageBackQuad.setDoubleSided(true);
                Material pageBackMaterial = new Material();
                pageBackMaterial.setColorInfluence(0f);
                pageBackMaterial.addTexture(new Texture("back", R.drawable.three_d_calendar_page_frame));
                pageBackQuad.setMaterial(pageBackMaterial);
                pageParts.addChild(pageBackQuad);

                Plane pageFrontQuad = new Plane(0.513333f, 0.766666f, 1, 1);
                pageFrontQuad.setPosition(0, -0.4f, 0);
                pageFrontQuad.setTransparent(true);
                pageFrontQuad.setDoubleSided(true);
                Material pageFrontMaterial = new Material();
                pageFrontMaterial.setColorInfluence(0f);
                // Only the front textures are kept, because their bitmaps are swapped per page;
                // the back always shows the frame.
                pageTextures[i] = new Texture("front", R.drawable.three_d_calendar_page_frame);
                pageFrontMaterial.addTexture(pageTextures[i]);
                pageFrontQuad.setMaterial(pageFrontMaterial);
                pageParts.addChild(pageFrontQuad);

                pageMeshes[i] = pageParts;
                getCurrentScene().addChild(pageMeshes[i]);
            }
        } catch (ATexture.TextureException e) {
            e.printStackTrace();
        }

        getCurrentCamera().setZ(2);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                                 int xPixelOffset, int yPixelOffset) {
    }

    @Override
    public void onRender(long elapsedTime, double deltaTime) {
        super.onRender(elapsedTime, deltaTime);

        // 更新texture
        if (texturesDirty) {
            synchronized (lock) {
                // Checked again under lock because the unlocked read above can be stale.
                if (texturesDirty) {
                    for (int i = 0; i < pageTextures.length; i++) {
                        final int pageIndex = pageOrder[i];
                        // Only pages currently held by a slot are applied. Other requested pages
                        // stay in the set, but the flag is still cleared below, so they wait until
                        // a later request sets it again.
                        if (pendingSlots.contains(pageIndex)) {
                            pendingSlots.remove(pageIndex);

                            String textureUri = textureUris[pageIndex];
                            if (textureUri == null) textureUri = loadingTextureUri;

                            final Bitmap bitmap = ImageLoader2.getInstance().getCachedBitmap(textureUri);
                            final ASingleTexture texture = pageTextures[i];
                            texture.setBitmap(bitmap);
                            // Re-uploads the changed bitmap through the renderer's texture
                            // manager; this runs here on the render path, not in
                            // shouldChangeTexture.
                            mTextureManager.replaceTexture(texture);
                        }
                    }
                    texturesDirty = false;
                }
            }
        }
    }

    /**
     * Nods the first container 45 degrees about X and back (one reverse repeat of 300 ms), then
     * sets state to Normal, which enables page turns. It must run after initScene, because it
     * animates pageMeshes[0].
     */
    public void prepare() {
        AnimationGroup set = new AnimationGroup();
        PageAnimationListener listener = new PageAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                state = STATE.Normal;
            }
        };
        set.registerListener(listener);

        RotateOnAxisAnimation anim = new RotateOnAxisAnimation(Vector3.X, 45);
        anim.setDurationMilliseconds(300);
        anim.setTransformable3D(pageMeshes[0]);
        anim.setRepeatMode(Animation.RepeatMode.REVERSE);
        anim.setRepeatCount(1);
        set.addAnimation(anim);

        getCurrentScene().registerAnimation(set);
        set.play();
    }

    /********************************Animation********************************/
    public abstract static class PageAnimationListener implements IAnimationListener {
        /**
         * Lets switchPage run once per flip. Each turn creates a fresh listener, so the flag
         * starts false.
         */
        public boolean halfway;

        public void onAnimationEnd(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationUpdate(Animation animation, double interpolatedTime) {
        }
    }

    /**
     * Registered on every turn, including the last-page bounce, to return state to Normal when the
     * animation ends.
     */
    public final PageAnimationListener animationListener = new PageAnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            state = STATE.Normal;
        }
    };

    /**
     * Maps slot 0 to 1 and slot 1 to 0; any other input gives |a-1|, so 2 gives 1.
     */
    public final int switchInt(int a) {
        return Math.abs(a - 1);
    }

    public final void switchPage() {
        // faceIndex is the slot leaving view. On a forward turn that is currentSlot. On a backward
        // turn previousPage has already moved currentSlot to the incoming page, so the leaving
        // slot is the other one.
        final int faceIndex = (state == STATE.AnimNext) ? currentSlot : switchInt(currentSlot);

        // Both children are re-added with faceIndex first, so the slot that will show the page is
        // added last.
        getCurrentScene().removeChild(pageMeshes[0]);
        getCurrentScene().removeChild(pageMeshes[1]);
        getCurrentScene().addChild(pageMeshes[faceIndex]);
        getCurrentScene().addChild(pageMeshes[switchInt(faceIndex)]);

        // 切换面的同时，需要填充下一面
        final int nextPageIndex = (state == STATE.AnimNext) ? (pageIndex + 2) : pageIndex;
        // Past the last URI nothing is loaded, and the slot keeps its old bitmap.
        if (nextPageIndex < textureUris.length) {
            String textureUri = textureUris[nextPageIndex];
            if (textureUri == null) textureUri = loadingTextureUri;

            Bitmap bitmap = ImageLoader2.getInstance().getCachedBitmap(textureUri);
            final ASingleTexture texture = pageTextures[currentSlot];
            texture.setBitmap(bitmap);
            mTextureManager.replaceTexture(texture);
        }
    }

    public void nextPage() {
        // A forward turn spins the displayed slot 360 degrees over 1000 ms; pageIndex changes only
        // when the animation finishes.
        if (state != STATE.Normal) return;

        state = STATE.AnimNext;
        RotateOnAxisAnimation anim;
        // Page 12 is treated as the last page whatever textureUris' length is. It gets only a 30
        // degree bounce out and back, and pageIndex stays unchanged.
        if (pageIndex == 12) {
            // 最后一页，只做回弹
            anim = new RotateOnAxisAnimation(Vector3.X, 30);
            anim.setDurationMilliseconds(200);
            anim.setRepeatMode(Animation.RepeatMode.REVERSE);
            anim.setRepeatCount(1);
            anim.registerListener(animationListener);
        } else {
            anim = new RotateOnAxisAnimation(Vector3.X, 360);
            anim.setDurationMilliseconds(1000);
            anim.registerListener(animationListener);
            anim.registerListener(new PageAnimationListener() {
                @Override
                public void onAnimationUpdate(Animation animation, double interpolatedTime) {
                    // In a 360 degree turn, time past 0.5 means the page has passed 180 degrees.
                    if (!halfway && interpolatedTime > 0.5) {
                        halfway = true;
                        switchPage();
                    }

                    // Runs only on an update whose time is exactly 1.0. From page 0 in slot 0,
                    // pageIndex becomes 1, pageOrder[0] becomes 2, currentSlot becomes 1 and
                    // pageOrder[1] becomes 1.
                    if (Double.compare(interpolatedTime, 1.0) == 0) {
                        pageIndex++;
                        // When no page follows, the outgoing slot keeps its previous mapping.
                        if (pageIndex + 1 < textureUris.length) pageOrder[currentSlot] = pageIndex + 1;
                        currentSlot = switchInt(currentSlot);
                        pageOrder[currentSlot] = pageIndex;
                        state = STATE.Normal;
                    }
                }
            });
        }
        anim.setTransformable3D(pageMeshes[currentSlot]);
        getCurrentScene().registerAnimation(anim);
        anim.play();
    }

    public void previousPage() {
        // The backward turn is refused on page 0 and whenever state is not Normal.
        if (state != STATE.Normal || pageIndex <= 0)
            return;

        // Unlike nextPage, the bookkeeping runs first: the slot behind the current page becomes
        // currentSlot and maps to pageIndex-1. That slot spins -360 degrees, so switchPage can
        // load its texture before it comes to the front.
        pageIndex--;
        currentSlot = switchInt(currentSlot);
        pageOrder[currentSlot] = pageIndex;

        state = STATE.AnimPrevious;
        RotateOnAxisAnimation anim = new RotateOnAxisAnimation(Vector3.X, -360);
        anim.setDurationMilliseconds(1000);
        anim.registerListener(animationListener);
        anim.registerListener(new PageAnimationListener() {
            @Override
            public void onAnimationUpdate(Animation animation, double interpolatedTime) {
                if (!halfway && interpolatedTime > 0.5) {
                    halfway = true;
                    switchPage();
                }
            }
        });
        anim.setTransformable3D(pageMeshes[currentSlot]);
        getCurrentScene().registerAnimation(anim);
        anim.play();
    }

    /********************************Public********************************/
    public void setTextureUris(String[] textureUris) {
        this.textureUris = textureUris;
    }

    public void setLoadingTextureUri(String uri) {
        loadingTextureUri = uri;
    }

    /**
     * Takes a page index, not a slot. It only records the request under lock; onRender applies it
     * later if that page is in a slot.
     */
    public void shouldChangeTexture(int index) {
        synchronized (lock) {
            texturesDirty = true;
            pendingSlots.add(index);
        }
    }
}
