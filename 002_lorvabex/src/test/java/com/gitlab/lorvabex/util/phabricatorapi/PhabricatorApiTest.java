/*
 * Integration tests that start a local Python server process, read its URL from the first line it
 * prints, and register a PhabricatorApi for it. They then check Main's printed output, the fields
 * of task PHID-TASK-two and the status map.
 */
package com.gitlab.lorvabex.util.phabricatorapi;

import com.gitlab.lorvabex.test.papi.Main;
import com.gitlab.lorvabex.util.phabricatorapi.data.model.Task;
import com.gitlab.lorvabex.util.phabricatorapi.data.model.status.Statuses;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Map;

import static org.junit.Assert.*;

/**
 * Runs against the stand-in server in stubs/, with the token of its data file.
 */
public class PhabricatorApiTest {

    private static final String TOKEN = "api-stand-in-token";
    private static Process server;
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ProcessBuilder("python3", "../stubs/phabricator.py", "0").start();
        // This blocks until the server prints its first line, and the whole line is used as the
        // base URL.
        url = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        // Registered before any test runs, so that classes reading getPapi() in static
        // initializers, such as User, see this server.
        new PhabricatorApi(url, TOKEN);
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Test
    public void mainPrintsTaskUserAndSubscribers() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // System.out is redirected to capture what Main prints, and the finally block restores it
        // even if main throws.
        System.setOut(new PrintStream(out));
        try {
            Main.main(new String[] {url, TOKEN});
        } finally {
            System.setOut(stdout);
        }
        String printed = out.toString();
        for (String line : new String[] {"title: Fix the login page", "priority: High", "admin", "verified",
                "u: name: Available", "subs: Jordan Lee", "subs: Alex Kim"}) {
            // Each expected text must be followed by a newline, and the whole captured output is
            // shown as the failure message.
            assertTrue(printed, printed.contains(line + "\n"));
        }
    }

    @Test
    public void taskTwoFieldsAreRead() {
        Task task = Task.fromPHID("PHID-TASK-two");
        assertNull(task.ownerPHID);
        assertNull(task.closerPHID);
        assertNull(task.points);
        // For this task, absent fields are expected as null, and dateClosed as 0.
        assertEquals(0, task.dateClosed);
        assertTrue(task.subscriberPHIDs.isEmpty());
        assertTrue(task.subscribers.isEmpty());
        assertEquals(Color.ORANGE, task.priorityColor);
    }

    @Test
    public void statusesReadTheStatusMap() {
        assertEquals(Map.of("open", "Open", "resolved", "Resolved", "wontfix", "Wontfix"), Statuses.get().statusMap);
    }
}
