package com.seltanex.soltefen.models;

/**
 * A person from the phone's address book: name, phone number, the kind of number (the contacts
 * provider's type) and the contact id its photo is looked up by.
 */
public class ContactInfo {
    public String contactName;
    private String userNumber;
    private String type;
    private long photo;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }


    public void setType(String type) {
        this.type = type;
    }

    /** The contact id the photo belongs to. */
    public long getPhoto() {
        return photo;
    }

    public void setPhoto(long photo) {
        this.photo = photo;
    }
}
