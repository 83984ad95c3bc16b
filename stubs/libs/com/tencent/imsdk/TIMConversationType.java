// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk): kinds of conversation.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, Group
}
