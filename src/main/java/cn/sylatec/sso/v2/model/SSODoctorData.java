package cn.sylatec.sso.v2.model;

import java.util.List;

/**
 * Answer of the doctor-user calls: data.items holds the users.
 */
public class SSODoctorData {
    public Data data;

    public static class Data {
        public List<SSODoctorUserBean> items;
    }
}
