package com.dalnelix.student.network.model;

/**
 * 添加推荐码的返回(不读字段)
 */
public class AddInStuCodeBean {
}
