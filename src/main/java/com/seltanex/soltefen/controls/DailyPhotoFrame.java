/*
 * Arranges up to three photos of an event inside a relative layout by giving each image view
 * absolute margins and a pixel size. setContent resolves the event's first three moment ids and
 * drops those no longer found, then saves or deletes the event locally. It then sorts the photos
 * by aspect ratio, picks a side-by-side or stacked arrangement, and scales the matching frame
 * sizes from the table to the available width. showPhotoInView places one image view through
 * setLayoutPosition and asks the image loader for a suitably sized picture, and the computed width
 * and total height are finally applied to the given parent layout.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DailyPhotoFrame extends RelativeLayout{

	public DailyPhotoFrame(Context context) {
		this(context, null);
	}
	
	public DailyPhotoFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.daily_photo_home_frame, this, true);
		
		imgV1 = (ImageView)findViewById(R.id.hvv_photo_imgV1);
		imgV2 = (ImageView)findViewById(R.id.hvv_photo_imgV2);
		imgV3 = (ImageView)findViewById(R.id.hvv_photo_imgV3);
		txt1 = (TextView)findViewById(R.id.hvv_photo_videoTime1);
		txt2 = (TextView)findViewById(R.id.hvv_photo_videoTime2);
		txt3 = (TextView)findViewById(R.id.hvv_photo_videoTime3);
		
		fgx1 = findViewById(R.id.dphf_fgx1);
		fgx2 = findViewById(R.id.dphf_fgx2);

		setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_25));
	}
	
	private ImageView imgV1;
	private ImageView imgV2;
	private ImageView imgV3;
	private TextView txt1;
	private TextView txt2;
	private TextView txt3;

	private View fgx1;
	private View fgx2;
	
	// Relative frame sizes: [photo count - 2][count of landscape photos][slot] = {width, height}
	private static final float PhotoDailyEventsFrameSize[][][][] = {
		{{{180,240},{155,240}},
		{{135,200},{200,200}},
		{{340,255},{340,200}}},
	
		{{{195,285},
		{140,140},{140,140}},
		{{195,285},
		{140,175},{140,105}},
	
		{{340,255},
		{150,180},{185,180}},
		{{340,255},
		{180,135},{155,135}
		}}
	};
	
	/**
	 * Set by setContent for two or three photos: ORIENTATION_H puts the first photo on the left,
	 * and ORIENTATION_V puts it on top.
	 */
	private int orientation;
	private static final int ORIENTATION_V = 0;
	private static final int ORIENTATION_H = 1;
	
	/**
	 * Width in pixels given to the parent: the screen width less 20dp for several photos, or the
	 * full screen width for one. With no photos it keeps whatever an earlier call set.
	 */
	private int ViewWidth;
	
	/**
	 * Total height in pixels of the arranged photos, including any 2dp gap, and zero when there is
	 * nothing to show.
	 */
	private int allImgHeight =0;
	/**
	 * The comparator holds no state, so one instance serves every frame.
	 */
	private static SortByWH sortComparator = new SortByWH();

	public void setContent(NEvents event, RelativeLayout parentRL){
		parentRL.setVisibility(View.VISIBLE);
		
		List<String> momentsId = event.getSubMomentId();
		List<NMoment> moments = new ArrayList<>();
		
		boolean hasChanged = false;
		// Only the first three ids are looked up, and an id whose moment no longer exists is
		// removed from the event.
		for(int n = 0; n < momentsId.size() && n < 3; n++){
			String momentId = momentsId.get(n);
			NMoment moment = NMomentFactory.getInstance().getMomentById(momentId);
			if(moment != null){
				moments.add(moment);
			}
			else{
				hasChanged = true;
				event.removeSubMoment(momentId);
			}
		}
		
		// An event that lost moments is persisted: it is deleted when none remain, otherwise
		// saved, and with one survivor its layout takes that moment's type.
		if(hasChanged){
			if(moments.size() == 0){
				NEventsFactory.getInstance().deleteEventLocal(event.id);
			}
			else{
				if(moments.size() == 1){
					event.setLayout(moments.get(0).type);
				}
				NEventsFactory.getInstance().saveEventLocal(event);
			}
		}
		
		int photoX = 0;
		
		// photoX counts landscape photos, with square ones counted as landscape, and selects the
		// second table index.
		if(moments.size()>1){
			for(NMoment moment : moments){
				if(moment.picture_width >= moment.picture_height){
					photoX++;
				}
			}
			// After sorting, the photo that is tallest relative to its width comes first and the
			// widest comes last.
			Collections.sort(moments, sortComparator);
			
			float[][] imageWH = PhotoDailyEventsFrameSize[moments.size()-2][photoX];
			fgx1.setVisibility(View.VISIBLE);
			imgV2.setVisibility(View.VISIBLE);
			
			// Two photos sit side by side unless both are landscape. Three sit side by side when
			// at most one is landscape, and otherwise they are stacked.
			switch(moments.size()){
			case 2:
				// With two photos the third slot and its divider are hidden; they are shown again
				// below only when a third photo exists.
				fgx2.setVisibility(View.GONE);
				txt3.setVisibility(View.GONE);
				imgV3.setVisibility(View.GONE);
				switch(photoX){
				case 0:
				case 1:
					orientation = ORIENTATION_H;
					break;
				case 2:
					orientation = ORIENTATION_V;
					break;
				}
				break;
			case 3:
				switch(photoX){
				case 0:
				case 1:
					orientation = ORIENTATION_H;
					break;
				case 2:
				case 3:
					orientation = ORIENTATION_V;
					break;
				}
				break;
			}
			int wT1 = 0;
			int wT2 = 0;
			int wT3 = 0;
			int hT1 = 0;
			int hT2 = 0;
			int hT3 = 0;
			int xT1 = 0;
			int xT2 = 0;
			int xT3 = 0;
			int yT1 = 0;
			int yT2 = 0;
			int yT3 = 0;
			
			ViewWidth = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(20);

			// Photos side by side: first photo on the left, the rest stacked on the right
			if(orientation == ORIENTATION_H){
				if(moments.size() == 2){
					// Widths split in the table's width ratio, and the height follows the first
					// slot's aspect. Two photos, none landscape, ViewWidth 1060: wT1 =
					// 1060*180/335 = 569, wT2 = 491 less the 2dp gap, hT1 = 569/180*240 = 758.
					wT1 = (int)(ViewWidth*imageWH[0][0]/(imageWH[0][0]+imageWH[1][0]));
					wT2 = ViewWidth - wT1 - DeviceUtils.dpToPx(2);
					hT1					= (int)(wT1/imageWH[0][0]*imageWH[0][1]);
					hT2 = hT1;
					allImgHeight				= hT1;
					xT2	= wT1 + DeviceUtils.dpToPx(2);
					
					setLayoutPosition(fgx1, wT1, 0, DeviceUtils.dpToPx(2), allImgHeight);
				}
				else{
					// For three side by side, the left photo's width follows the slot width ratio
					// and its height sets the frame height, which the right column splits in the
					// ratio of slots 1 and 2 with a 2dp gap. One landscape photo, ViewWidth 1060:
					// wT1 = 1060*195/335 = 617, hT1 = 617/195*285 = 901, hT2 = 901*175/280 = 563.
					wT1 = (int)(ViewWidth*imageWH[0][0]/(imageWH[0][0]+imageWH[1][0]));
					hT1					= (int)(wT1/imageWH[0][0]*imageWH[0][1]);
					allImgHeight				= hT1;
					hT2	 				= (int)(hT1*imageWH[1][1]/(imageWH[1][1]+imageWH[2][1]));
					
					wT2 = ViewWidth - wT1 - DeviceUtils.dpToPx(2);
					wT3 = ViewWidth - wT1 - DeviceUtils.dpToPx(2);
					hT3 = hT1 - hT2 - DeviceUtils.dpToPx(2);
					xT2 = wT1 + DeviceUtils.dpToPx(2);
					xT3 = xT2;
					yT3 = hT2 + DeviceUtils.dpToPx(2);

					setLayoutPosition(fgx1, wT1, 0, DeviceUtils.dpToPx(2), allImgHeight);
					setLayoutPosition(fgx2, xT2, hT2, wT2, DeviceUtils.dpToPx(2));
				}
			}
			// Photos stacked: first photo on top, the rest below it
			else{
				if(moments.size() == 2){
					// Two stacked photos both take the full width, and each height follows its own
					// slot's aspect. Both landscape, ViewWidth 1060: hT1 = 1060/340*255 = 795, hT2
					// = 1060/340*200 = 623.
					wT2 = ViewWidth;
					wT1 = wT2;
					hT1						= (int)(wT1/imageWH[0][0]*imageWH[0][1]);
					hT2						= (int)(wT2/imageWH[1][0]*imageWH[1][1]);
					yT2 = hT1 + DeviceUtils.dpToPx(2);
					
					allImgHeight=hT1+hT2+DeviceUtils.dpToPx(2);
					setLayoutPosition(fgx1, 0, hT1, ViewWidth, DeviceUtils.dpToPx(2));
				}
				else{
					wT1 = ViewWidth;
					hT1						= (int)(wT1/imageWH[0][0]*imageWH[0][1]);
					// The bottom row splits the full width in the ratio of slots 1 and 2, and both
					// bottom photos share the height derived from slot 1's aspect.
					wT2 						= (int)(ViewWidth*imageWH[1][0]/(imageWH[1][0]+imageWH[2][0]));
					wT3 = ViewWidth - wT2;
					hT2						= (int)(wT2/imageWH[1][0]*imageWH[1][1]);
					hT3 = hT2;
					allImgHeight=hT1+hT2+DeviceUtils.dpToPx(2);
					// With exactly two landscape photos, the sorted first one is the portrait. It
					// moves to the bottom right so that a landscape photo takes the full-width top
					// slot.
					if(photoX == 2){
						moments.add(2, moments.get(0));
						moments.remove(0);
					}
					xT2 = 0;
					xT3 = wT2;
					yT2 = hT1 + DeviceUtils.dpToPx(2);
					yT3 = yT2;
					setLayoutPosition(fgx1, 0, hT1, ViewWidth, DeviceUtils.dpToPx(2));
					// fgx1 is the horizontal divider under the top photo, and fgx2 is the vertical
					// one at the left edge of the third photo.
					setLayoutPosition(fgx2, wT2, hT1, DeviceUtils.dpToPx(2), hT2);
				}
			}
			showPhotoInView(imgV1, xT1, yT1, wT1, hT1, moments.get(0), txt1);
			showPhotoInView(imgV2, xT2, yT2, wT2, hT2, moments.get(1), txt2);
			if(moments.size() == 3){
				fgx2.setVisibility(View.VISIBLE);
				imgV3.setVisibility(View.VISIBLE);
				showPhotoInView(imgV3, xT3, yT3, wT3, hT3, moments.get(2), txt3);
			}
		}
		else if(moments.size() == 1){
			NMoment mom = moments.get(0);
			fgx1.setVisibility(View.GONE);
			fgx2.setVisibility(View.GONE);
			txt2.setVisibility(View.GONE);
			txt3.setVisibility(View.GONE);
			imgV2.setVisibility(View.GONE);
			imgV3.setVisibility(View.GONE);
			// Height scales to the full screen width, and a zero width keeps the raw height rather
			// than dividing by zero. ViewWidth takes the same full screen width for the resize
			// below.
			ViewWidth = DeviceUtils.screenWPixels;
			if (mom.picture_width > 0) {
				allImgHeight = mom.picture_height*DeviceUtils.screenWPixels/mom.picture_width;
			} else {
				allImgHeight = mom.picture_height;
			}
			showPhotoInView(imgV1, 0, 0, DeviceUtils.screenWPixels, allImgHeight, mom, txt1);
		}
		else{
			// With no moment left, the parent is hidden and given zero height.
			allImgHeight = 0;
			parentRL.setVisibility(View.GONE);
		}
		
		ViewHelper.setViewWHByRelativeLayout(parentRL, ViewWidth, allImgHeight);
		
	}
	
	private void showPhotoInView(ImageView view, int x, int y, int width, int height, NMoment moment, TextView videoTV){
		setLayoutPosition(view, x, y, width, height);
		
		if(moment.isVideo()){
			videoTV.setText(moment.getVideoTimeFormat());
			videoTV.setVisibility(View.VISIBLE);
		}
		else{
			videoTV.setVisibility(View.GONE);
		}
		
		// Picks the smallest loader width tier that exceeds the slot width, falling back to the
		// big tier. For example, a slot narrower than IMG_WIDTH_SMALL requests the small picture.
		// Local moments ignore this choice and load from their local path.
		int photoWidth = 0;
		if(width < ImageLoaderHelper.IMG_WIDTH_SMALL){
			photoWidth = ImageLoaderHelper.IMG_WIDTH_SMALL;
		}
		else if(width < ImageLoaderHelper.IMG_WIDTH_MIDDLE){
			photoWidth = ImageLoaderHelper.IMG_WIDTH_MIDDLE;
		}
		else{
			photoWidth = ImageLoaderHelper.IMG_WIDTH_BIG;
		}
		
		String path;
		if(moment.isLocal){
			path = moment.getPathFromLocalMoment();
		}
		else{
			path = moment.getPicture(photoWidth);
		}
		ImageLoaderHelper.getInstance().resizeAndRotate(path, view,
				width<=0? Integer.MIN_VALUE: width, 
				height<=0? Integer.MIN_VALUE: height, moment.orientation);
	}
	
	/**
	 * Positions a child by its top-left margins. The view's current params must be
	 * RelativeLayout.LayoutParams or the cast fails.
	 */
	private void setLayoutPosition(View view, int x, int y, int width, int height){
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)view.getLayoutParams();
		lp.leftMargin	= x;
		lp.topMargin	= y;
		lp.width					= width;
		lp.height					= height;
		view.setLayoutParams(lp);
	}
	
	/**
	 * Orders moments by height/width in descending order, so ratios 1.33 and 0.75 sort as 1.33
	 * then 0.75. Equal ratios compare as 0.
	 */
	static class SortByWH implements Comparator<NMoment>{
		@Override
		public int compare(NMoment moment1, NMoment moment2) {
			return (((float)moment1.picture_height/moment1.picture_width) == ((float)moment2.picture_height/moment2.picture_width))? 0: (((float)moment1.picture_height/moment1.picture_width)<((float)moment2.picture_height/moment2.picture_width)? 1: -1);
		}
		
	}
}
