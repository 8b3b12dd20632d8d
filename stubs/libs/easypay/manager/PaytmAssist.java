// Stand-in for the Paytm All-in-One SDK (com.paytm.pgsdk / easypay, not served): no payment can be
// made here; a started transaction is reported as cancelled.
package easypay.manager;

import android.content.Context;

public class PaytmAssist {
    /** The application of this process. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
