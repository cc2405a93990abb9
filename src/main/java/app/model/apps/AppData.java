/*
 * Plain mutable holder for an app's title, icon, label, package, selection flag and priority.
 */
package app.model.apps;

import android.graphics.drawable.Drawable;

public class AppData {
    public CharSequence title;
    public Drawable icon;
    public String label;
    public String packageName;
    public boolean selected;
    public int priority;
}
