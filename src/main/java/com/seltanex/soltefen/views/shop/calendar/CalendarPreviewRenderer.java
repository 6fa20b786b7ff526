package com.seltanex.soltefen.views.shop.calendar;

import android.content.Context;
import android.graphics.Bitmap;

import com.seltanex.soltefen.R;

import animation.AnimationListener;
import animation.AxisRotationAnimation;
import app.imageloader.ImageLoader2;
import mesh.PlaneMesh;

import java.util.HashSet;
import java.util.Set;

import org.rajawali3d.Object3D;
import org.rajawali3d.animation.Animation;
import org.rajawali3d.animation.AnimationGroup;
import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.materials.textures.c_2;
import org.rajawali3d.materials.textures.g_2;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.primitives.ScreenQuad;
import org.rajawali3d.renderer.d;

/**
 * Shows a calendar as two page meshes that take turns. pageOrder[slot] says which page index a
 * slot's front texture holds. pageIndex is the page on screen, and currentSlot is the slot
 * animated by the next flip.
 */
public class CalendarPreviewRenderer extends d {
    public enum STATE {
        Normal,
        Loading,
        AnimNext,
        AnimPrevious
    }

    public final Object3D[] pageMeshes = new Object3D[2];
    public final g_2[] pageTextures = new g_2[2];
    /**
     * Slot-to-page map. It starts with pages 0 and 1 loaded into slots 0 and 1.
     */
    public final int[] pageOrder = new int[]{0, 1};
    public String loadingTextureUri;
    public String[] textureUris;

    /**
     * Set under lock by shouldChangeTexture and cleared on the render thread in onRender.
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
     * Holds page indices, not slot numbers. onRender matches them against pageOrder values.
     */
    public final Set pendingSlots = new HashSet();

    public final Object lock = new Object();
    /**
     * Starts as Loading. nextPage and previousPage do nothing until an animation end sets it to
     * Normal, first of all the one started by prepare.
     */
    public STATE state = STATE.Loading;


    public CalendarPreviewRenderer(Context context) {
        super(context);
    }

    public void destroy() {
        for (Object3D child : getCurrentScene().v()) {
            child.D();
            getCurrentScene().E(child);
        }
    }

    @Override
    public void initScene() {
        try {
            Object3D bgQuad = new ScreenQuad();
            bgQuad.W(false);
            Material bgMaterial = new Material();
            bgMaterial.r(0f);
            bgMaterial.b(new g_2("bg", R.drawable.three_d_calendar_bg));
            bgQuad.Z(bgMaterial);
            getCurrentScene().l(bgQuad);

            Object3D imageQuad = new PlaneMesh(0.8f, 1.2444445f, 1, 1);
            imageQuad.g0(true);
            imageQuad.X(true);
            Material imageMaterial = new Material();
            imageMaterial.r(0f);
            imageMaterial.b(new g_2("image", R.drawable.three_d_calendar_bg_image));
            imageQuad.Z(imageMaterial);
            getCurrentScene().l(imageQuad);

            // Meshes are added in reverse index order, so pageMeshes[0] is added last. switchPage
            // later removes and re-adds both to change that order.
            for (int i = pageMeshes.length - 1; i >= 0; i--) {
                Object3D pageParts = new Object3D();
                pageParts.q(0, 0.4f, 0);

                PlaneMesh pageBackQuad = new PlaneMesh(0.513333f, 0.766666f, 1, 1);
                pageBackQuad.q(0, -0.4f, 0);
                pageBackQuad.g0(true);
                pageBackQuad.s(180);
                pageBackQuad.X(true);
                Material pageBackMaterial = new Material();
                pageBackMaterial.r(0f);
                pageBackMaterial.b(new g_2("back", R.drawable.three_d_calendar_page_frame));
                pageBackQuad.Z(pageBackMaterial);
                pageParts.x(pageBackQuad);

                PlaneMesh pageFrontQuad = new PlaneMesh(0.513333f, 0.766666f, 1, 1);
                pageFrontQuad.q(0, -0.4f, 0);
                pageFrontQuad.g0(true);
                pageFrontQuad.X(true);
                Material pageFrontMaterial = new Material();
                pageFrontMaterial.r(0f);
                // Only the front textures are kept, so each page's bitmap can be swapped in later.
                // The back always keeps the frame drawable.
                pageTextures[i] = new g_2("front", R.drawable.three_d_calendar_page_frame);
                pageFrontMaterial.b(pageTextures[i]);
                pageFrontQuad.Z(pageFrontMaterial);
                pageParts.x(pageFrontQuad);

                pageMeshes[i] = pageParts;
                getCurrentScene().l(pageMeshes[i]);
            }
        } catch (ATexture.TextureException e) {
            e.printStackTrace();
        }

        getCurrentCamera().w(2);
    }

    @Override
    public void onRender(long elapsedTime, double deltaTime) {
        super.onRender(elapsedTime, deltaTime);

        // 更新texture
        if (texturesDirty) {
            synchronized (lock) {
                if (texturesDirty) {
                    for (int i = 0; i < pageTextures.length; i++) {
                        // This local shadows the field. It is the page held by slot i, not the
                        // page on screen.
                        final int pageIndex = pageOrder[i];
                        if (pendingSlots.contains(pageIndex)) {
                            pendingSlots.remove(pageIndex);

                            String textureUri = textureUris[pageIndex];
                            if (textureUri == null) textureUri = loadingTextureUri;

                            final Bitmap bitmap = ImageLoader2.getInstance().getCachedBitmap(textureUri);
                            final c_2 texture = pageTextures[i];
                            texture.G(bitmap);
                            mTextureManager.h(texture);
                        }
                    }
                    // Pending indices that no slot holds stay in pendingSlots. They are only
                    // applied after a later shouldChangeTexture sets the flag again.
                    texturesDirty = false;
                }
            }
        }
    }

    /**
     * The group's end listener moves state out of Loading, so paging stays blocked until this
     * animation ends.
     */
    public void prepare() {
        AnimationGroup set = new AnimationGroup();
        PageAnimationListener listener = new PageAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                state = STATE.Normal;
            }
        };
        set.m(listener);

        AxisRotationAnimation anim = new AxisRotationAnimation(Vector3.g, 45);
        anim.n(300);
        anim.r(pageMeshes[0]);
        anim.p(Animation.RepeatMode.REVERSE);
        anim.o(1);
        set.r(anim);

        getCurrentScene().A(set);
        set.d();
    }

    /********************************Animation********************************/
    public abstract static class PageAnimationListener implements AnimationListener {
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
     * Shared end listener for both flips and the last-page bounce.
     */
    public final PageAnimationListener animationListener = new PageAnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            state = STATE.Normal;
        }
    };

    /**
     * Swaps 0 and 1: |0-1| = 1 and |1-1| = 0. It is only meaningful for those two values, since 2
     * also gives 1.
     */
    public final int switchInt(int a) {
        return Math.abs(a - 1);
    }

    public final void switchPage() {
        // In both directions this is the slot that was on screen when the flip started. nextPage
        // flips currentSlot at the end, while previousPage has already flipped it.
        final int faceIndex = (state == STATE.AnimNext) ? currentSlot : switchInt(currentSlot);

        getCurrentScene().E(pageMeshes[0]);
        getCurrentScene().E(pageMeshes[1]);
        getCurrentScene().l(pageMeshes[faceIndex]);
        getCurrentScene().l(pageMeshes[switchInt(faceIndex)]);

        // 切换面的同时，需要填充下一面
        final int nextPageIndex = (state == STATE.AnimNext) ? (pageIndex + 2) : pageIndex;
        // Past the end of textureUris, the slot keeps its old bitmap.
        if (nextPageIndex < textureUris.length) {
            String textureUri = textureUris[nextPageIndex];
            if (textureUri == null) textureUri = loadingTextureUri;

            Bitmap bitmap = ImageLoader2.getInstance().getCachedBitmap(textureUri);
            final c_2 texture = pageTextures[currentSlot];
            texture.G(bitmap);
            mTextureManager.h(texture);
        }
    }

    public void nextPage() {
        if (state != STATE.Normal) return;

        state = STATE.AnimNext;
        AxisRotationAnimation anim;
        // Page 12 counts as the last page whatever the length of textureUris. It only bounces,
        // with no switchPage and no change to pageIndex.
        if (pageIndex == 12) {
            // 最后一页，只做回弹
            anim = new AxisRotationAnimation(Vector3.g, 30);
            anim.n(200);
            anim.p(Animation.RepeatMode.REVERSE);
            anim.o(1);
            anim.m(animationListener);
        } else {
            anim = new AxisRotationAnimation(Vector3.g, 360);
            anim.n(1000);
            anim.m(animationListener);
            anim.m(new PageAnimationListener() {
                @Override
                public void onAnimationUpdate(Animation animation, double interpolatedTime) {
                    // A new listener is made per flip, so halfway makes switchPage run once per
                    // flip.
                    if (!halfway && interpolatedTime > 0.5) {
                        halfway = true;
                        switchPage();
                    }

                    // Page bookkeeping runs only on an update whose interpolated time equals
                    // exactly 1.0.
                    if (Double.compare(interpolatedTime, 1.0) == 0) {
                        pageIndex++;
                        currentSlot = switchInt(currentSlot);
                        pageOrder[currentSlot] = pageIndex;
                        state = STATE.Normal;
                    }
                }
            });
        }
        anim.r(pageMeshes[currentSlot]);
        getCurrentScene().A(anim);
        anim.d();
    }

    public void previousPage() {
        // Unlike nextPage, the indices are updated before the animation starts.
        if (state != STATE.Normal || pageIndex <= 0)
            return;

        pageIndex--;
        currentSlot = switchInt(currentSlot);
        pageOrder[currentSlot] = pageIndex;

        state = STATE.AnimPrevious;
        AxisRotationAnimation anim = new AxisRotationAnimation(Vector3.g, -360);
        anim.n(1000);
        anim.m(animationListener);
        anim.m(new PageAnimationListener() {
            @Override
            public void onAnimationUpdate(Animation animation, double interpolatedTime) {
                if (!halfway && interpolatedTime > 0.5) {
                    halfway = true;
                    switchPage();
                }
            }
        });
        anim.r(pageMeshes[currentSlot]);
        getCurrentScene().A(anim);
        anim.d();
    }

    /********************************Public********************************/
    public void setTextureUris(String[] textureUris) {
        this.textureUris = textureUris;
    }

    public void setLoadingTextureUri(String uri) {
        loadingTextureUri = uri;
    }

    /**
     * index is a page index. It is applied on a later frame only while some slot's pageOrder entry
     * equals it.
     */
    public void shouldChangeTexture(int index) {
        synchronized (lock) {
            texturesDirty = true;
            pendingSlots.add(index);
        }
    }
}
