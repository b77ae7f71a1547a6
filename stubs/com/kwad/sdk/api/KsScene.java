// Stand-in for the short-video content SDK's scene (placement) description (plain stand-in).
package com.kwad.sdk.api;

/**
 * Names the placement a content page is loaded for.
 */
public class KsScene {
    /** Builds a scene for a placement id; the id selects nothing in this stand-in. */
    public static class Builder {
        public Builder(long posId) {
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
