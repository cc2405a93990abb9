package app.store;

/**
 * Marker for objects that hold ad state: ad modules, native ads and their stores.
 */
public interface Bindable {
}
