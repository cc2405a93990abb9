package app.ads;

/**
 * Listener an interstitial adapter reports to; InterstitialModule.AdapterCallback carries the
 * module callback in it.
 */
public class AdEventListener {
}
