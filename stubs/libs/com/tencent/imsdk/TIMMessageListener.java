// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk): receives new messages.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
