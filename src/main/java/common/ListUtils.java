package common;

import java.util.List;

/** List look-ups counted from the end. */
public class ListUtils {

    private ListUtils() {
    }

    /**
     * The element {@code fromEnd} places from the end: 1 is the last element, 2 the one before it.
     * Null when the list is null or too short. (The paging screens take the last item's id as the
     * next page's cursor.)
     */
    public static <T> T get(List<T> list, int fromEnd) {
        if (list == null || fromEnd < 1 || fromEnd > list.size()) {
            return null;
        }
        return list.get(list.size() - fromEnd);
    }
}
