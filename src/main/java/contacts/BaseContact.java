/*
 * Holds a contact's name, phone and pinyin, and derives a digits-only phone string whenever a
 * phone is given.
 */
package contacts;

public abstract class BaseContact {

	public String name;
	public String phone;
	public String digits;
	public String pinyin;



	public BaseContact(String name, String phone, String pinyin) {
		this.name = name;
		this.phone = phone;
		this.pinyin = pinyin;

		if(this.phone != null)
			this.digits = phone.replaceAll("\\-|\\s", "");
	}



}
