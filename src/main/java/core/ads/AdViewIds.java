package core.ads;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

/**
 * The app's view ids, under the names their callers use.
 */
public final class AdViewIds {
	public static final int ad_native_view = R.id.ad_native_view;
	public static final int ad_headline = R.id.ad_headline;
	public static final int ad_body = R.id.ad_body;
	public static final int ad_call_to_action = R.id.ad_call_to_action;
	public static final int ad_app_icon = R.id.ad_app_icon;
	public static final int ad_price = R.id.ad_price;
	public static final int ad_stars = R.id.ad_stars;
	public static final int ad_store = R.id.ad_store;
	public static final int ad_media_2 = R.id.ad_media_2;
	public static final int ad_advertiser = R.id.ad_advertiser;
	public static final int ad_media = R.id.ad_media;
	public static final int ad_choices = R.id.ad_choices;
}
