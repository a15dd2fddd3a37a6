// Stand-in for the ad SDK (stubs/): only its class is passed, to name the network of an extras bundle.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
