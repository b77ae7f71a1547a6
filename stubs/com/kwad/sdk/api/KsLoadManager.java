// Stand-in for the short-video content SDK's load manager (plain stand-in, no network).
package com.kwad.sdk.api;

/**
 * Creates content pages for scenes.
 */
public class KsLoadManager {
    /** Every scene gets the same placeholder page. */
    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage();
    }
}
