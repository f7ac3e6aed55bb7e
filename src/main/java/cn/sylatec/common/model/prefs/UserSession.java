/*
 * Gives one shared session object whose setters pass each value straight on: the active state to
 * AppSettings, the expiry date and last check time to MyApplication.userManager. Which server is
 * used is a static flag held only in memory.
 */
package cn.sylatec.common.model.prefs;

import cn.sylatec.inderal.MyApplication;

/**
 * 登录用户的激活状态（程序的 MyApplication.userManager）和所连的服务器（测试或线上）
 */
public class UserSession {

    private static UserSession instance;

    /**
     * Starts false, so isOnline is true until setTestServer(true) is called in this process.
     */
    private static boolean testServer;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public static void setTestServer(boolean test) {
        testServer = test;
    }

    public static boolean isOnline() {
        return !testServer;
    }

    public void setActive(int active) {
        AppSettings.getInstance().setActiveState(active);
    }

    public void setExpireDate(String expireDate) {
        MyApplication.userManager.setExpireDate(expireDate);
    }

    public void setLastCheckTime(long time) {
        MyApplication.userManager.setLastInitUpdateTime(time);
    }

    /**
     * 每项设置时已写入
     */
    public void save() {
    }
}
