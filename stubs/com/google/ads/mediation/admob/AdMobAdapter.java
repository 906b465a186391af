// Stand-in for Google Mobile Ads' AdMob adapter.
package com.google.ads.mediation.admob;

public class AdMobAdapter { }
