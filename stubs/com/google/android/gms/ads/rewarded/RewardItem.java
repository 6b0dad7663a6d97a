// Stands in for com.google.android.gms.ads.rewarded.RewardItem (Google Mobile Ads SDK): the reward of a
// placeholder rewarded ad.
package com.google.android.gms.ads.rewarded;

/**
 * RewardItem is a class here; the SDK's RewardItem is an interface.
 */
public final class RewardItem {
    private final int amount;
    private final String type;

    public RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() { return amount; }

    public String getType() { return type; }
}
