// Stand-in for the Once library's PersistedSet: a set of tags kept in SharedPreferences.
package jonathanfinerty.once;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class PersistedSet {
    public final SharedPreferences preferences;
    public final Set<String> set;

    public PersistedSet(Context context, String name) {
        preferences = context.getSharedPreferences("PersistedSet" + name, Context.MODE_PRIVATE);
        set = new HashSet<>(preferences.getStringSet(name, new HashSet<>()));
    }
}
