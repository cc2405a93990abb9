package app.store;

/**
 * Marker for the parts that travel with a native ad: its cache, loaders and observed values.
 */
public interface NativeAdExtension {
}
