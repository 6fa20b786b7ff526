/*
 * Adds an index letter and an initially empty set of search keys to the base contact.
 */
package contacts;

public class Contact extends BaseContact {

	/**
	 * Left null here, but the comparator calls equals on it, so it must be set before sorting.
	 */
	public String letter;
	public ContactSearchKeys searchKeys;

	public Contact(String name, String phone, String pinyin) {
		super(name, phone, pinyin);

		searchKeys = new ContactSearchKeys();
	}
}
