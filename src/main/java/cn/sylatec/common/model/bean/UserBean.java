/*
 * User profile wrapper whose items hold a nickname, a section, and doctor and expert flags.
 */
package cn.sylatec.common.model.bean;

/**
 * 用户信息
 *
 */
public class UserBean {

    public  Item  items;


    public class  Item{
        public String nickname;
        public String section;
        public boolean doctor;//执业标志
        public boolean expert;
    }
}
