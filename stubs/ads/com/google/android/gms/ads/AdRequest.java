// Stand-in for Google's ads SDK (not served by any registry): an empty ad request. No ads, no server.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
