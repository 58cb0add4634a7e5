/*
 * Writes the prompt form as UTF-8 HTML straight to the response, combining the parameter map from
 * the request attribute with the values PromptUIUtil has stored for this job URI.
 */
package com.qualara.peb.jobs.action;

import com.qualara.er.util.ERLogger;
import com.qualara.peb.jobs.bean.JobParameter;
import com.qualara.peb.jobs.util.PromptUIUtil;
import com.qualara.peb.jobs.util.Utils;

import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ShowPromptAction extends ActionBase {
    final static String COPYRIGHT = "Copyright SPSS Inc. 2008";
    private static ERLogger c_logger = new ERLogger("ShowPromptAction");

    @Override
    public void performAction(HttpServletRequest request, HttpServletResponse response) throws Throwable {
        dumpParameters(request, c_logger);
        String jobURI = Utils.getURI(request);
        @SuppressWarnings("unchecked")
        Map<String, JobParameter> jobParameterMap = (Map<String, JobParameter>) request.getAttribute(PARAMETERS_SESSION_OBJECT);
        Map<String, String[]> defaultValues = PromptUIUtil.getPromptsFromSession(request, jobURI);
        // Must precede getWriter, since a charset set after the writer is obtained has no effect
        // on it.
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        PromptUIUtil.writePromptOutput(jobParameterMap, defaultValues, out, request);
    }

}
