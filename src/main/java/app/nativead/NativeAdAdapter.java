/*
 * Marks native ad loaders as NativeAdExtension types.
 */
package app.nativead;

import app.store.NativeAdExtension;

public interface NativeAdAdapter extends NativeAdExtension {
}
