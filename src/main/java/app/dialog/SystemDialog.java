/*
 * Shows a server-defined system dialog whose data arrives as an EventBus sticky event. show posts
 * the bean, and onViewInflated takes and removes it, then builds one of two looks. A non-empty
 * background gives an image layout sized from 330 dp, with the card hidden. Otherwise the card
 * layout is sized from 270 dp, with optional title, content and close icon. Back is swallowed and
 * outside taps are ignored, so only the dialog's own controls or a HideSystemDialogEvent close it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.models.event.HideSystemDialogEvent;
import com.seltanex.soltefen.repository.server.model.THSystemDialogBean;

import app.support.BaseDialogFragment;

import app.imageloader.ImageLoader2;

import app.imageload.ImageLoadCallback;

import analytics.EventTracker;

import prefs.PreferenceStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemDialog extends BaseDialogFragment implements View.OnClickListener {
	public ImageView imageView;
	public TextView actionButton;
	public TextView titleView;
	public TextView contentView;
	public THSystemDialogBean dialogBean;
	public ViewGroup contentContainer;
	public CardView cardView;
	public ViewGroup topContainer;
	public ImageView backgroundImage;
	public ImageView buttonBackgroundImage;

	public SystemDialog() {
		super();
	}

	public static void show(THSystemDialogBean data, FragmentManager fm) {
		SystemDialog dialog = new SystemDialog();
		// With null data nothing is posted. The dialog may then read a sticky bean left by an
		// earlier post, or find none and dismiss itself.
		if (data != null) {
			EventBus.getDefault().postSticky(data);
		}
		dialog.showDialog(fm);
	}

	@Override
	public int getLayoutId() {
		return 2131559353;
	}

	@Override
	public void onViewInflated(View view) {
		super.onViewInflated(view);
		// This registration is paired with the unregister in onDestroyView.
		EventBus.getDefault().register(this);

		topContainer = view.findViewById(R.id.topContainer);
		contentContainer = view.findViewById(R.id.contentContainer);
		backgroundImage = view.findViewById(R.id.background);
		imageView = view.findViewById(R.id.imageview);
		titleView = view.findViewById(R.id.title);
		contentView = view.findViewById(R.id.content);
		buttonBackgroundImage = view.findViewById(R.id.button_background_image);
		cardView = view.findViewById(R.id.cardView);
		actionButton = (TextView) view.findViewById(R.id.action_button);
		actionButton.setOnClickListener(this);

		dialogBean = (THSystemDialogBean) EventBus.getDefault().getStickyEvent(THSystemDialogBean.class);
		if (dialogBean == null) {
			try {
				dismiss();
			} catch (Throwable ignore) {
			}
			return;
		}
		// Removing the sticky event means each posted bean is shown once; a later dialog without a
		// new post finds nothing.
		EventBus.getDefault().removeStickyEvent(THSystemDialogBean.class);

		dialogBean.showed = true;
		titleView.setText(dialogBean.title);
		contentView.setText(dialogBean.content);
		if (!TextUtils.isEmpty(dialogBean.image)) {
			imageView.setImageBitmap(null);
			ImageLoader2.getInstance().display(dialogBean.image, imageView);
		}
		imageView.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(dialogBean.button)) {
			view.findViewById(R.id.divider).setVisibility(View.GONE);
			actionButton.setVisibility(View.GONE);
		} else {
			actionButton.setText(dialogBean.button);
		}
		// A positive value is used as a color resource id and resolved through getResources. By
		// contrast, button_color below is parsed as a color string.
		if (dialogBean.button_txt_color > 0) {
			actionButton.setTextColor(getContext().getResources().getColor(dialogBean.button_txt_color));
		}
		setSize(DensityUtils.dpToPx(270), null);
		setCancelable(false);

		Dialog d = getDialog();
		if (d != null) {
			d.setCancelable(false);
			d.setCanceledOnTouchOutside(false);
			// Returning true for KEYCODE_BACK consumes both the down and up events, so back never
			// closes the dialog.
			d.setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
		}

		// Only non-continuous dialogs store their id under SYSTEM_DIALOG_READED_ID; continuous
		// ones leave the stored value as it is.
		if (!dialogBean.continuous) {
			PreferenceStore.getInstance().putLong("SYSTEM_DIALOG_READED_ID", dialogBean.id);
		}
		if (!TextUtils.isEmpty(dialogBean.background)) {
			// In this mode, the background and its button image share onClick with the action
			// button.
			backgroundImage.setOnClickListener(this);
			buttonBackgroundImage.setOnClickListener(this);
			ImageLoader2.getInstance().displayFixedHeight(dialogBean.background, backgroundImage, DensityUtils.dpToPx(330), new ImageLoadCallback() {
				@Override
				public void OnImageLoaderFail(String uri, int errorId) {
				}

				@Override
				public void OnImageLoaderSuccess(String uri, Bitmap bitmap) {
					// The close control is revealed only after the image loads successfully, so a
					// failed load leaves it in its layout state.
					if (dialogBean.closed) {
						(view.findViewById(R.id.font)).setVisibility(View.VISIBLE);
					}
				}
			});
			setSize(DensityUtils.dpToPx(330), null);
			contentContainer.setVisibility(View.VISIBLE);
			cardView.setVisibility(View.GONE);

			if (!TextUtils.isEmpty(dialogBean.button_background)) {
				ImageLoader2.getInstance().displayFixedWidth(dialogBean.button_background, buttonBackgroundImage, DensityUtils.dpToPx(36), null);
			} else {
				buttonBackgroundImage.setVisibility(View.GONE);
			}
			if (!dialogBean.closed) {
				(view.findViewById(R.id.font)).setVisibility(View.GONE);
			} else {
				(view.findViewById(R.id.font)).setOnClickListener(v -> onCloseClick(v));
			}
		} else {
			if (dialogBean.width > 0 && dialogBean.height > 0) {
				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				// Scales the image height to the 270 dp width by the bean's aspect ratio. Example:
				// width 750, height 1000 and dpToPx(270) = 810 give 1000 / 750 * 810 = 1080.
				params.height = (int) ((float) dialogBean.height / dialogBean.width * DensityUtils.dpToPx(270));
				imageView.setLayoutParams(params);
			}
			if (TextUtils.isEmpty(dialogBean.title)) {
				titleView.setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(dialogBean.content)) {
				contentView.setVisibility(View.GONE);
			}
			ImageView closeIcon = view.findViewById(R.id.closeIcon);
			closeIcon.setOnClickListener(v -> onCloseIconClick(v));
			if (dialogBean.closed) {
				closeIcon.setVisibility(View.VISIBLE);
			} else {
				closeIcon.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(dialogBean.button_color)) {
				actionButton.setTextColor(Color.parseColor(dialogBean.button_color));
			}
		}
	}

	public static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	@Override
	public boolean isDimEnabled() {
		return false;
	}

	public final void onCloseIconClick(View v) {
		dismiss();
	}

	@Override
	public void onClick(View v) {
		// With a path, the URL opens and the dialog stays unless disappear is set. Without a bean
		// or path, the click just dismisses.
		if (dialogBean != null && !TextUtils.isEmpty(dialogBean.path)) {
			if (dialogBean.path.endsWith("insurance")) {
				EventTracker.trackEventWithSource(null, "letter_insurance_webpage", "from", "dialog");
			}
			UriIntentFactory.openUrl(SolteFenApplication.getInstance2(), dialogBean.path, "main_webview");
			if (dialogBean.disappear) {
				dismiss();
			}
		} else {
			dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(HideSystemDialogEvent bean) {
		// dismissAllowingStateLoss still works after the host's state is saved, where dismiss
		// would throw.
		dismissAllowingStateLoss();
	}

	private void onCloseClick(View view) {
		dismiss();
	}
}
