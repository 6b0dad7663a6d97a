// Stands in for com.facebook.ads.AdSettings (Meta Audience Network SDK): takes the data processing options; there is no server to apply them.
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {}

    public static void setDataProcessingOptions(String[] options) {}
}
