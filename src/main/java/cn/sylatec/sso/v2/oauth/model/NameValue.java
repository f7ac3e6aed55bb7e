/*
 * Serializable holder of a name string and a value string with plain getters and setters; both
 * start as null.
 */
package cn.sylatec.sso.v2.oauth.model;

import java.io.Serializable;

public class NameValue implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
