/*
 * Reads the device's contacts on a background task and builds a list of ContactInfo entries.
 * Depending on emailMode, the entries come from email addresses or from phone numbers. Phone
 * numbers are reduced to digits, and entries with empty or already-seen values are dropped. Rows
 * are sorted by the provider's sort key, using the alternate key under an English locale. The same
 * list instance accumulates across calls and is returned to the caller.
 */
package sns;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.ContactInfo;

import java.util.ArrayList;

import velvenor.freedom.os.executor.AsyncTaskCust;

public abstract class ContactLoader extends AsyncTaskCust {

    public final ArrayList contacts = new ArrayList();
    public final boolean emailMode;

    public final Context context;

    public static String normalizePhone(String original) {
        String phone = "";
        if (original != null) {
            // Keeps digits only and drops a leading 86, so "+86 10-1234" becomes "86101234" and
            // then "101234"; null becomes an empty string.
            phone = original.replaceAll("[^0-9]", "");
            if (phone.startsWith("86")) {
                phone = phone.substring(2);
            }
        }
        return phone;
    }

    public ContactLoader(Context context, boolean emailMode) {
        this.context = context;
        this.emailMode = emailMode;
    }

    @Override
    public Object doInBackground(Object[] params) {
        // The params are cast to String[] and passed on, though loadContacts does not read them.
        return loadContacts((String[]) params);
    }

    public ArrayList loadContacts(String... params) {
        try {
            // Any failure keeps whatever was collected before it, and the list is returned either
            // way.
            queryContacts();
        } catch (Exception ignored) {
        }

        return this.contacts;
    }

    public final void queryContacts() {
        ContentResolver resolver = context.getContentResolver();
        String orderby = Global.isEnglishLocale() ? "sort_key_alt" : "sort_key";
        Cursor cursor;
        // Following ContactsContract, email rows hold the address in data1 and its type in data2,
        // and phone rows hold the number in data1.
        if (emailMode) {
            cursor = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, null, new String[]{}, orderby);
        } else {
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, new String[]{}, orderby);
        }

        while (cursor.moveToNext()) {
            String name;
            String number;
            String type;
            long pid;
            if (emailMode) {
                name = cursor.getString(cursor.getColumnIndex("display_name"));
                number = cursor.getString(cursor.getColumnIndex("data1"));
                type = cursor.getString(cursor.getColumnIndex("data2"));
                pid = cursor.getLong(cursor.getColumnIndex("contact_id"));
            } else {
                name = cursor.getString(cursor.getColumnIndex("display_name"));
                type = cursor.getString(cursor.getColumnIndex("data2"));
                number = normalizePhone(cursor.getString(cursor.getColumnIndex("data1")));
                pid = cursor.getLong(cursor.getColumnIndex("contact_id"));
            }

            // Duplicates are checked against every entry already in the list, including entries
            // from earlier calls. Emails are compared exactly as stored.
            if (!TextUtils.isEmpty(number)) {
                if (!containsNumber(number)) {
                    ContactInfo contactInfo = new ContactInfo();
                    contactInfo.setContactName(name);
                    contactInfo.setType(type);
                    contactInfo.setUserNumber(number);
                    // The contact id is what gets stored as the photo reference.
                    contactInfo.setPhoto(pid);
                    this.contacts.add(contactInfo);
                }
            }
        }
        try {
            cursor.close();
        } catch (Exception ignored) {
        }
    }

    public boolean containsNumber(String number) {
        // Linear scan, so loading n contacts costs on the order of n squared comparisons.
        for (int i = 0; i < contacts.size(); ++i) {
            if (number.equals(((ContactInfo) contacts.get(i)).getUserNumber())) {
                return true;
            }
        }
        return false;
    }
}
