// Stands in for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue (Firebase Remote Config): a value
// kept as text and its source. Text that does not read as the asked type gives that type's static default.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigValue {
    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() { return value; }

    public long asLong() {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double asDouble() {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public boolean asBoolean() {
        String v = value.trim().toLowerCase(java.util.Locale.ROOT);
        // Unlike Firebase, "t" and "y" give false here, and unrecognised text gives false instead
        // of IllegalArgumentException.
        return v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("on");
    }

    public int getSource() { return source; }
}
