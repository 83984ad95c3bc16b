package com.dalnelix.student.network.model;

/**
 * 分享次数统计的返回(不读字段)
 */
public class ShareTimeEntity {
}
