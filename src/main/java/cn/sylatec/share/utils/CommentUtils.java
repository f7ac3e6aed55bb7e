/*
 * Static helpers built on the Context that ShareAPI.newInstance() returns: text joining, a network
 * check and a short Toast. The network and Toast helpers need ShareAPI to already hold a Context.
 */
package cn.sylatec.share.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sylatec.share.api.ShareAPI;

/**
 * 公共Utils
 * 
 */
public class CommentUtils {
    /**
     * 将传进来的字符串拼接起来
     *
     * @param strings 字符串数组
     * @return 拼接好的字符串
     */
    public static String composite(String... strings) {
        StringBuilder builder = new StringBuilder();

        // 循环遍历拼接非空字符串
        for (String s : strings) {

            // TextUtils.isEmpty is true for null too, so null and empty strings are both skipped.
            if (!TextUtils.isEmpty(s)) {
                // Each kept string is followed by a space, so the result carries a trailing space:
                // ("a", "", "b") gives "a b ".
                builder.append(s + " ");
            }
        }

        return builder.toString();
    }

    /**
     * 判断是否有网络
     * 
     * @return 有可用网络时返回 true
     */
    public static boolean isNetwork() {
        // The local context is only used to reach the CONNECTIVITY_SERVICE constant.
        Context context = ShareAPI.newInstance().getContext();
        @SuppressWarnings("static-access")
        ConnectivityManager connectivity = (ConnectivityManager) ShareAPI.newInstance()
                .getContext().getSystemService(context.CONNECTIVITY_SERVICE);

        // 获取网络连接管理的对象
        NetworkInfo info = connectivity.getActiveNetworkInfo();

        // A null info means no active network, so false is returned without touching it.
        return info != null && info.isAvailable();
    }

    /**
     * 弹出Toast消息
     *
     * @param msg 消息内容
     */
    public static void showMessage(String msg) {
        Toast.makeText(ShareAPI.newInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }

}
