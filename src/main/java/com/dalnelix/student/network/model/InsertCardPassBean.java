package com.dalnelix.student.network.model;

/**
 * 设置卡内密码的返回(不读字段)
 */
public class InsertCardPassBean {
}
