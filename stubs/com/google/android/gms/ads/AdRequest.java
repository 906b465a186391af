// Stand-in for Google Mobile Ads.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    private final Bundle extras = new Bundle();

    @Override public String toString() { return extras.toString(); }

    public static class Builder {
        private final AdRequest request = new AdRequest();

        /**
         * Ignores adapterClass; the real builder keys extras by adapter.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) { request.extras.putAll(networkExtras); return this; }
        public AdRequest build() { return request; }
    }
}
