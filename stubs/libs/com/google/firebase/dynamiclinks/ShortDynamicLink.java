// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links; the service was
// shut down): a short link can not be made here, so building one fails and callers keep the long
// link; no pending link is ever found in an intent.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    Uri getShortLink();

    interface Suffix {
        int UNGUESSABLE = 1;
        int SHORT = 2;
    }
}
