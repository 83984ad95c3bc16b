package com.dalnelix.student.network.model;

/**
 * 提交打卡内容的返回(不读字段)
 */
public class EditContentEntity {
}
