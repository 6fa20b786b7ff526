/*
 * Draws a 3D flip-calendar preview with Rajawali: a fixed background quad, a picture plane and two
 * page objects reused in turn as the top page and the one beneath it. Callers set the month
 * texture URIs and a loading URI, then call prepare and nextPage/previousPage, which rotate the
 * top page a full turn about X; just past halfway, switchPage reorders the two pages in the scene
 * and loads the month that must now show. Texture refreshes requested through shouldChangeTexture
 * are queued under mLock and applied in onRender. mState starts as Loading and only prepare's
 * animation end sets it to Normal, so nextPage and previousPage do nothing until prepare has
 * played.
 */
package com.seltanex.soltefen.views.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

import java.util.HashSet;
import java.util.Set;

import org.rajawali3d.Object3D;
import org.rajawali3d.animation.Animation;
import org.rajawali3d.animation.Animation3D;
import org.rajawali3d.animation.AnimationQueue;
import org.rajawali3d.animation.IAnimationListener;
import org.rajawali3d.animation.RotateOnAxisAnimation;
import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.materials.textures.Texture;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.primitives.Plane;
import org.rajawali3d.primitives.ScreenQuad;
import org.rajawali3d.renderer.Renderer;

public class CalendarPreviewRenderer extends Renderer {

	/**
	 * The two reusable page objects; mRealItem (0 or 1) says which one is on top.
	 */
	private Object3D[] mPages = new Object3D[2];
	private Texture[] mTextures = new Texture[2];
	/**
	 * One URI per month; null entries fall back to mLoadingTextureUri.
	 */
	private String[] mTextureUris;

	/**
	 * Month index currently shown by each texture slot, used by onRender to match queued refresh
	 * requests.
	 */
	private int[] mIndexOfPages = new int[] { 0, 1 };
	/**
	 * Month index of the top page.
	 */
	private int mCurrentItem = 0;
	private int mRealItem = 0;
	private boolean mShouldChangeTexture;
	/**
	 * Month indices waiting for a texture refresh, guarded by mLock.
	 */
	private Set<Integer> mShouldChangeIndexes = new HashSet<>();
	private String mLoadingTextureUri;
	private final Object mLock = new Object();
	private STATE mState = STATE.Loading;
	/**
	 * Shared end listener that returns to Normal after a flip or bounce.
	 */
	private SimpleAnimationListener mAnimEndListener = new SimpleAnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) {
			super.onAnimationEnd(animation);

			mState = STATE.Normal;
		}
	};

	public CalendarPreviewRenderer(Context context) {
		super(context);
	}

	@Override
	protected void initScene() {

		try {
			//背景
			Object3D background = new ScreenQuad();
			// With depth writes off, the full-screen background never hides the planes drawn after
			// it.
			background.setDepthMaskEnabled(false);
			Material backgroundMaterial = new Material();
			backgroundMaterial.setColorInfluence(0f);
			backgroundMaterial.addTexture(new Texture("bg", R.drawable.bg_calendar_preview));
			background.setMaterial(backgroundMaterial);
			getCurrentScene().addChild(background);

			//照片
			Plane image = new Plane(1.05f, 1.6333333f, 1, 1);
			image.setTransparent(true);
			image.setDoubleSided(true);
			Material imageMaterial = new Material();
			imageMaterial.setColorInfluence(0f);
			imageMaterial.addTexture(new Texture("image", R.drawable.image_calendar_preview));
			image.setMaterial(imageMaterial);
			getCurrentScene().addChild(image);

			// Each page's origin sits at its top edge and its planes are offset down by half their
			// height (1.00625 / 2 = 0.503125), so rotating the page about X hinges it at the top.
			for (int i = mPages.length - 1; i >= 0; i--) {
				Object3D page = new Object3D();
				page.setPosition(-0.005f, 0.523125f, 0);

				Plane back = new Plane(0.67375f, 1.00625f, 1, 1);
				back.setPosition(0, -0.503125f, 0);
				back.setTransparent(true);
				// The back plane faces the opposite way, so it shows once the page has turned
				// over.
				back.setRotY(180);
				back.setDoubleSided(true);
				Material material = new Material();
				material.setColorInfluence(0f);
				material.addTexture(new Texture("back", R.drawable.image_calendar_preview_page));
				back.setMaterial(material);
				page.addChild(back);

				Plane front = new Plane(0.67375f, 1.00625f, 1, 1);
				front.setPosition(0, -0.503125f, 0);
				front.setTransparent(true);
				front.setDoubleSided(true);
				Material frontMaterial = new Material();
				frontMaterial.setColorInfluence(0f);
				// The front texture is kept so later month bitmaps can replace it; it starts as
				// the placeholder page drawable.
				mTextures[i] = new Texture("front", R.drawable.image_calendar_preview_page);
				frontMaterial.addTexture(mTextures[i]);
				front.setMaterial(frontMaterial);
				page.addChild(front);
				mPages[i] = page;
				getCurrentScene().addChild(mPages[i]);
			}
		} catch (ATexture.TextureException e) {
			e.printStackTrace();
		}

		getCurrentCamera().setZ(2d);
	}

	@Override
	public void onRender(long ellapsedRealtime, double deltaTime) {

		super.onRender(ellapsedRealtime, deltaTime);

		// The unlocked read skips the lock on most frames; the flag is checked again inside the
		// lock before acting.
		if (mShouldChangeTexture) {
			synchronized (mLock) {
				if (mShouldChangeTexture) {
					for (int i = 0; i < mTextures.length; i++) {
						int indexOfPage = mIndexOfPages[i];
						// Only slots showing a queued month are refreshed; indices that match no
						// slot stay in the set but are retried only after the flag is set again.
						if (mShouldChangeIndexes.contains(indexOfPage)) {
							mShouldChangeIndexes.remove(indexOfPage);
							String path = mTextureUris[indexOfPage];
							if (path == null) {
								path = mLoadingTextureUri;
							}
							// Bitmaps come from the image loader's custom cache; replaceTexture
							// pushes the new bitmap to the existing texture.
							Bitmap bitmap = ImageLoaderHelper.getInstance().getBmpFromCustomCache(path);
							Texture texture = mTextures[i];
							texture.setBitmap(bitmap);
							mTextureManager.replaceTexture(texture);
						}
					}
					mShouldChangeTexture = false;
				}
			}
		}
	}

	/**
	 * Called once per flip, just past halfway, to reorder both pages in the scene and load the
	 * next visible month. Going forward it loads month mCurrentItem + 2 onto the turning page,
	 * which then lies underneath; going back the counters are already updated, so it loads
	 * mCurrentItem onto the new top page. Past the last URI the texture is left unchanged.
	 */
	private void switchPage() {

		int realItem;
		if (mState == STATE.AnimNext) {
			realItem = mRealItem;
		} else {
			realItem = switchInt(mRealItem);
		}

		getCurrentScene().removeChild(mPages[0]);
		getCurrentScene().removeChild(mPages[1]);

		getCurrentScene().addChild(mPages[realItem]);
		getCurrentScene().addChild(mPages[switchInt(realItem)]);

		int i;
		if (mState == STATE.AnimNext) {
			i = mCurrentItem + 2;
		} else {
			i = mCurrentItem;
		}

		if (i < mTextureUris.length) {
			String path = mTextureUris[i];
			if (path == null) {
				path = mLoadingTextureUri;
			}
			Bitmap bitmap = ImageLoaderHelper.getInstance().getBmpFromCustomCache(path);
			Texture texture = mTextures[mRealItem];
			texture.setBitmap(bitmap);
			mTextureManager.replaceTexture(texture);
		}
	}

	private int switchInt(int i) {
		// Maps 0 to 1 and 1 to 0.
		return Math.abs(i - 1);
	}

	@Override
	public void onTouchEvent(MotionEvent event) {

	}

	@Override
	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {

	}

	/**
	 * Tilts page 0 to 45 degrees and back (300 ms each way), then sets Normal, unlocking
	 * navigation.
	 */
	public void prepare() {

		AnimationQueue animationQueue = new AnimationQueue();
		animationQueue.registerListener(new SimpleAnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				super.onAnimationEnd(animation);

				mState = STATE.Normal;
			}
		});
		Animation3D animation = new RotateOnAxisAnimation(Vector3.X, 45d);
		animation.setDurationMilliseconds(300);
		animation.setTransformable3D(mPages[0]);
		animation.setRepeatMode(Animation.RepeatMode.REVERSE);
		animation.setRepeatCount(1);
		animationQueue.addAnimation(animation);
		getCurrentScene().registerAnimation(animationQueue);
		animationQueue.play();
	}

	public void setTextureUris(String[] textureUris) {
		mTextureUris = textureUris;
	}

	public void setLoadingTextureUri(String loadingTextureUri) {
		mLoadingTextureUri = loadingTextureUri;
	}

	/**
	 * Only queues the request; the swap happens on the next onRender.
	 */
	public void shouldChangeTexture(int index) {

		synchronized (mLock) {
			mShouldChangeTexture = true;
			mShouldChangeIndexes.add(index);
		}
	}

	public void nextPage() {

		if (mState != STATE.Normal) {
			return;
		}

		mState = STATE.AnimNext;
		Animation3D animation;
		// When mCurrentItem is 12, the page only bounces 30 degrees and back and mCurrentItem
		// stays unchanged.
		if (mCurrentItem == 12) {
			animation = new RotateOnAxisAnimation(Vector3.X, 30d);
			animation.setDurationMilliseconds(200);
			animation.setRepeatMode(Animation.RepeatMode.REVERSE);
			animation.setRepeatCount(1);
			animation.registerListener(mAnimEndListener);
		} else {
			animation = new RotateOnAxisAnimation(Vector3.X, 360d);
			animation.setDurationMilliseconds(1000);
			animation.registerListener(mAnimEndListener);
			animation.registerListener(new SimpleAnimationListener() {
				@Override
				public void onAnimationUpdate(Animation animation, double interpolatedTime) {
					super.onAnimationUpdate(animation, interpolatedTime);

					// mSwitched belongs to this listener instance, so each flip calls switchPage
					// once.
					if (!mSwitched && interpolatedTime > 0.5d) {
						mSwitched = true;
						switchPage();
					}

					// On the last update the counters advance: from mCurrentItem 0 and mRealItem 0
					// they become 1 and 1, and slot 0 is marked as showing month 2.
					if (Double.compare(interpolatedTime, 1d) == 0) {
						mCurrentItem++;
						mRealItem = switchInt(mRealItem);
						mIndexOfPages[switchInt(mRealItem)] = mCurrentItem + 1;
						mState = STATE.Normal;
					}
				}
			});
		}

		animation.setTransformable3D(mPages[mRealItem]);
		getCurrentScene().registerAnimation(animation);
		animation.play();
	}

	public void previousPage() {

		// Counters change before the animation: from mCurrentItem 1 and mRealItem 1 they become 0
		// and 0, and slot 0 shows month 0 while the page turns back by -360 degrees.
		if (mState == STATE.Normal && mCurrentItem > 0) {
			mCurrentItem--;
			mRealItem = switchInt(mRealItem);
			mIndexOfPages[mRealItem] = mCurrentItem;
			mState = STATE.AnimPrevious;
			Animation3D animation = new RotateOnAxisAnimation(Vector3.X, -360d);
			animation.setDurationMilliseconds(1000);
			animation.registerListener(mAnimEndListener);
			animation.registerListener(new SimpleAnimationListener() {
				@Override
				public void onAnimationUpdate(Animation animation, double interpolatedTime) {
					super.onAnimationUpdate(animation, interpolatedTime);

					if (!mSwitched && interpolatedTime > 0.5d) {
						mSwitched = true;
						switchPage();
					}
				}
			});
			animation.setTransformable3D(mPages[mRealItem]);
			getCurrentScene().registerAnimation(animation);
			animation.play();
		}
	}

	public void destroy() {

		// Iterating a copy lets children be removed without disturbing the loop.
		for (Object3D child : getCurrentScene().getChildrenCopy()) {
			child.destroy();
			getCurrentScene().removeChild(child);
		}
	}

	private enum STATE {
		Normal, Loading, AnimNext, AnimPrevious
	}

	/**
	 * No-op base listener; mSwitched lets a subclass run its switch once per animation.
	 */
	private static class SimpleAnimationListener implements IAnimationListener {

		boolean mSwitched;

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationUpdate(Animation animation, double interpolatedTime) {

		}
	}
}
