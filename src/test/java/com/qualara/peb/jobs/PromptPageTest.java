/*
 * Checks the prompt form for a job. Field values come from the query, else from the job's
 * defaults. Attributes are HTML-escaped, and the job's identity is carried in hidden fields.
 * Submitting the form must redirect to job execution with every value kept.
 */
package com.qualara.peb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;

import org.junit.Test;

public class PromptPageTest extends WebAppTestBase {
    private static final String JOB = "spsscr:///?id=ab12#";

    @Test
    public void opensPromptPageWithDefaultsGivenValuesAndEscaping() throws Exception {
        // Each tab-indented line is a prompt: name, description and default. The region prompt
        // holds quotes, < and & to exercise escaping.
        writeJobs(JOB + "\n\tregion\tSales \"top\" <region> & co\tNorth & \"South\"\n\tyear\tFiscal year\t2008\n");
        // year=2010 overrides the default 2008, while region keeps its default.
        HttpURLConnection connection = request("uriLocation=" + encode(JOB) + "&securityToken=alice&year=2010", null);
        assertEquals(200, connection.getResponseCode());
        String page = body(connection);
        assertTrue(page, page.contains("<form method=\"post\" action=\"" + CONTEXT + "/executejob?actionName=ValidatePromptsAction\">"));
        // Escaping turns & into &amp;, " into &quot; and < into &lt;, but leaves > unchanged.
        int region = page.indexOf("<input type=\"text\" id=\"region\" name=\"region\" value=\"North &amp; &quot;South&quot;\""
                + " title=\"Sales &quot;top&quot; &lt;region> &amp; co\"/>");
        int year = page.indexOf("<input type=\"text\" id=\"year\" name=\"year\" value=\"2010\" title=\"Fiscal year\"/>");
        // indexOf gives -1 when the field is missing, so region > 0 proves it exists, and year >
        // region proves the fields follow the order in the jobs file.
        assertTrue(page, region > 0 && year > region);
        assertTrue(page, page.contains("<label for=\"year\" title=\"Fiscal year\">Fiscal year</label>"));
        assertTrue(page, page.contains("<select id=\"JOB_NOTIFICATION_ID\" name=\"JOB_NOTIFICATION_ID\">"));
        assertTrue(page, page.contains("<option value=\"withNotifications\">"));
        assertTrue(page, page.contains("<input type=\"hidden\" id=\"uriLocation\" name=\"uriLocation\" value=\"" + JOB + "\" />"));
    }

    @Test
    public void opensPromptPageBySelectedResourceAndVersion() throws Exception {
        // The version id follows the '#' in the job URI.
        writeJobs("spsscr:///?id=ab12#m.0:2008\n\tregion\tSales region\tNorth\n");
        String page = body(request("selectedResourceId=ab12&selectedVersionId=m.0:2008&securityToken=alice", null));
        assertTrue(page, page.contains("<input type=\"text\" id=\"region\" name=\"region\" value=\"North\" title=\"Sales region\"/>"));
        assertTrue(page, page.contains("<input type=\"hidden\" id=\"selectedResourceId\" name=\"selectedResourceId\" value=\"ab12\" />"));
        assertTrue(page, page.contains("<input type=\"hidden\" id=\"selectedVersionId\" name=\"selectedVersionId\" value=\"m.0:2008\" />"));
    }

    @Test
    public void submittingPromptsRedirectsToExecutionWithEveryValue() throws Exception {
        writeJobs(JOB + "\n\tregion\tSales region\tNorth\n");
        // This is a POST: actionName is in the query and the prompt values are in the form body.
        HttpURLConnection connection = request("actionName=ValidatePromptsAction",
                "region=West+%26+East&JOB_NOTIFICATION_ID=withNotifications&uriLocation=" + encode(JOB) + "&securityToken=alice");
        // request does not follow redirects, so the 302 and its Location header can be inspected.
        assertEquals(302, connection.getResponseCode());
        String location = connection.getHeaderField("Location");
        assertTrue(location, location.startsWith(c_baseURL + "/executejob?actionName=ExecuteJobAction&"));
        // region may be the first or a later parameter. The %26 must stay encoded so that "West &
        // East" remains one value.
        assertTrue(location, location.contains("&region=West+%26+East") || location.contains("?region=West+%26+East"));
        assertTrue(location, location.contains("uriLocation=" + encode(JOB)));
        assertTrue(location, location.contains("securityToken=alice"));
        assertTrue(location, location.contains("JOB_NOTIFICATION_ID=withNotifications"));
        // actionName appears exactly once, so ValidatePromptsAction is replaced by
        // ExecuteJobAction, not kept beside it.
        assertEquals(location, location.indexOf("actionName="), location.lastIndexOf("actionName="));
    }
}
