// Stand-in for the Paytm All-in-One SDK (com.paytm.pgsdk / easypay, not served): no payment can be
// made here; a started transaction is reported as cancelled.
package com.paytm.pgsdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class PaytmUtility {
    private static final String PAYTM_APP_PACKAGE = "net.one97.paytm";

    public static boolean isPaytmAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PAYTM_APP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
