// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links; the service was
// shut down): a short link can not be made here, so building one fails and callers keep the long
// link; no pending link is ever found in an intent.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
