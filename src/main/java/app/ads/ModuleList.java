/*
 * Builds the ordered list of module initializers, AdMobInitializer first and then NoOpInitializer.
 * Each instance gets a fresh list; version is a shared static that stays 0 unless assigned.
 */
package app.ads;

import android.support.annotation.NonNull;

import app.ads.admob.AdMobInitializer;
import app.ads.noop.NoOpInitializer;

import java.util.ArrayList;
import java.util.List;

public class ModuleList {

    public static int version;

    @NonNull
    public List<ModuleInitializer> modules = new ArrayList<>();

    public ModuleList() {
        // add modules one by one
        modules.add(new AdMobInitializer());
        modules.add(new NoOpInitializer());
    }
}
