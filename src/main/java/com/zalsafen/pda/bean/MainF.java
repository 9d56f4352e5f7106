package com.zalsafen.pda.bean;

/**
 * One entry of the main menu grid: tag, name, icon, type and the screen it opens.
 */
public class MainF {
    private String tag;
    private String name;
    /**
     * The icon, held as an int in the form Android resource ids take.
     */
    private int image;
    private int type;
    /**
     * The screen to open for this entry.
     */
    private Class<?> classes;

    public String getTag() {
        return tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getImage() {
        return image;
    }
    public void setImage(int image) {
        this.image = image;
    }
    public void setType(int type) {
        this.type = type;
    }
    public Class<?> getClasses() {
        return classes;
    }
    public void setClasses(Class<?> classes) {
        this.classes = classes;
    }
}
