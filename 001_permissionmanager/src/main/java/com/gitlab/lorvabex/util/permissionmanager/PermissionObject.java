/*
 * Holds a single mutable name, which stays null until setName is called.
 */
package com.gitlab.lorvabex.util.permissionmanager;

public class PermissionObject {

    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
