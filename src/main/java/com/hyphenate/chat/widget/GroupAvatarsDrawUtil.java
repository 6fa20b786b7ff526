/*
 * Builds one square group avatar by loading member images in the background and tiling them into a
 * grid on a single bitmap, which is then saved under the app cache directory for reuse.
 * loadAndSave filters the inputs and answers from the cached file when it can. Otherwise it
 * registers the listener under the key and lets only the first concurrent request for that key
 * submit a worker job. The worker fetches with retries, draws through drawAvatars and saves, then
 * notifyLoadResult clears the key's shared state on the UI thread and calls every waiting
 * listener.
 */
package com.hyphenate.chat.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.soltefen.sentinel.utils.StorageUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import velvenor.freedom.os.executor.NormalEngine;

/**
 * 功能:画群组头像
 */
public class GroupAvatarsDrawUtil {

	/**
	 * Blank bitmap reused for empty URLs; the system may clear a soft reference under memory
	 * pressure, so getEmptyBmp recreates it when needed.
	 */
	private static SoftReference<Bitmap> emptyAvatarCache;
	/**
	 * While false, loadAndSave drops empty URLs before counting them, so the blank-tile branch in
	 * the worker is not reached.
	 */
	private static boolean ShowEmptyAvatar = false;
	private static int width = 0;
	private static int height = 0;
	//头像间分割线尺寸
	private static final int DividerSize = 1;
	private static final int AvatarFillDirection = 0;//0 or 1
	private static final int AvatarUnfillGravaty = Gravity.START;//居中还是靠左显示
	private static final int Max_Retry_Count = 3;
	/**
	 * Upper bound of tiles, a 3x3 grid; the worker stops fetching once this many bitmaps are
	 * loaded.
	 */
	private static int maxVisibleAvatar = 9;
	/**
	 * Below this many usable URLs no avatar is generated and the listener gets a failure at once.
	 */
	public static int minVisibleAvatar = 2;
	/**
	 * Listeners waiting on each key; notifyLoadResult removes and drains the list.
	 */
	private static ConcurrentHashMap<String, List<LoadFinishListener>> loadListanerMap
			= new ConcurrentHashMap<>();
	/**
	 * Counts requests per key since its job started; only the caller that raises it to 1 submits
	 * work.
	 */
	private static ConcurrentHashMap<String, AtomicInteger> loadLockCount
			= new ConcurrentHashMap<>();//避免对同一请求多次生成

	/**
	 * Called on the caller's own thread for the early failure and cache answers, and on the UI
	 * thread after a job; cacheFile is null when nothing was saved and generateBmp is null unless
	 * a bitmap was built.
	 */
	public interface LoadFinishListener{
		void loadFinished(@NonNull String loadingKey, boolean isSucess, String cacheFile, Bitmap generateBmp);
	}

	/**
	 * Uses columns = ceil(sqrt(n)), a 1dp gap between tiles, centres the grid vertically and
	 * centres a short first row horizontally. For n=5 the root is not exact, so columns = 3, tile
	 * = (width - 2*gap) / 3 and lines = 2; the first row holds 2 tiles shifted by (width - (2*tile
	 * + gap)) / 2 and the second row is full. loadAndSave only calls it with between
	 * minVisibleAvatar and maxVisibleAvatar bitmaps.
	 */
	public static void drawAvatars(Canvas canvas, Paint paint, List<Bitmap> drawBmps){
		int fillSize = canvas.getWidth();
		int otherSize = canvas.getHeight();
		int divider = DeviceUtils.dpToPx(DividerSize);//px
		int avatarDimension;
		int avatarSize = drawBmps.size();
		int culomns;
		int lines;
		int paddingFillDirection = 0, paddingOtherDirection = 0;

		culomns = (int)Math.sqrt(avatarSize);
		if( culomns * culomns == avatarSize ){
			lines = culomns;
			fillSize = fillSize - divider * (lines - 1);//展开分割线
			avatarDimension = fillSize / lines;//头像行列单方向(宽或高)尺寸

		}else{
			culomns++;
			fillSize = fillSize - divider * (culomns - 1);//展开分割线
			avatarDimension = fillSize / culomns;

			lines = avatarSize / culomns;
			// Rows round up and tmp is how many tiles the short first row holds; 3 tiles in 2
			// columns give 2 rows with one tile first.
			if( lines * culomns != avatarSize ) {
				lines++;
				int tmp = avatarSize % culomns;
				// 未填满的首行居中
				int valid = tmp * avatarDimension + divider * (tmp - 1);//展开分割线
				paddingFillDirection = (canvas.getWidth() - valid) / 2;
			}
		}
		//整体上下居中/左右居中显示时
		int valid = lines * avatarDimension + divider * (lines - 1);//展开分割线
		paddingOtherDirection = (otherSize - valid) / 2;
		// Empty cells all sit in the first row; adding them to i pushes later tiles onto full
		// rows, e.g. n=5 has offset 1, so i=2 lands on row (1+2)/3 = 1.
		int offset = lines * culomns - avatarSize;

		for (int i = 0; i < avatarSize; i++) {
			Bitmap drawBmp = drawBmps.get(i);
			Rect srcRect = new Rect(0, 0, drawBmp.getWidth(), drawBmp.getHeight());
			int posLine = (offset + i) / culomns;
			int posCulomn = i % culomns;
			Rect dstRect;
			int posFill = 0;
			int posOther = (avatarDimension + divider) * posLine + paddingOtherDirection;

			// Only the first row can be short, so only it gets the centring padding.
			if( posLine == 0 ){
				posFill = (avatarDimension + divider) * posCulomn + paddingFillDirection;
			}else{
				posFill = (avatarDimension + divider) * posCulomn;
			}

			int posX = AvatarFillDirection == 0 ? posFill : posOther;
			int posY = AvatarFillDirection == 0 ? posOther: posFill;
			dstRect = new Rect(posX, posY, posX + avatarDimension, posY + avatarDimension);

			canvas.drawBitmap(drawBmp, srcRect, dstRect, paint);
		}
	}

	/**
	 *
	 * @param avatarsKey
	 * @param avatarsArg 可为null
	 * @param forceGenerate 是否强制生成（即使已经生成过头像）
	 * @param listener 可为null
	 */
	public static void loadAndSave(final String avatarsKey, final String avatarsArg[], boolean forceGenerate, LoadFinishListener listener){
		final String[] avatars;
		if( avatarsArg!= null ){
			if( !ShowEmptyAvatar ){
				List<String> tmpList = new ArrayList<>();
				for (String tmp : avatarsArg) {
					if (!TextUtils.isEmpty(tmp))
						tmpList.add(tmp);
				}
				avatars = tmpList.toArray(new String[tmpList.size()]);
			}else{
				avatars = avatarsArg;
			}
		}else{
			avatars = avatarsArg;
		}

		// E.g. one non-empty URL out of three fails at once without touching the cache.
		if( avatars == null || avatars.length < minVisibleAvatar ){
			if( listener != null ) listener.loadFinished(avatarsKey, false, null, null);
			return;
		}

		boolean hasCache = false;
		String cacheAvatar = null;
		//本地文件存在 直接返回
		try {
			File file = new File(StorageUtils.getCacheDirectory(SolteFenApplication.getInstance()), "GroupHead"+avatarsKey+".jpg");//本地保存文件则直接返回
			cacheAvatar = file.getPath();

			// A file of 10 bytes or less is not a cache hit; any exception leaves hasCache false.
			hasCache = file.exists() && file.length() > 10;
		} catch (Exception e) {

		}

		// With forceGenerate the listener gets the cached path now and is notified a second time
		// after regeneration.
		if( hasCache ) {
			if( listener != null ) listener.loadFinished(avatarsKey, true, cacheAvatar, null);
			if( !forceGenerate ) {
				return;
			}
		}

		// Reuses the key's counter while a job runs, so later calls only add their listener and
		// wait for that job.
		AtomicInteger lockCount = loadLockCount.get(avatarsKey);
		if( lockCount == null )
			lockCount = new AtomicInteger(0);
		loadLockCount.put(avatarsKey, lockCount);
		if( listener != null ){
			List<LoadFinishListener> list = loadListanerMap.get(avatarsKey);
			if( list == null ){
				list = new ArrayList<>();
				loadListanerMap.put(avatarsKey, list);
			}
			if( !list.contains(listener) )
				list.add(listener);
		}
		lockCount.incrementAndGet();
		// Only the request that moved the count from 0 to 1 starts the worker; once
		// notifyLoadResult removes the counter, the next call begins a fresh job.
		if( lockCount.get() <= 1 ){
			NormalEngine.getInstance().submit(new Runnable() {
				@Override
				public void run() {
					int retryCount = Max_Retry_Count;
					final String[] loadingAvatar = avatars;
					final String loadingKey = avatarsKey;
					// One entry per loaded URL, duplicates included, kept in input order.
					List<Bitmap> loadAvatar = new ArrayList<>();
					for(String url : loadingAvatar){
						boolean avatarLoadResult = false;
						// Up to three fetches per URL; a null or recycled result while offline
						// stops retrying and that URL is skipped.
						while(retryCount > 0) {
							Bitmap result = null;
							if( TextUtils.isEmpty(url) ){
								result = getEmptyBmp();
							}else{
								result = ImageLoaderHelper.getInstance().syncGetBmp(url);
							}

							if (result != null && !result.isRecycled()) {
								loadAvatar.add(result);
								avatarLoadResult = true;
								retryCount = Max_Retry_Count;
								break;
							} else if (!NetworkUtils.isNetworkAvailable()) {
								avatarLoadResult = false;
								retryCount = Max_Retry_Count;
								break;
							} else {
								retryCount--;
							}
						}
						if( retryCount <= 0 )
							retryCount = Max_Retry_Count;
						// Extra members beyond a full grid are never fetched.
						if( avatarLoadResult && loadAvatar.size() >= maxVisibleAvatar )
							break;
					}

					initWH();
					Bitmap generateBmp = null;
					try{
						generateBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
					}catch(OutOfMemoryError e){
					}

					if( generateBmp == null ){
						notifyLoadResult(loadingKey, false, null, null);
						return;
					}
					List<Bitmap> drawBmps = new ArrayList<>(loadAvatar);
					Canvas canvas = new Canvas(generateBmp);
					canvas.drawColor(Global.getColor(R.color.soltefen_pageBGGray));//默认背景色

					boolean isSuccess = true;
					// Success means every URL loaded or a full grid was reached: 12 URLs with 9
					// loaded succeeds, 5 URLs with 4 loaded fails.
					if( drawBmps.size() != loadingAvatar.length && drawBmps.size() != maxVisibleAvatar )
						isSuccess = false;

					// A failed result is still drawn when enough tiles exist and goes to the
					// listeners, but is not written to the file.
					if( drawBmps.size() >= minVisibleAvatar && drawBmps.size() <= maxVisibleAvatar )
						GroupAvatarsDrawUtil.drawAvatars(canvas, null, drawBmps);

					String cacheFile = null;
					// Writes to the same path the cache check reads, so later calls without
					// forceGenerate reuse it; an exception leaves cacheFile null.
					if( isSuccess ) {
						try {
							cacheFile = ViewHelper.compressBitmap(true, generateBmp,
									new File(StorageUtils.getCacheDirectory(SolteFenApplication.getInstance()), "GroupHead" + avatarsKey + ".jpg").getPath());//本地保存文件
						} catch (Exception e) {
						}
					}
					if( !TextUtils.isEmpty(cacheFile) ){
						// Drops any older cached copy, so the next load reads the new file.
						ImageLoaderHelper.getInstance().deleteBmpFromCustomCache(cacheFile);
					}
					notifyLoadResult(loadingKey, isSuccess, cacheFile, generateBmp);
				}
			});
		}
	}

	/**
	 * Clears the counter and listener list before calling listeners, so a listener starting a new
	 * load for the same key begins a new job.
	 */
	private static void notifyLoadResult(@NonNull final String loadingKey, final boolean isSucess, final String cacheFile, final Bitmap generateBmp){
		SolteFenApplication.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				loadLockCount.remove(loadingKey);
				List<LoadFinishListener> list = loadListanerMap.remove(loadingKey);
				if( list != null && list.size() > 0 ) {
					for (LoadFinishListener listener : list) {
						listener.loadFinished(loadingKey, isSucess, cacheFile, generateBmp);
					}
				}
			}
		});
	}

	/**
	 * Synchronized so concurrent workers share one blank bitmap; a failed allocation returns null,
	 * which the load loop handles like a failed fetch.
	 */
	private synchronized static Bitmap getEmptyBmp(){
		Bitmap bmp = null;
		if( emptyAvatarCache != null ){
			bmp = emptyAvatarCache.get();
			if( bmp != null && !bmp.isRecycled() )
				return bmp;
		}

		initWH();
		try{
			bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			emptyAvatarCache = new SoftReference<>(bmp);
		}catch(OutOfMemoryError e){

		}
		return bmp;
	}

	/**
	 * Computed once as 40dp in pixels and shared by output and blank bitmaps.
	 */
	private static void initWH(){
		if( width == 0 || height == 0 ) {
			width = height = DeviceUtils.dpToPx(40);
		}
	}
}
