/*
 * A named permission holder; the no-argument constructor sets no name.
 */
package com.gitlab.lorvabex.util.permissionmanager;

public class User extends PermissionObject {

    public User(){}

    public User(String name) {
        this.setName(name);
    }
}
