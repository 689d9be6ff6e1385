// Stand-in for Google's ad SDK, which no registry here serves (see README).
package com.google.android.gms.ads;

/** Stand-in for the ad SDK's ad request, which no registry here serves: it carries nothing. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
