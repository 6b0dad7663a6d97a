// Stands in for com.google.android.ump.UserMessagingPlatform (Google User Messaging Platform). There is no
// consent server here: ConsentInformation decides locally, and a consent or privacy-options form is a
// plain placeholder dialog whose dismissal records consent. Every listener is called later on the main thread.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import velralin.map.swl.stubs.Placeholders;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    /** Shows the consent form when consent is required and not yet given; otherwise just answers. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        if (info.getStatus() == ConsentInformation.STATUS_REQUIRED) showForm(activity, "Consent", info, listener);
        else post(() -> listener.onConsentFormDismissed(null));
    }

    /** Shows the privacy options form when it is required; otherwise answers with an error, as there is none. */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        if (info.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            showForm(activity, "Privacy options", info, listener);
        } else {
            post(() -> listener.onConsentFormDismissed(new FormError(3, "Privacy options form is not required.")));
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void showForm(Activity activity, String title, ConsentInformation info, ConsentForm.OnConsentFormDismissedListener listener) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            post(() -> listener.onConsentFormDismissed(new FormError(1, "The activity is not available.")));
            return;
        }
        Placeholders.dialog(activity, 0, title, "OK", null, d -> {
            info.setStatus(ConsentInformation.STATUS_OBTAINED);
            post(() -> listener.onConsentFormDismissed(null));
        });
    }
}
