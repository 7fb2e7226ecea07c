// A plain stand-in for Google UMP, the User Messaging Platform (not the real SDK), used so the
// project's code runs under Robolectric.
package com.google.android.ump;

/** The stored consent state; only whether ads may be requested. */
public interface ConsentInformation {
    boolean canRequestAds();
}
