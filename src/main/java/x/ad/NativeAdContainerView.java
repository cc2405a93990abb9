/*
 * Fills a native-ad layout with a UnifiedNativeAd's assets and tracks how long the bound ad stays
 * on screen. bindAd first drops any earlier ad through unbindAd. It then registers each child slot
 * of the R.id.ad_native_view layout with the UnifiedNativeAdView, fills or hides each slot, and
 * starts a visibility timer. The timer is the shared field visibleSince. updateVisibility starts
 * it on bind while the window is visible; on unbind, or when the window hides, it adds the elapsed
 * time to the wrapper's viewedMillis. The ad is held through a WeakReference, so once the wrapper
 * is collected, timing simply does nothing.
 */
package x.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;
import app.nativead.NativeAdWrapper;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.List;

public final class NativeAdContainerView extends FrameLayout {
	/**
	 * Start time in milliseconds of the current visible period. It is 0 before any start and -1
	 * after a period is closed; only a positive value is turned into a delta.
	 */
	public long visibleSince;
	/**
	 * Weak handle to the bound wrapper; null means nothing is bound, and updateVisibility then
	 * does nothing.
	 */
	public WeakReference<NativeAdWrapper> adRef;

	public final void bindAd(NativeAdWrapper ad) {
		// Rebinding first closes the previous ad's visible period, so its view time is credited to
		// the old wrapper and not to the new one.
		if(this.adRef != null) {
			this.unbindAd();
		}

		// The reference is set even when the wrapper has no nativeAd, so the visibility timer
		// still runs for such a wrapper.
		this.adRef = new WeakReference(ad);
		UnifiedNativeAd nativeAd = ad.nativeAd;
		if(nativeAd != null) {
			if(nativeAd != null) {
				// The container must hold a child with this id; without it, binding fails with
				// UnsupportedOperationException after adRef has already been replaced.
				UnifiedNativeAdView adView = this.findViewById(R.id.ad_native_view);
				if(adView == null) {
					throw new UnsupportedOperationException();
				} else {
					TextView headlineView = adView.findViewById(R.id.ad_headline);
					adView.setHeadlineView(headlineView);
					TextView bodyView = adView.findViewById(R.id.ad_body);
					adView.setBodyView(bodyView);
					Button callToActionView = adView.findViewById(R.id.ad_call_to_action);
					adView.setCallToActionView(callToActionView);
					ImageView iconView = adView.findViewById(R.id.ad_app_icon);
					adView.setIconView(iconView);
					TextView priceView = adView.findViewById(R.id.ad_price);
					adView.setPriceView(priceView);
					RatingBar starRatingView = adView.findViewById(R.id.ad_stars);
					adView.setStarRatingView(starRatingView);
					TextView storeView = adView.findViewById(R.id.ad_store);
					adView.setStoreView(storeView);
					ImageView imageView = adView.findViewById(R.id.ad_media_2);
					adView.setImageView(imageView);
					TextView advertiserView = adView.findViewById(R.id.ad_advertiser);
					adView.setAdvertiserView(advertiserView);
					MediaView mediaView = adView.findViewById(R.id.ad_media);
					adView.setMediaView(mediaView);
					// Slots are registered even when findViewById returned null for them; the text
					// and visibility steps below only touch slots that exist.
					adView.setAdChoicesView(adView.findViewById(R.id.ad_choices));
					// A slot missing from the layout is skipped. For a missing asset, the view is
					// set to GONE, never VISIBLE. Both branches set visibility because a
					// reused container may still show the previous ad.
					if(headlineView != null) {
						headlineView.setText(nativeAd.getHeadline());
					}
					if(bodyView != null) {
						if(nativeAd.getBody() == null) {
							bodyView.setVisibility(View.GONE);
						} else {
							bodyView.setVisibility(View.VISIBLE);
							bodyView.setText(nativeAd.getBody());
						}
					}

					if(callToActionView != null) {
						if(nativeAd.getCallToAction() == null) {
							callToActionView.setVisibility(View.GONE);
						} else {
							callToActionView.setVisibility(View.VISIBLE);
							callToActionView.setText(nativeAd.getCallToAction());
						}
					}

					if(iconView != null) {
						if(nativeAd.getIcon() == null) {
							iconView.setVisibility(View.GONE);
						} else {
							NativeAd.Image icon = nativeAd.getIcon();
							// The icon was already tested non-null above but is fetched again, so
							// it is rechecked here before its drawable is used.
							Intrinsics.checkNotNullExpressionValue(icon, "nativeAd.icon");
							iconView.setImageDrawable(icon.getDrawable());
							iconView.setVisibility(View.VISIBLE);
						}
					}

					if(priceView != null) {
						if(nativeAd.getPrice() == null) {
							priceView.setVisibility(View.GONE);
						} else {
							priceView.setVisibility(View.VISIBLE);
							priceView.setText(nativeAd.getPrice());
						}
					}

					if(storeView != null) {
						if(nativeAd.getStore() == null) {
							storeView.setVisibility(View.GONE);
						} else {
							storeView.setVisibility(View.VISIBLE);
							storeView.setText(nativeAd.getStore());
						}
					}

					if(starRatingView != null) {
						if(nativeAd.getStarRating() == null) {
							starRatingView.setVisibility(View.GONE);
						} else {
							// The rating is read a second time; a null at this point throws a
							// NullPointerException through Intrinsics.
							Double starRating = nativeAd.getStarRating();
							if(starRating == null) {
								Intrinsics.throwNpe();
								throw null;
							}

							// RatingBar takes a float, so the Double is narrowed, for example 4.5
							// becomes 4.5f.
							starRatingView.setRating((float)starRating.doubleValue());
							starRatingView.setVisibility(View.VISIBLE);
						}
					}

					if(advertiserView != null) {
						if(nativeAd.getAdvertiser() == null) {
							advertiserView.setVisibility(View.GONE);
						} else {
							advertiserView.setText(nativeAd.getAdvertiser());
							advertiserView.setVisibility(View.VISIBLE);
						}
					}

					// The separate ImageView shows the first image only when the layout has no
					// MediaView. With three images, only index 0 is used. When a MediaView exists,
					// or the list is null or empty, the ImageView is hidden.
					if(mediaView == null) {
						List images = nativeAd.getImages();
						if(images != null && images.size() > 0) {
							Object firstImage = images.get(0);
							Intrinsics.checkNotNullExpressionValue(firstImage, "images[0]");
							Drawable drawable = ((NativeAd.Image)firstImage).getDrawable();
							if(imageView != null) {
								imageView.setImageDrawable(drawable);
							}

							if(imageView != null) {
								imageView.setVisibility(View.VISIBLE);
							}
						} else if(imageView != null) {
							imageView.setVisibility(View.GONE);
						}
					} else if(imageView != null) {
						imageView.setVisibility(View.GONE);
					}

					// Attaches the ad to the view last, once every registered slot holds its
					// content.
					adView.setNativeAd(nativeAd);
				}
			}
		}

		// Starts a visible period. If the window is not visible yet, nothing starts here;
		// onWindowVisibilityChanged starts it later when the window becomes visible.
		this.updateVisibility(true);
	}

	/**
	 * Closes the current visible period before dropping the reference, because updateVisibility
	 * needs adRef to find the wrapper to credit.
	 */
	public final void unbindAd() {
		this.updateVisibility(false);
		this.adRef = null;
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		boolean visible;
		// INVISIBLE or GONE counts as hidden, so the elapsed time is added and
		// showing the window again restarts the timer.
		if(visibility == View.VISIBLE) {
			visible = true;
		} else {
			visible = false;
		}

		// Visible acts like a bind-style start and hidden like an unbind-style close; adRef itself
		// is left unchanged.
		this.updateVisibility(visible);
	}

	// Adds the time the bound ad was shown to its accumulated view time.
	public final void updateVisibility(boolean isBind) {
		String message = "checkVisibilityChange() called  with: isBind = [" + isBind + ']';
		WeakReference ref = this.adRef;
		if(ref != null) {
			NativeAdWrapper ad = (NativeAdWrapper)ref.get();
			if(ad != null) {
				// Example: visibleSince 1000 and now 4500 give a delta of 3500, which is added to
				// viewedMillis. A timer starts only while the window is visible.
				if(isBind && this.getWindowVisibility() == View.VISIBLE) {
					// A repeated start while already visible overwrites visibleSince. For example,
					// a start at 1000, a restart at 3000 and a stop at 4500 credit only 1500.
					this.visibleSince = System.currentTimeMillis();
				} else if(!isBind && this.visibleSince > 0L) {
					long now = System.currentTimeMillis();
					long delta = now - this.visibleSince;
					// Reset to -1, so a second hide or unbind without a new start adds nothing.
					this.visibleSince = -1L;
					// A non-positive delta, such as one from the clock moving backward, is
					// dropped.
					if(delta > 0L) {
						ad.viewedMillis += delta;
					}
				}
			}
		}

	}

	/**
	 * The four-argument FrameLayout constructor exists only from API 21.
	 */
	@RequiresApi(api = 21)
	public NativeAdContainerView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public NativeAdContainerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The constructors only pass through to FrameLayout; the timer and the ad reference start at 0
	 * and null.
	 */
	public NativeAdContainerView(Context context) {
		super(context);
	}

	public NativeAdContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
