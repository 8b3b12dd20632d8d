// Stand-in for the Paytm All-in-One SDK (com.paytm.pgsdk / easypay, not served): no payment can be
// made here; a started transaction is reported as cancelled.
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {
    void onTransactionResponse(Bundle inResponse);

    void networkNotAvailable();

    void onErrorProceed(String message);

    void clientAuthenticationFailed(String message);

    void someUIErrorOccurred(String message);

    void onErrorLoadingWebPage(int errorCode, String message, String failingUrl);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String message, Bundle bundle);
}
