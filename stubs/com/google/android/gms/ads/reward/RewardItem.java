// Stand-in for Google Mobile Ads.
package com.google.android.gms.ads.reward;

public interface RewardItem { }
