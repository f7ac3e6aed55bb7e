/*
 * Checks HTTPS hostnames for BaseRequestTask by passing each host and session to the platform
 * default verifier.
 */
package cn.sylatec.sso.v2.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AuthHostnameVerifier implements HostnameVerifier {
    final BaseRequestTask outer;

    AuthHostnameVerifier(BaseRequestTask outer) {
        this.outer = outer;
    }

    // 按请求的主机名校验证书
    @Override
    public boolean verify(String host, SSLSession ss) {
        // Looked up on every call, so a default replaced later is used.
        HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
        return hv.verify(host, ss);
    }
}
