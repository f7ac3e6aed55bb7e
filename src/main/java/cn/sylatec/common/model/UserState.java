package cn.sylatec.common.model;

/**
 * 用户的激活状态，code 为服务器 init 接口的 active 值
 */
public enum UserState {

    INACTIVE(0), NORMAL(1), LOCK(2), PRO_NORMAL(3), PRO_CLOSE(4);

    private final int code;

    UserState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
