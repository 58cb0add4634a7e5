/*
 * Checks the error page of /executejob. Each failing request must show the matching message from
 * the pebjob bundle in its own paragraph, and the page links back only when a Referer header was
 * sent.
 */
package com.qualara.peb.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ResourceBundle;

import org.junit.Test;

public class ErrorPageTest extends WebAppTestBase {
    private static final ResourceBundle MESSAGES = ResourceBundle.getBundle("pebjob");

    @Test
    public void showsTheMessageOfEachFailure() throws Exception {
        // The job is written so that the missing or unknown action, not an unknown job, is the
        // failure under test.
        writeJobs("spsscr:///?id=ab12#\n");
        String page = body(request("actionName=&securityToken=alice", null));
        assertTrue(page, page.contains("<p>" + MESSAGES.getString("missingAction") + "</p>"));
        // No Referer header was sent, so the page must have no link back.
        assertFalse(page, page.contains("<a "));
        page = body(request("actionName=NoSuchAction&securityToken=alice", null));
        assertTrue(page, page.contains("<p>" + MESSAGES.getString("unknownAction") + "</p>"));
        // There is no securityToken parameter, and the connection sends no session cookie, so no
        // token is found and the capabilities grant no run action.
        page = body(request("uriLocation=" + encode("spsscr:///?id=ab12#"), null));
        assertTrue(page, page.contains("<p>" + MESSAGES.getString("noPermissionRunJob") + "</p>"));
        // The resource id is turned into the job URI shown, which the jobs file lacks, so the page
        // shows the exception message from getJobParameters.
        page = body(request("selectedResourceId=zz99&securityToken=alice", null));
        assertTrue(page, page.contains("<p>Unknown job: spsscr:///?id=zz99#</p>"));
    }

    @Test
    public void linksBackToTheReferrer() throws Exception {
        String page = body(request("actionName=NoSuchAction&securityToken=alice", null, "Referer", "http://localhost/start?a=1&b=2"));
        // The & in the referrer must be escaped as &amp; inside the href attribute.
        assertTrue(page, page.contains("<a href=\"http://localhost/start?a=1&amp;b=2\">"));
    }
}
