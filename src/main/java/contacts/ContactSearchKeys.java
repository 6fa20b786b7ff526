/*
 * Holds extra search strings for a contact, each starting empty rather than null, which the
 * keyword search relies on when it lowercases them.
 */
package contacts;

public class ContactSearchKeys {
	
	public String pinyinFull;
	public String pinyinInitials;
	public String alias;

	public ContactSearchKeys() {
		this.pinyinFull = "";
		this.pinyinInitials = "";
		this.alias = "";
	}

}
