/*
 * Keeps an uploaded flag for each baby in the preference store, under a key built from the baby
 * id, and reads it as false when never set; the current-member variants take the id from the
 * family member cache.
 */
package com.seltanex.soltefen.helper;

import app.babies.FamilyMemberCache;
import com.seltanex.soltefen.models.IMember;
import prefs.PreferenceStore;

/**
 * 用于标记小孩是否上传过
 */
public final class BabyUploadStatus {

	public static final BabyUploadStatus INSTANCE = new BabyUploadStatus();

	public static boolean isCurrentBabyUploaded() {
		IMember macro = FamilyMemberCache.getInstance().getCurrentMember();
		// With no current member, nothing is read and false is returned; setCurrentBabyUploaded
		// likewise returns without writing.
		if (macro == null) {
			return false;
		}
		return isBabyUploaded(macro.getBabyId());
	}

	public static boolean isBabyUploaded(long babyId) {
		return PreferenceStore.getInstance().getBoolean("KEY_UPLOADED_" + babyId, false);
	}

	public static void setCurrentBabyUploaded(boolean uploaded) {
		IMember macro = FamilyMemberCache.getInstance().getCurrentMember();
		if (macro == null) {
			return;
		}
		setBabyUploaded(macro.getBabyId(), uploaded);
	}

	public static void setBabyUploaded(long babyId, boolean uploaded) {
		PreferenceStore.getInstance().putBoolean("KEY_UPLOADED_" + babyId, uploaded);
	}
}
