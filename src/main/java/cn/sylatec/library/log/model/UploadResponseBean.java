/*
 * Holds an upload reply as a success flag plus message.
 */
package cn.sylatec.library.log.model;

public class UploadResponseBean {
    public boolean success;
    public String msg;
}
