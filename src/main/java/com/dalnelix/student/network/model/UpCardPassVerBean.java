package com.dalnelix.student.network.model;

/**
 * 验证码更新卡内密码的返回(不读字段)
 */
public class UpCardPassVerBean {
}
