/*
 * Shows a button-less dialog with a transparent theme that holds a Facebook LikeView, pointed at
 * the page address from the facebook_like_page_url string resource.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.os.Bundle;

import com.facebook.share.widget.LikeView;
import com.seltanex.soltefen.R;

public class DialogFacebookLike extends DialogForSolteFen
{
	public DialogFacebookLike(Context context)
	{
		super(context, R.style.theme_dialog_transparent2);
		this.setNoButton();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, or the lookup returns null and the next call
		// fails.
		setContentView(R.layout.dialog_facebook_like);
		
		LikeView likeView = (LikeView) findViewById(R.id.like_view);
		likeView.setObjectIdAndType(getContext().getResources().getString(R.string.facebook_like_page_url), LikeView.ObjectType.UNKNOWN);
	}
	
}
