// Stand-in for Google's consent SDK, with no consent server.
package com.google.ads.consent;

import android.content.Context;
import android.util.Log;

public class ConsentInformation {
    private static final ConsentInformation instance = new ConsentInformation();
    private boolean inEeaOrUnknown = true;

    public static ConsentInformation getInstance(Context context) { return instance; }
    /**
     * Fails at once, unlike the real SDK, which queries a server first.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) { Log.d("Consent", "requestConsentInfoUpdate " + String.join(",", publisherIds)); listener.onFailedToUpdateConsentInfo("no consent server"); }
    public boolean isRequestLocationInEeaOrUnknown() { return inEeaOrUnknown; }
    public void setRequestLocationInEeaOrUnknown(boolean value) { inEeaOrUnknown = value; }
    public void setConsentStatus(ConsentStatus status) { Log.d("Consent", "setConsentStatus " + status); }
}
