package photos.cutpastephoto;

import java.util.Comparator;

/**
 * Orders file names by the number they start with (2.png before 10.png); names without a number
 * come after, in text order.
 */
public class NameComparator implements Comparator<String> {

    @Override
    public int compare(String a, String b) {
        long na = number(a), nb = number(b);
        return na != nb ? Long.compare(na, nb) : a.compareTo(b);
    }

    private static long number(String name) {
        int end = 0;
        while (end < name.length() && end < 18 && Character.isDigit(name.charAt(end))) {
            end++;
        }
        return end == 0 ? Long.MAX_VALUE : Long.parseLong(name.substring(0, end));
    }
}
