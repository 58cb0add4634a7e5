package com.qualara.peb.jobs.action;

import com.qualara.er.util.ERLogger;
import com.qualara.peb.jobs.bean.JobParameter;
import com.qualara.peb.jobs.util.ProcessMgmtUtil;
import com.qualara.peb.jobs.util.Utils;
import com.qualara.security.token.SecurityToken;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Executes the requested job and redirects to the job status page.
 */
public class ExecuteJobAction extends ActionBase {
	final static String COPYRIGHT = "Copyright SPSS Inc. 2008";
    private static ERLogger c_logger = new ERLogger("ExecuteJobAction");

    @Override
    public void performAction(HttpServletRequest request, HttpServletResponse response) throws Throwable {
            // Runs the job with the prompt metadata for its URI and redirects the browser to the
            // job status page for the new execution.
            dumpParameters(request, c_logger);
            String uri = Utils.getURI(request);
            SecurityToken securityToken = getSecurityToken(request);
            Map<String, JobParameter> jobParameters = ProcessMgmtUtil.getPromptMetadata(securityToken, uri);
            String executionID = ProcessMgmtUtil.executeJob(uri, securityToken, getNotificationPreference(request), jobParameters, request);
            // The execution ID appears both in the query and in the fragment, together with mode
            // "ex".
            response.sendRedirect("/peb/com.qualara.peb.jobstatus.JobStatus/JobStatus.html?locale="+request.getLocale()+"&selectedExecution="+executionID+"&jobstatusmode=ex&displayjobcontext=true#id="+executionID+",mode=ex");
    }
    
    /**
     * Checks for notification parameter from the form and its value.
     *
     * @param request
     *            - The HTTP Request.
     * @return true if the notification parameter is present and its value is 'withNotifications', otherwise
     *         returns 'false'.
     */
    private boolean getNotificationPreference(HttpServletRequest request) {
        String value = request.getParameter(JOB_PARAM_ID_NOTIFICATION);

        if (JOB_PARAM_VALUE_WITH_NOTIFICATION.equals(value)) {
            return true;
        } else if (JOB_PARAM_VALUE_WITHOUT_NOTIFICATION.equals(value)) {
            return false;
        } else {
            return false;
        }
    }
}
