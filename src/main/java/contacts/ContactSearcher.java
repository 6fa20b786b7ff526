/*
 * Finds the index letter for a name, and filters contacts or people-select models by a typed
 * keyword. Both search methods look at the keyword's first character. A leading digit (or, for
 * contacts, a plus or slash) makes it a number-style query, and anything else makes it a text
 * query. Results keep the input list's order and never hold the same entry twice.
 */
package contacts;

import android.text.TextUtils;

import com.seltanex.soltefen.models.PeopleSelectModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ContactSearcher {

    /**
     * 获取姓名首字母
     */
    public String getLetterIndex(String name) {

        // A null or blank name gets null instead of a letter.
        if (name == null || "".equals(name.trim())) {
            return null;
        }

        // Takes the first non-blank character, uppercased, so " anna" gives "A".
        String name_leve1_letter = name.trim().substring(0, 1).toUpperCase(Locale.CHINESE);

        // Only plain A to Z pass, so digits, symbols and Chinese characters all map to "#".
        if (name_leve1_letter.matches("[A-Z]")) {
            // Not numbers
            return name_leve1_letter.toUpperCase(Locale.CHINESE);
        } else {

            // return "#"
            return "#";
        }
    }



	/**
	 * The keyword must be non-null, since matches is called on it, and every list element must be
	 * a Contact.
	 */
	public List searchContactsByKeyword(final String keyword, List contactList) {
		List searchResults = new ArrayList();

		// Phone numbers
		if (keyword.matches("^([0-9]|[/+]).*")) {
			// The query is cleaned the same way as stored digits, so "138 00" matches
			// "13800001111".
			String digits = keyword.replaceAll("\\-|\\s", "");

			for (Object o : contactList) {
				BaseContact contact = (Contact) o;
				// In this branch, contacts without a name or a phone are skipped.
				if(contact.name != null && contact.digits != null) {
					// Matches the cleaned digits inside the phone, or the raw keyword inside the
					// name.
					if ((contact.digits.contains(digits) || contact.name.contains(keyword)) && !searchResults.contains(contact)) {
						searchResults.add(contact);
					}
				}
			}

		}
		// letters or others
		else {
			Iterator contacts = contactList.iterator();
			while (contacts.hasNext()) {
				Contact contact = (Contact)contacts.next();

				// Needs both phone and name, and matches without regard to case. The pinyin has
				// its spaces removed first, so "zhang san" matches the keyword "zhangsan".
				if (contact.phone != null&&contact.name!=null
						&& (contact.name.toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE)) || contact.pinyin.toLowerCase(Locale.CHINESE).replace(" ", "").contains(keyword.toLowerCase(Locale.CHINESE)) || contact.searchKeys.pinyinFull.toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE)) || contact.searchKeys.pinyinInitials.toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE)))
						&& !searchResults.contains(contact)) {
					searchResults.add(contact);
				}

			}
		}

		return searchResults;
	}

	/**
	 * contactList must hold PeopleSelectModel items; the unchecked assignments below fail only
	 * when an element is read.
	 */
	public List searchModelsByKeyword(final String keyword, List contactList) {
		List searchResults = new ArrayList();

		// Phone numbers
		if (keyword.matches("^([0-9]).*")) {
			List<PeopleSelectModel> models = contactList;
			for(PeopleSelectModel model : models) {
				if(!TextUtils.isEmpty(model.getEmail()) && model.getEmail().contains(keyword) && !searchResults.contains(model)) {
					searchResults.add(model);
				}
			}
		}
		// letters or others
		else {
			List<PeopleSelectModel> models = contactList;
			for(PeopleSelectModel model : models) {
				// Matches the name or the model's letter field, both lowercased, with spaces
				// removed from the letter.
				if (!TextUtils.isEmpty(model.getName()) && (model.getName().toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE)) || model.letter.toLowerCase(Locale.CHINESE).replace(" ", "").contains(keyword.toLowerCase(Locale.CHINESE)))
						&& !searchResults.contains(model)) {
					searchResults.add(model);
				}

			}
		}

		return searchResults;
	}
}
