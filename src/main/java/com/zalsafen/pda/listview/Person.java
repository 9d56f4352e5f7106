/*
 * Holds one display name for a drop-down entry. toString returns that name.
 */
package com.zalsafen.pda.listview;

/**
 * 下拉框选项对象（颜色、尺码、仓库、供应商等的显示名称）
 */
public class Person {
    private String personName;

    public Person(String personName) {
        this.personName = personName;
    }

    public String getPersonName() {
        return personName;
    }

    @Override
    public String toString() {
        return personName;
    }
}
