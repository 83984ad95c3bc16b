// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk): kinds of message element.
package com.tencent.imsdk;

public enum TIMElemType {
    Text, Custom
}
