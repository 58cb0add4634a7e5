/*
 * Stores the submitted prompt values for the job URI, then either redirects to job execution or
 * forwards back to the prompt page with a ValidationBean under the "error" attribute.
 */
package com.qualara.peb.jobs.action;

import com.qualara.er.util.ERLogger;
import com.qualara.peb.jobs.bean.ValidationBean;
import com.qualara.peb.jobs.util.PromptUIUtil;
import com.qualara.peb.jobs.util.Utils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ValidatePromptsAction extends ActionBase {
    final static String COPYRIGHT = "Copyright SPSS Inc. 2008";
    private static ERLogger c_logger = new ERLogger("ValidatePromptsAction");

    @Override
    public void performAction(HttpServletRequest request, HttpServletResponse response) throws Throwable {
        dumpParameters(request, c_logger);
        String jobURI = Utils.getURI(request);
        PromptUIUtil.storePromptsInSession(request, jobURI);
        ValidationBean bean = new ValidationBean();
        if (doValidation(bean, request)) {
            // A redirect path starting with "/" is resolved from the server root, so the context
            // path is prefixed: with context "/jobs" the browser goes to
            // "/jobs/executejob?actionName=ExecuteJobAction&..." carrying the submitted prompt
            // values.
            response.sendRedirect(request.getContextPath() + reapplyParameters(request, URL_ACTION_EXEC_JOB));
        } else {
            request.setAttribute("error", bean);
            forwardToURL(request, response, URL_PAGE_PROMPT, null);
        }
    }

    private boolean doValidation(ValidationBean bean, HttpServletRequest request) {
        return true;
    }
}
