package com.qualara.peb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class RunJobTest extends WebAppTestBase {
    private static final String SERVICE_LOG = "com.qualara.process.scheduling.ProcessManagement";
    private static final Pattern EXECUTION = Pattern.compile(
            "/peb/com\\.qualara\\.peb\\.jobstatus\\.JobStatus/JobStatus\\.html\\?.*selectedExecution=([^&]+)&");

    /** Answers the execution id of the job status page that the response redirects to. */
    private static String executionID(HttpURLConnection connection) throws Exception {
        assertEquals(302, connection.getResponseCode());
        Matcher matcher = EXECUTION.matcher(connection.getHeaderField("Location"));
        assertTrue(connection.getHeaderField("Location"), matcher.find());
        return matcher.group(1);
    }

    @Test
    public void openingJobWithoutPromptsRunsItAtOnce() throws Exception {
        writeJobs("spsscr:///?id=cd34#m.0:2008\n");
        List<String> log = captureLog(SERVICE_LOG, Level.INFO);
        String id = executionID(request("uriLocation=" + encode("spsscr:///?id=cd34#m.0:2008") + "&securityToken=alice", null));
        assertEquals(1, log.size());
        assertTrue(log.get(0), log.get(0).startsWith("Submitted job spsscr:///?id=cd34#m.0:2008 as execution " + id + " for user alice,"));
    }
}
