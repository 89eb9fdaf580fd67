package grouping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders the school list, which the server sends as a map from initial letter to the schools
 * under it. The values are kept exactly as given (the picker reads them back as JSON text).
 */
public class SchoolGroupUtils {

    /**
     * With sortByLetter, the groups come back in letter order A to Z, and groups whose key is not
     * a letter (such as "#") after them; otherwise in the map's own order. Null gives null.
     */
    public static <V> Map<String, V> group(Map<String, V> schoolMap, boolean sortByLetter) {
        if (schoolMap == null) {
            return null;
        }
        List<String> keys = new ArrayList<>(schoolMap.keySet());
        if (sortByLetter) {
            Collections.sort(keys, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    boolean letterA = isLetter(a);
                    boolean letterB = isLetter(b);
                    if (letterA != letterB) {
                        return letterA ? -1 : 1;
                    }
                    return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
                }
            });
        }
        Map<String, V> grouped = new LinkedHashMap<>();
        for (String key : keys) {
            grouped.put(key, schoolMap.get(key));
        }
        return grouped;
    }

    private static boolean isLetter(String key) {
        if (key == null || key.length() == 0) {
            return false;
        }
        char c = Character.toUpperCase(key.charAt(0));
        return c >= 'A' && c <= 'Z';
    }
}
