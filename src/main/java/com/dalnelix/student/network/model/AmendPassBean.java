package com.dalnelix.student.network.model;

/**
 * 更新原卡内密码的返回(不读字段)
 */
public class AmendPassBean {
}
