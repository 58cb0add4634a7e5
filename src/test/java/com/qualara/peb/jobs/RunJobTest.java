/*
 * Checks that /executejob submits jobs. It does so at once for a job with no prompts, or on
 * ExecuteJobAction or PROMPTSTATE=1. Each run must redirect to the job status page with the new
 * execution id. Submissions are verified through the messages the process service logs, and a
 * parameter dump must appear only at FINE, with credentials masked.
 */
package com.qualara.peb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class RunJobTest extends WebAppTestBase {
    private static final String JOB = "spsscr:///?id=ab12#";
    /**
     * This is the logger name the process service logs each submission under, at INFO.
     */
    private static final String SERVICE_LOG = "com.qualara.process.scheduling.ProcessManagement";
    /**
     * The group takes selectedExecution up to the next '&', so a match needs at least one
     * parameter after it.
     */
    private static final Pattern EXECUTION = Pattern.compile(
            "/peb/com\\.qualara\\.peb\\.jobstatus\\.JobStatus/JobStatus\\.html\\?.*selectedExecution=([^&]+)&");

    /** Answers the execution id of the job status page that the response redirects to. */
    private static String executionID(HttpURLConnection connection) throws Exception {
        assertEquals(302, connection.getResponseCode());
        // find rather than matches, so the base URL before the path and any parameters around
        // selectedExecution are allowed.
        Matcher matcher = EXECUTION.matcher(connection.getHeaderField("Location"));
        assertTrue(connection.getHeaderField("Location"), matcher.find());
        return matcher.group(1);
    }

    @Test
    public void openingJobWithoutPromptsRunsItAtOnce() throws Exception {
        writeJobs("spsscr:///?id=cd34#m.0:2008\n");
        List<String> log = captureLog(SERVICE_LOG, Level.INFO);
        // Without actionName, a job that has no prompts is submitted at once instead of showing a
        // form.
        String id = executionID(request("uriLocation=" + encode("spsscr:///?id=cd34#m.0:2008") + "&securityToken=alice", null));
        assertEquals(1, log.size());
        // startsWith, because the notification flag and any values follow the comma.
        assertTrue(log.get(0), log.get(0).startsWith("Submitted job spsscr:///?id=cd34#m.0:2008 as execution " + id + " for user alice,"));
    }

    @Test
    public void runsJobWithPromptValuesAndNotificationChoice() throws Exception {
        writeJobs(JOB + "\n\tregion\tSales region\tNorth\n\tyear\tFiscal year\t2008\n");
        List<String> log = captureLog(SERVICE_LOG, Level.INFO);
        String query = "uriLocation=" + encode(JOB) + "&securityToken=bob&year=2010&region=West";
        // JOB_NOTIFICATION_ID=withNotifications is logged as "notifications true".
        String withNotifications = executionID(request("actionName=ExecuteJobAction&JOB_NOTIFICATION_ID=withNotifications&" + query, null));
        // PROMPTSTATE=1 also submits. Without JOB_NOTIFICATION_ID, notifications are false.
        String withoutNotifications = executionID(request("PROMPTSTATE=1&" + query, null));
        // The query gives year before region, yet the log lists region first, so values follow the
        // prompt order of the jobs file.
        assertEquals(Arrays.asList(
                "Submitted job " + JOB + " as execution " + withNotifications + " for user bob, notifications true, region=West, year=2010",
                "Submitted job " + JOB + " as execution " + withoutNotifications + " for user bob, notifications false, region=West, year=2010"),
                log);
    }

    @Test
    public void dumpsParametersWithCredentialsMaskedOnlyWhenDebugIsOn() throws Exception {
        writeJobs(JOB + "\n");
        // At INFO the debug check, which tests FINE, is off, so no dump is expected.
        List<String> dump = captureLog("ExecuteJobAction", Level.INFO);
        String query = "actionName=ExecuteJobAction&uriLocation=" + encode(JOB) + "&securityToken=bob&password=secret&region=West";
        executionID(request(query, null));
        assertEquals(Collections.emptyList(), dump);
        // Lowering the level to FINE turns debug on. The capture handler keeps its default level
        // ALL, so it receives the FINE records; releaseLoggers resets the level after the test.
        Logger.getLogger("ExecuteJobAction").setLevel(Level.FINE);
        executionID(request(query, null));
        // Both credentials are masked, while ordinary parameters appear as "name = value".
        assertTrue(dump.toString(), dump.containsAll(Arrays.asList("securityToken = ****", "password = ****", "region = West")));
        // Neither the password nor the token's user name may leak anywhere in the dump.
        assertFalse(dump.toString(), dump.toString().contains("secret") || dump.toString().contains("bob"));
    }
}
