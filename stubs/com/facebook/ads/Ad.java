// Stand-in for Audience Network (Ad): an ad unit with its placement id.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();
}
