// Stand-in for the ad SDK (stubs/): the status handed to the completion listener.
package com.google.android.gms.ads.initialization;

/**
 * Declares no getAdapterStatusMap.
 */
public interface InitializationStatus {
}
