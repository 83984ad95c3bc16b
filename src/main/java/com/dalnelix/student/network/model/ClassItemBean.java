/*
 * Holds a class name with an int background color and an int image id. The accessors store and
 * return the values as given, and nothing here turns the ints into a color or an image.
 */
package com.dalnelix.student.network.model;

public class ClassItemBean {
    private String className;
    private int bgColor;
    private int imageId;


    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

}
