package com.xm.xmcommon.business.shareIntall;

/**
 * The invite data carried by a shared install, as the share-install JSON names it.
 */
public class XMShareInstallInfo {
    private String installbatchid;
    private String qqid;
    private String invite_code;
    private String from;

    public String getInstallbatchid() {
        return installbatchid;
    }

    public String getQqid() {
        return qqid;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getFrom() {
        return from;
    }
}
