/*
 * The two constructors fill separate fields. The Object form leaves params1 and params2 null, and
 * the string-pair form leaves t null.
 */
package com.dalnelix.student.network.model;

/**
 * EventBus 事件: tag 区分事件, t 携带数据(String、int、AliasSettingBean、列表条目),
 * 或 params1/params2 两个字符串
 */
public class MessageEvent {
    private String tag;
    private Object t;
    private String params1;
    private String params2;

    public MessageEvent(String tag, Object t) {
        this.tag = tag;
        this.t = t;
    }

    public MessageEvent(String tag, String params1, String params2) {
        this.tag = tag;
        this.params1 = params1;
        this.params2 = params2;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Returns the payload as Object, so the receiver must cast it to the type its tag implies.
     */
    public Object getT() {
        return t;
    }

    public String getParams1() {
        return params1;
    }

    public String getParams2() {
        return params2;
    }
}
