// Stand-in for the short-video content SDK's entry point (plain stand-in, no network).
package com.kwad.sdk.api;

/**
 * Gives access to the SDK's single load manager.
 */
public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
