/*
 * Receiver type for native ad load results; it declares no methods.
 */
package app.nativead;

public interface NativeAdListener {

}
