/*
 * Declares a class with no fields or methods.
 */
package com.dalnelix.student.utils;

public class Md5Utils {
}
