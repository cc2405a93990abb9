// Stand-in for the AdMob mediation adapter class, the key of an AdRequest's AdMob network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
