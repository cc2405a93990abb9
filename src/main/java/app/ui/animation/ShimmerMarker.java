/*
 * Empty marker interface that declares no methods.
 */
package app.ui.animation;

public interface ShimmerMarker {
}
