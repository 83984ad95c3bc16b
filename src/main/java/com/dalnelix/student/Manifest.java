/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.dalnelix.student;

public final class Manifest {
  public static final class permission {
    /**
     * 极光推送用户权限
     */
    public static final String JPUSH_MESSAGE="com.dalnelix.student.permission.JPUSH_MESSAGE";
  }
}
