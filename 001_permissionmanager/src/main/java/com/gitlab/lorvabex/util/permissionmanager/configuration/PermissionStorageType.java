/*
 * Storage format choices for permissions, with UNSET for no choice.
 */
package com.gitlab.lorvabex.util.permissionmanager.configuration;

public enum PermissionStorageType {
    JSON,
    UNSET;
}
