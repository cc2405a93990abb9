// Stand-in for the Once library: counts how often each tag was marked done, persisted in SharedPreferences.
package jonathanfinerty.once;

public class Once {
    public static long lastAppUpdatedTime;
    public static PersistedMap tagLastSeenMap;
    public static PersistedSet toDoSet;

    public static boolean beenDone(String tag) {
        return beenDone(tag, Amount.moreThan(0));
    }

    public static boolean beenDone(String tag, CountChecker checker) {
        return checker.check(tagLastSeenMap.get(tag).size());
    }

    public static void markDone(String tag) {
        // Real Once also clears the tag from the to-do set.
        tagLastSeenMap.put(tag, System.currentTimeMillis());
    }
}
