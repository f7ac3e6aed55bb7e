// Stand-in for the WeChat open SDK (opensdk packaging): WeChat's answer to a sign-in request.
// WeChat is never installed here, so no answer is ever produced.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SendAuth {

    public static class Resp extends BaseResp {
        public String code;

        @Override
        public int getType() {
            return 1;
        }
    }
}
