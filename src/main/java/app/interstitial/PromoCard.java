/*
 * Holds a title, subtitle, icon and display duration for a promotional card and passes them
 * between components as a Parcelable. setContent renders the given drawable into a square bitmap
 * that travels with the parcel, and uses a clock drawable when none is given.
 */
package app.interstitial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

public class PromoCard implements Parcelable {

    public String title;
    public String subtitle;
    @DrawableRes
    public int iconRes;
    public Bitmap icon;
    public long durationMillis;

    public PromoCard() {
        // Defaults to 5 * 1000 = 5000 ms.
        durationMillis = 5 * 1000;
    }

    public void setContent(Context context, String title, String subtitle, Drawable drawable) {
        this.title = title;
        this.subtitle = subtitle;
        if (drawable == null ) {
            drawable = context.getDrawable(R.drawable.ic_clock);
        }
        // Converts 52 dp to pixels with rounding. Density 2.0 gives 104.5, truncated to 104;
        // density 1.5 gives 78.5, truncated to 78.
        int dp = (int) (52 * context.getResources().getDisplayMetrics().density + 0.5f);
        Bitmap bitmap = Bitmap.createBitmap(dp, dp, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Mutating first keeps the setBounds change from affecting other users of the drawable's
        // shared state.
        drawable = drawable.mutate();
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        this.icon = bitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here must match the order the Parcel constructor reads, or values land
        // in the wrong fields.
        parcel.writeString(title);
        parcel.writeString(subtitle);
        parcel.writeInt(iconRes);
        parcel.writeParcelable(icon, i);
        parcel.writeLong(durationMillis);
    }

    public PromoCard(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        iconRes = in.readInt();
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        durationMillis = in.readLong();
    }

    public static final Creator<PromoCard> CREATOR = new Creator() {

        @Override
        public PromoCard createFromParcel(Parcel parcel) {
            return new PromoCard(parcel);
        }

        @Override
        public PromoCard[] newArray(int size) {
            return new PromoCard[size];
        }
    };
}
