/*
 * Shows an SSO error code as a toast. Known codes map to fixed string resources. Any other code
 * shows the caller's fallback text, or a generic message when that text is empty.
 */
package cn.sylatec.sso.v2.config;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.sso.v2.SsoStringIds;

public class ErrorMessageToaster {

    /**
     * Passes an empty fallback, so every unknown code shows the generic default string.
     */
    public static void showErrorToast(Context context, int errorId) {
        showErrorToastWithDefault(context, errorId, "");

    }

    public static void showErrorToastWithDefault(Context context, int errorId, String defaultErrorMessage) {
        // Java matches cases no matter where default sits, so the codes listed after default are
        // still handled. Only codes with no case, such as -1 or 0, reach default.
        switch (errorId) {
            // -3 shows the timeout text and -2 the network text.
            case -3:
                ToastUtils.showToast(context, SsoStringIds.sso_error_timeout);
                break;
            case -2:
                ToastUtils.showToast(context, SsoStringIds.sso_error_network);
                break;
            case 1:
                ToastUtils.showToast(context, SsoStringIds.sso_error_code_1);

                break;

            case 15:
                ToastUtils.showToast(context, SsoStringIds.sso_error_code_15);

                break;
            case 2:
                ToastUtils.showToast(context, SsoStringIds.sso_error_code_2);

                break;
            case 3:
                ToastUtils.showToast(context, SsoStringIds.sso_error_code_3);

                break;
            default:
                // TextUtils.isEmpty treats null and "" alike, so both fall back to the default
                // resource.
                if (TextUtils.isEmpty(defaultErrorMessage)) {
                    ToastUtils.showToast(context, SsoStringIds.sso_error_default);
                } else {
                    ToastUtils.showToast(context, defaultErrorMessage);
                }
                break;
            case 603:
                ToastUtils.showToast(context, SsoStringIds.sso_error_code_603);
                break;
            case 106:
                ToastUtils.showToast(context, SsoStringIds.sso_error_code_106);
                break;
            case 107:
                ToastUtils.showToast(context, SsoStringIds.sso_error_code_107);
                break;
            case 108:
                ToastUtils.showToast(context, SsoStringIds.sso_error_code_108);
                break;
            case 121:
                ToastUtils.showToast(context, SsoStringIds.sso_error_code_121);
                break;
            case 122:
                // The only code routed to showLongToast rather than showToast.
                ToastUtils.showLongToast(context, SsoStringIds.sso_error_code_122);
                break;

            case 123:
                ToastUtils.showToast(context, SsoStringIds.sso_error_code_123);
                break;
            case 124:
                ToastUtils.showToast(context, SsoStringIds.sso_error_code_124);
                break;
            case 125:
                ToastUtils.showToast(context, SsoStringIds.sso_error_code_125);
                break;
            case 126:
                ToastUtils.showToast(context, SsoStringIds.sso_error_code_126);
                break;
            case 127:
                ToastUtils.showToast(context, SsoStringIds.sso_error_code_127);
                break;
            case 203:
                ToastUtils.showToast(context, SsoStringIds.sso_error_code_203);
                break;
            case 403:
                ToastUtils.showToast(context, SsoStringIds.sso_error_code_403);

                break;
            case 402:
                ToastUtils.showToast(context, SsoStringIds.sso_error_code_402);

                break;
            case 409:
                ToastUtils.showToast(context, SsoStringIds.sso_error_code_409);

                break;
            case 701:
                ToastUtils.showToast(context, SsoStringIds.sso_error_code_701);

                break;
            case 800:
                ToastUtils.showToast(context, SsoStringIds.sso_error_code_800);

                break;
            case 807:
                ToastUtils.showToast(context, SsoStringIds.sso_error_code_807);

                break;
        }
    }
}
