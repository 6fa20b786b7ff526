/*
 * Orders contacts by their index letter, putting "@" before every other letter and "#" after it.
 */
package contacts;

import java.util.Comparator;

public class ContactNameComparator implements Comparator {

    public int compareByName(Contact contact1, Contact contact2) {
        if (contact1.letter.equals(contact2.letter)) {
        	return 0;
        } else if (contact1.letter.equals("@")|| contact2.letter.equals("#")) {
        	return -1;
        } else if (contact1.letter.equals("#")|| contact2.letter.equals("@")) {
        	return 1;
        } else {
        	return contact1.letter.compareTo(contact2.letter);
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments must be Contact instances, or the cast throws ClassCastException.
        return compareByName((Contact)lhs, (Contact)rhs);
    }

}
