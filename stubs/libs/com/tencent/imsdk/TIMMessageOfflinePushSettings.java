// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk): the push text shown to an offline receiver.
package com.tencent.imsdk;

public class TIMMessageOfflinePushSettings {
    private String descr;

    public void setDescr(String descr) {
        this.descr = descr;
    }
}
