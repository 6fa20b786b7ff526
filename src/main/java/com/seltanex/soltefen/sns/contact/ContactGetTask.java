/*
 * Reads the device's contacts on a background thread and turns each phone or email row into a
 * ContactInfo. The constructor flag picks which ContactsContract table is queried. GetLocalContact
 * walks the cursor, runs phone numbers through GetNumber, and skips empty or already-seen values
 * via IsContain. Surviving rows go into contactList, which serves as both the duplicate check and
 * the returned result.
 */
package com.seltanex.soltefen.sns.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.models.ContactInfo;

import java.util.ArrayList;

import velvenor.freedom.os.executor.AsyncTaskCust;

public class ContactGetTask extends AsyncTaskCust<String, ArrayList<ContactInfo>> {
	private ArrayList<ContactInfo> contactList = new ArrayList<ContactInfo>();
    private Context mContext;
	/**
	 * True queries email rows and false queries phone rows; JUST_EMAIL and JUST_PHONE name the two
	 * values.
	 */
	private boolean emailOrPhone;
    public static final boolean JUST_PHONE = false;
    public static final boolean JUST_EMAIL = true;

	public ContactGetTask(Context context, boolean emailOrPhone) {
		this.mContext = context;
		this.emailOrPhone = emailOrPhone;
	}

    @Override
    public void onPostExecute(ArrayList<ContactInfo> contactInfos) {

	}

    @Override
    public ArrayList<ContactInfo> doInBackground(String... params) {
        // The params are never read, and if any exception ends the scan, the entries gathered
        // before it are still returned.
        try{
            GetLocalContact();
        }catch(Exception ex){
        }
		return contactList;
	}

	private void GetLocalContact() {
		ContentResolver cr = mContext.getContentResolver();
		Cursor cur;
		// When Global.isEnglish() is true, rows are sorted by the alternative key, otherwise by
		// the primary one, and the provider applies the order in the query.
		String sortKey = Global.isEnglish() ? ContactsContract.CommonDataKinds.Phone.SORT_KEY_ALTERNATIVE : ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY;
		if (emailOrPhone) {
			cur =
					cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
							null, null,
							new String[] { },
                            sortKey);

		} else {
			cur =
					cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
							null,
							new String[] { },
                            sortKey);

		}

		while (cur.moveToNext()) {
			String contactName;
			String contactNumber;
			String type;
			long photoId;
			if (emailOrPhone) {
				contactName =
						cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME));
				contactNumber =
						cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
				type =
						cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
				// The photo field receives the contact's id, read through the Phone constant,
				// rather than a photo id.
				photoId = cur.getLong(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
			} else {
				contactName =
						cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				type =
						cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
				// Phone numbers are cut down to digits first, so "138-0000 1111" and "13800001111"
				// count as one entry, while email addresses are compared exactly as stored.
				contactNumber =
						GetNumber(cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
				photoId = cur.getLong(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
			}
			// skip empty entries and duplicates
			if (TextUtils.isEmpty(contactNumber) || IsContain(contactNumber))
				continue;
            ContactInfo person = new ContactInfo();
			person.setContactName(contactName);
			person.setType(type);
			person.setUserNumber(contactNumber);
			person.setPhoto(photoId);
			contactList.add(person);
		}
		try{
			cur.close();

		}catch(Exception ex){
		}
	}
	
	/**
	 * Linear scan with exact string equality, so the first row for a value is kept and later ones
	 * are dropped.
	 */
	private boolean IsContain(String number) {

		for (int i=0;i<contactList.size();i++) {
            ContactInfo person = contactList.get(i);

			if (number.equals(person.getUserNumber()))
				return true;
		}
		return false;

	}

	/**
	 * For example, "+86 138-0000-1111" becomes "8613800001111" and then "13800001111", while a
	 * null input gives an empty string that the caller skips.
	 */
	public static String GetNumber(String str) {

		String tmp = "";
		if (str != null) {
			str = str.replaceAll("[^0-9]", "");
			tmp = str;
			// drop the China country code prefix
			if(tmp.startsWith("86")){
				tmp = tmp.substring(2);
			}
		}

		return tmp;

	}

}
