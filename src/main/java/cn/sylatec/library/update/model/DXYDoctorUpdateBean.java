/*
 * Update-check result: an update flag, a message and two download URLs.
 */
package cn.sylatec.library.update.model;

/**
 * App update check result.
 */

public class DXYDoctorUpdateBean {

    public boolean have_update;

    public String message;

    public String default_url;

    public String channel_url;

}
