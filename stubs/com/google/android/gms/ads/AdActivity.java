// Stands in for com.google.android.gms.ads.AdActivity (Google Mobile Ads SDK), the activity full-screen ads
// run in. The app only checks `activity is AdActivity`; the stand-in ads show in a dialog instead.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
