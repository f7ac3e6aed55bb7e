/*
 * Holds one user's item: doctor and expert flags, nickname and section.
 */
package cn.sylatec.inderal.model.bean;

public class UserBean {
    public Item items;

    public class Item{
        public boolean doctor;
        public boolean expert;
        public String nickname;
        public String section;
    }
}
