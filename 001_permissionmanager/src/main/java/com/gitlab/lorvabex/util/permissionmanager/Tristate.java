/*
 * Three-way permission value: explicitly true, explicitly false, or undefined.
 */
package com.gitlab.lorvabex.util.permissionmanager;

public enum Tristate {
    TRUE,
    FALSE,
    UNDEFINED;
}
