/*
 * Replaces a file's contents with JSON by deleting it, ignoring the delete result, and then
 * regenerating it.
 */
package com.gitlab.lorvabex.util.permissionmanager.util.json;

import com.google.gson.JsonObject;

import java.io.File;

public class Storeback {

    public static void toFile(File file, JsonObject obj) {
        file.delete();
        CreateFiles.generateWithJson(file, obj);
    }

}
