/*
 * Unit tests checking that Storeback.toFile overwrites an existing file with new JSON, that a
 * permission counts as regex only with the R= prefix, and how TristateUtils converts between
 * Tristate and boolean.
 */
package com.gitlab.lorvabex.util.permissionmanager;

import com.gitlab.lorvabex.util.permissionmanager.util.TristateUtils;
import com.gitlab.lorvabex.util.permissionmanager.util.json.Storeback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;

public class PermissionManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void toFileReplacesAnExistingFile() throws Exception {
        File file = folder.newFile("users.json");
        // The old content is longer than the new JSON, so the final assertion also fails if
        // leftover trailing bytes remain after the write.
        Files.writeString(file.toPath(), "{\"old\": \"content that is longer than the new one\"}");
        JsonObject obj = new JsonObject();
        obj.addProperty("user", "Jordan");

        Storeback.toFile(file, obj);

        // Parsed JSON trees are compared rather than raw strings, so whitespace and formatting do
        // not affect the result.
        assertEquals(obj, JsonParser.parseString(Files.readString(file.toPath())));
    }

    @Test
    public void regexPermissionNeedsThePrefix() {
        assertTrue(new Permission("R=admin\\..*", Tristate.TRUE).isRegexPermission());
        assertFalse(new Permission("admin.kick", Tristate.TRUE).isRegexPermission());
    }

    @Test
    public void tristateConversions() {
        assertTrue(TristateUtils.asBoolean(Tristate.TRUE));
        assertFalse(TristateUtils.asBoolean(Tristate.FALSE));
        // Both UNDEFINED and null are expected to map to false, not only FALSE.
        assertFalse(TristateUtils.asBoolean(Tristate.UNDEFINED));
        assertFalse(TristateUtils.asBoolean(null));
        assertEquals(Tristate.TRUE, TristateUtils.toTristate(true));
        assertEquals(Tristate.FALSE, TristateUtils.toTristate(false));
    }
}
