package cn.sylatec.inderal.activation.model;

import android.text.TextUtils;

/**
 * Result text returned by Alipay's PayTask.pay, made of key={value} parts joined by ';'. Only the
 * resultStatus part is read; "9000" means paid and "8000" means waiting for confirmation.
 */
public class PayResult2 {
    private String resultStatus;

    public PayResult2(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
