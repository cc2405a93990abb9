// Stand-in for the Once library's PersistedMap: each tag's times seen, kept in SharedPreferences.
package jonathanfinerty.once;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class PersistedMap {
    public final SharedPreferences preferences;

    public PersistedMap(Context context, String name) {
        preferences = context.getSharedPreferences("PersistedMap" + name, Context.MODE_PRIVATE);
    }

    /** The times the tag was seen, oldest first. */
    public synchronized List<Long> get(String tag) {
        List<Long> times = new ArrayList<>();
        for (String time : preferences.getString(tag, "").split(",")) {
            if (!time.isEmpty()) times.add(Long.parseLong(time));
        }
        return times;
    }

    public synchronized void put(String tag, long timeSeen) {
        String times = preferences.getString(tag, "");
        preferences.edit().putString(tag, times.isEmpty() ? String.valueOf(timeSeen) : times + "," + timeSeen).apply();
    }
}
