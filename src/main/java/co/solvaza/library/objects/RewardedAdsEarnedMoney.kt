package co.solvaza.library.objects

import co.solvaza.library.managers.EventInfo
import com.google.android.gms.ads.AdValue

/** Paid event of a rewarded format. */
class RewardedAdsEarnedMoney(adValue: AdValue) : EventInfo(
    "rewarded_ads_earned_money",
    mapOf("value_micros" to adValue.valueMicros.toString(), "currency" to adValue.currencyCode)
)
