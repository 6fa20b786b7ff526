/*
 * Shows an expiry notice for a baby found by id, falling back to the current baby. Its single
 * button launches CyteTro_PolicyV2_Activity with that baby's id and the source "dlg_expire".
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.video_space.vip_detail.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.widgets.DialogForSolteFen;

import app.babies.BabyCache;

public class VipExpireDialog extends DialogForSolteFen {
	public Baby baby;

	public VipExpireDialog(Context context, long babyId) {
		super(context, 2132018524);
		baby = BabyCache.getInstance().getBaby(babyId);
		if (baby == null) {
			baby = BabyCache.getInstance().getCurrentBaby();
		}
		setSingleButton();
		setOneBtnContent(getContext().getString(2131953244));
		setOneListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CyteTro_PolicyV2_Activity.launch(context, baby.id, "dlg_expire");
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view only exists after this call, so the name text below must be filled
		// after it.
		setContentView(2131558733);
		((TextView)findViewById(R.id.content)).setText(getContext().getString(2131954224, baby.getDisplayName()));
	}
}
