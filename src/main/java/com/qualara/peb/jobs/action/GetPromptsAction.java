/*
 * Loads the prompt metadata for the job URI in the request and stores it as a request attribute,
 * then forwards to the prompt JSP when the job has parameters, or straight to job execution when
 * it has none.
 */
package com.qualara.peb.jobs.action;

import com.qualara.er.util.ERLogger;
import com.qualara.peb.jobs.bean.JobParameter;
import com.qualara.peb.jobs.util.ProcessMgmtUtil;
import com.qualara.peb.jobs.util.Utils;
import com.qualara.security.token.SecurityToken;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GetPromptsAction extends ActionBase {
    final static String COPYRIGHT = "Copyright SPSS Inc. 2008";
    private static ERLogger c_logger = new ERLogger("GetPromptsAction");

    @Override
    public void performAction(HttpServletRequest request, HttpServletResponse response) throws Throwable {
        dumpParameters(request, c_logger);
        request.removeAttribute(LOCATION_URI_SESSION_OBJECT);
        SecurityToken securityToken = getSecurityToken(request);
        String jobURI = Utils.getURI(request);
        Map<String, JobParameter> jobParameterMap = ProcessMgmtUtil.getPromptMetadata(securityToken, jobURI);
        request.setAttribute(PARAMETERS_SESSION_OBJECT, jobParameterMap);
        if (jobParameterMap.size() > 0) {
            forwardToURL(request, response, URL_PAGE_PROMPT, null);
        } else {
            // A forward merges the URL's query string into the request parameters, with its
            // actionName value taking precedence, so the target sees actionName=ExecuteJobAction.
            forwardToURL(request, response, URL_ACTION_EXEC_JOB, null);
        }
    }
}
