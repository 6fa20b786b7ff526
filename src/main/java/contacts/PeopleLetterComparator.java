package contacts;

import com.seltanex.soltefen.models.PeopleSelectModel;

import java.util.Comparator;

/**
 * Orders "@" before everything and "#" after everything; other letters compare as plain strings.
 */
public class PeopleLetterComparator implements Comparator {

    public int compareByLetter(PeopleSelectModel p1, PeopleSelectModel p2) {
        // Equal letters tie; otherwise "@" on the left or "#" on the right wins first, so either
        // marker decides before letters are compared.
        if (p1.letter.equals(p2.letter)) {
            return 0;
        } else if (p1.letter.equals("@") || p2.letter.equals("#")) {
            return -1;
        } else if (p1.letter.equals("#") || p2.letter.equals("@")) {
            return 1;
        } else {
            return p1.letter.compareTo(p2.letter);
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByLetter((PeopleSelectModel) lhs, (PeopleSelectModel) rhs);
    }

}
