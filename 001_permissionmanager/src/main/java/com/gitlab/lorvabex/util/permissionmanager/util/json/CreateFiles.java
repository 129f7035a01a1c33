/*
 * Writes a JSON object's compact text to a file, first creating any missing parent directories,
 * and rethrows I/O failures as UncheckedIOException.
 */
package com.gitlab.lorvabex.util.permissionmanager.util.json;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class CreateFiles {

    public static void generateWithJson(File file, JsonObject obj) {
        // Making the path absolute means getParent is not null even for a bare name such as
        // "users.json".
        Path path = file.toPath().toAbsolutePath();
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, obj.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
