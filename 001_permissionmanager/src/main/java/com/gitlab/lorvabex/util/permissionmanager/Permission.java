/*
 * Holds a permission name paired with a three-state value, and both can be changed through setters
 * after construction.
 */
package com.gitlab.lorvabex.util.permissionmanager;

public class Permission {

    private String name;
    private Tristate value;

    public Permission(String name, Tristate value) {
        this.value = Tristate.UNDEFINED;
        this.setName(name);
        this.setValue(value);
    }

    public void setValue(Tristate value) {
        this.value = value;
    }

    public Tristate getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * A name counts as a regex permission only if it begins with "R="; a null name throws
     * NullPointerException here.
     */
    public boolean isRegexPermission() {
        return name.startsWith("R=");
    }
}
