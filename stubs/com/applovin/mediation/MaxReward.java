// Stands in for com.applovin.mediation.MaxReward (AppLovin MAX SDK): the reward of a placeholder rewarded ad.
package com.applovin.mediation;

/**
 * No getLabel or getAmount here, unlike the SDK.
 */
public final class MaxReward {
    private final String label;
    private final int amount;

    public MaxReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }
}
