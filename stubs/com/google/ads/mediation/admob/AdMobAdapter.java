// Stand-in for the ad service's AdMob adapter.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
