// Stand-in for the Facebook SDK (com.facebook.android:facebook-*, needs Facebook's servers): no
// Facebook account signs in here by itself. When the system property "facebook.signin.account" names
// an account id (and optionally "facebook.signin.name"), sign-in hands back that one account, so the
// app's own sign-in to its server runs. Shares, app events and app links reach no service.
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hears the current profile change from the moment it is made until stopTracking(). */
public abstract class ProfileTracker {
    private static final List<ProfileTracker> TRACKERS = new CopyOnWriteArrayList<>();

    public ProfileTracker() {
        startTracking();
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        if (!TRACKERS.contains(this)) TRACKERS.add(this);
    }

    public void stopTracking() {
        TRACKERS.remove(this);
    }

    static void notifyChanged(Profile oldProfile, Profile newProfile) {
        for (ProfileTracker t : TRACKERS) t.onCurrentProfileChanged(oldProfile, newProfile);
    }
}
