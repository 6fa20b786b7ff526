package com.seltanex.soltefen.widgets;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.seltanex.soltefen.R;

import app.imageloader.ImageLoader2;

/**
 * An image view that can paint a white filled circle behind its image. It loads avatars through
 * ImageLoader2, either from a path or from a contact URI, and shows a placeholder when there is
 * nothing to load.
 */
public class ImagePlus extends AppCompatImageView {
	public boolean circular = false;
	public Paint paint;

	public ImagePlus(Context context) {
		this(context, null);
	}

	public ImagePlus(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		try {
			if (circular) {
				// The paint is created on the first circular draw and reused afterwards.
				if (paint == null) {
					paint = new Paint();
					paint.setDither(true);
					paint.setAntiAlias(true);
					paint.setColor(Color.WHITE);
				}
				// The circle is centred on the canvas, and its radius is half the canvas width
				// whatever the height.
				canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2,
						canvas.getWidth() / 2, paint);
			}
			// Any exception thrown while drawing is caught, and the frame stays as drawn up to
			// that point.
			super.onDraw(canvas);
		} catch (Exception e) {
		}
	}

	/**
	 * set avatar
	 * 
	 */
	public void setImageDrawableAvatar(String s, int placeHolder) {
		setImageDrawableAvatar(null, s, placeHolder);
	}

	public void setImageDrawableAvatar(String url, String pPath, int placeHolder) {
		// A null or empty path skips loading and shows the placeholder resource directly.
		if (!TextUtils.isEmpty(pPath)) {
			ImageLoader2.getInstance().displayWithPlaceholderId(pPath, this, placeHolder);
		} else {
			setImageResource(placeHolder);
		}

	}
	public void setImageDrawableAvatar(long contact_id){
		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact_id);
		if(uri!=null){
			ImageLoader2.getInstance().displayWithPlaceholderId(uri.toString(),
					ImagePlus.this, R.drawable.portrait_360);
		}
	}
}
