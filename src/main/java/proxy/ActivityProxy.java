/*
 * Shows a stored native ad next to a promo card, or finishes at once when either one is missing.
 * The ad comes out of TimedValueCache by the key in the intent, and the card is read as a
 * parcelable. Both are then bound into the layout, and the close button is wired to finish.
 */
package proxy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

import app.base.TimedValueCache;
import app.interstitial.PromoCard;
import app.nativead.NativeAdWrapper;
import app.ui.lifecycle.ActivityHost;
import app.ui.lifecycle.BasePresenter;

/**
 * Presenter of x.TheActivity: shows the native ad the home screen stored in TimedValueCache
 * together with the app's PromoCard, and closes on its close button.
 */
public final class ActivityProxy extends BasePresenter {

    public ActivityProxy(ActivityHost component) {
        super(component);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The ad travels as a TimedValueCache key; once the value expired there is nothing to show.
        String key = getIntent().getStringExtra("k34734792496");
        // removeValue takes the ad out, so a second start with the same key finds nothing and
        // finishes.
        NativeAdWrapper nativeAd = key != null ? TimedValueCache.<NativeAdWrapper>removeValue(key) : null;
        // Set before getParcelableExtra so the extras can rebuild PromoCard objects.
        getIntent().setExtrasClassLoader(PromoCard.class.getClassLoader());
        PromoCard card = getIntent().getParcelableExtra("k34734792497");
        if (nativeAd == null || card == null) {
            component.finishSelf();
            return;
        }

        component.setContentView(R.layout.activity_ad_proxy);
        TextView title = findView(R.id.promo_title);
        title.setText(card.title);
        TextView subtitle = findView(R.id.promo_subtitle);
        subtitle.setText(card.subtitle);
        ImageView icon = findView(R.id.promo_icon);
        icon.setImageBitmap(card.icon);
        nativeAd.bindView(findView(R.id.ad_container));

        findView(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                component.finishSelf();
            }
        });
    }
}
