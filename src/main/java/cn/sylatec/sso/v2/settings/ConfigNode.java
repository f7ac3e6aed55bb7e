/*
 * Holds one name/value pair from the config file; only the value can be read back.
 */
package cn.sylatec.sso.v2.settings;

public class  ConfigNode
{
    private String name;
	private String value;

    public ConfigNode(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

}
