// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): no payment is made. pay() answers
// that the payment was not completed (resultStatus 6001, cancelled), so nothing is ever paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = "resultStatus={6001};memo={payment not completed};result={}";

    private static final String PAID = "resultStatus={9000};memo={};result={}";

    private static volatile boolean paidForTest = false;

    public PayTask(Activity activity) {
    }

    /**
     * Blocks like the real call and answers with "resultStatus={..};memo={..};result={..}".
     */
    public String pay(String orderInfo) {
        return paidForTest ? PAID : UNPAID;
    }

    /**
     * TEST ONLY: lets a test's own code make pay() answer paid (9000). The app never calls this.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }
}
