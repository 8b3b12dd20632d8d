package com.branotia.shots.video.live;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Back as on a device: the host's ShadowActivity.onBackPressed calls its own finish(), which skips
 * the activity's finish() override (where the live rooms leave the room). On a device the platform's
 * Activity ends Back in finishAfterTransition(), which calls the activity's finish(); so does this.
 */
@Implements(Activity.class)
public class DeviceBackShadow extends ShadowActivity {

    @Implementation
    @Override
    protected void onBackPressed() {
        realActivity.finishAfterTransition();
    }
}
