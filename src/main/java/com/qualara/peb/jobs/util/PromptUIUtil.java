/*
 * Renders a job's prompt form as HTML table rows and keeps the last submitted values for it. The
 * servlet stores a copy of the request parameters as a request attribute keyed by resource URI,
 * and getPromptsFromSession reads that map back. writePromptOutput takes it with the parameter
 * beans, prefers each submitted value over the default and escapes everything it prints. It also
 * carries five navigation parameters along as hidden fields.
 */
package com.qualara.peb.jobs.util;

import com.qualara.peb.jobs.bean.JobParameter;

import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

/**
 * UI elements for prompts
 *
 */
public class PromptUIUtil {
    private static final Pattern c_quotePattern = Pattern.compile("\"");
    private static final Pattern c_ampPattern = Pattern.compile("&");
    private static final Pattern c_ltPattern = Pattern.compile("<");
    private static final Pattern c_doubleSpacePattern = Pattern.compile("\\s\\s");
    /**
     * Matches one whitespace character at the very start or end, so at most one is replaced at
     * each end.
     */
    private static final Pattern c_leadTrailSpacePattern = Pattern.compile("(^\\s|\\s$)");
    /**
     * Key prefix; the full attribute name appends the resource URI, giving each resource its own
     * slot.
     */
    private static final String LAST_PROMPT_PREFIX = "last.prompt.";


    /**
     * Store prompt values as a request attribute.
     *
     * @param request
     * @param uriKey
     */
    public static void storePromptsInSession(HttpServletRequest request, String uriKey) {

        // remember the submitted prompt values
        HashMap<String, String[]> mapToStore = new HashMap<String, String[]>(request.getParameterMap());
        // Stored in request scope, not the session, so the values last only for this request and
        // any forward of it. The HashMap copy is shallow: the String[] arrays are the request's
        // own.
        request.setAttribute(LAST_PROMPT_PREFIX + uriKey, mapToStore);

    }


    /**
     * Get stored prompts.
     *
     * @param request
     * @param uriKey
     * @return prompt parameter map
     */
    public static Map<String, String[]> getPromptsFromSession(HttpServletRequest request, String uriKey) {
        // Unchecked cast, so whatever is stored under this key must be a String to String[] map. A
        // missing attribute yields an empty map, so the result can be passed straight to
        // writePromptOutput.
        Map<String, String[]> map = (Map<String, String[]>) request.getAttribute(LAST_PROMPT_PREFIX + uriKey);
        if (map == null) {
            map = new HashMap<String, String[]>();
        }
        return map;
    }


    /**
     * Writes the HTML for the Prompts and if we have user entered values, report them.
     * @param jobParameterMap
     * @param lastUserValues
     * @param out
     * @param request
     */
    public static void writePromptOutput(Map<String, JobParameter> jobParameterMap,
            Map<String, String[]> lastUserValues, PrintWriter out, HttpServletRequest request) {
        // Get all the possible property parameter values
        if (jobParameterMap == null) {
            // A null parameter map writes nothing at all, not even the table tags.
            return;
        }
        Collection<JobParameter> parameters = jobParameterMap.values();
        out.println("<table width=\"100%\">");

        for (JobParameter jobParameter : parameters) {
            String promptDefault = jobParameter.getParameterValue().getValue();

            // lastUserValues must be non-null, and only the first submitted value is used. For
            // example, default "10" with submitted ["25","30"] shows "25".
            String[] lastValueList = lastUserValues.get(jobParameter.getParameterID());
            if (lastValueList != null && lastValueList.length > 0) {
                promptDefault = lastValueList[0];
            }

            // The default, ID and display text must be non-null here, since the escape helpers
            // hand them to Pattern.matcher, which throws on null.
            String controlDefault = escapeHTMLAttribute(promptDefault);
            String controlID = escapeHTMLAttribute(jobParameter.getParameterID());
            String controlLabel = escapeHTMLText(jobParameter.getParameterDisplayText());

            switch (jobParameter.getParameterType()) {
            case SINGLE:
                // {0} fills both id and name, so the field submits under the parameter ID that
                // executeJob reads back. MessageFormat treats apostrophes in a pattern as quotes,
                // so any added literal text needs them doubled.
                String inputTag = MessageFormat.format("<input type=\"text\" id=\"{0}\" name=\"{0}\" value=\"{1}\" title=\"{2}\"/>",
                        new Object[] { controlID, controlDefault, controlLabel });

                String labelTag = MessageFormat.format("<label for=\"{0}\" title=\"{1}\">{1}</label>",
                        new Object[] { controlID, controlLabel });
                // The label goes in its own bold row above the row holding the field.
                outputRow(out,labelTag, true);
                outputRow(out,inputTag, false);
                break;
            // CHOOSEONE parameters get no control and produce no rows.
            case CHOOSEONE:
                break;
            default:
                throw new AssertionError(jobParameter.getParameterType());
            }
        }

        String inputTag = null;
        String controlID = null;
        String controlDefault = null;

        // Navigation parameters from the incoming request are echoed as escaped hidden fields,
        // each only if present, so the next submit carries them again.
        if (request.getParameter("selectedResourceId") != null) {

            controlID = "selectedResourceId";
            controlDefault = escapeHTMLAttribute(request.getParameter("selectedResourceId"));
            inputTag = MessageFormat.format("<input type=\"hidden\" id=\"{0}\" name=\"{0}\" value=\"{1}\" />",
                    new Object[] { controlID, controlDefault });
            outputRow(out, inputTag, false);
        }

        if (request.getParameter("selectedVersionId") != null) {

            controlID = "selectedVersionId";
            controlDefault = escapeHTMLAttribute(request.getParameter("selectedVersionId"));
            inputTag = MessageFormat.format("<input type=\"hidden\" id=\"{0}\" name=\"{0}\" value=\"{1}\" />",
                    new Object[] { controlID, controlDefault });

            outputRow(out, inputTag, false);
        }

        if (request.getParameter("id") != null) {

            controlID = "id";
            controlDefault = escapeHTMLAttribute(request.getParameter("id"));
            inputTag = MessageFormat.format("<input type=\"hidden\" id=\"{0}\" name=\"{0}\" value=\"{1}\" />",
                    new Object[] { controlID, controlDefault });

            outputRow(out, inputTag, false);
        }

        if (request.getParameter("version") != null) {

            controlID = "version";
            controlDefault = escapeHTMLAttribute(request.getParameter("version"));
            inputTag = MessageFormat.format("<input type=\"hidden\" id=\"{0}\" name=\"{0}\" value=\"{1}\" />",
                    new Object[] { controlID, controlDefault });

            outputRow(out, inputTag, false);
        }

        if (request.getParameter("uriLocation") != null) {

            controlID = "uriLocation";
            controlDefault = escapeHTMLAttribute(request.getParameter("uriLocation"));
            inputTag = MessageFormat.format("<input type=\"hidden\" id=\"{0}\" name=\"{0}\" value=\"{1}\" />",
                    new Object[] { controlID, controlDefault });

            outputRow(out, inputTag, false);
        }

        out.println("</table>");
    }


    /**
     * Writes one single-cell table row; useBold picks the bold, padded cell style used for labels.
     */
    private static void outputRow(PrintWriter out, String data, boolean useBold) {
        out.println("  <tr>");
        if (useBold) {
            out.println("    <td class=\"fontsize11 fontweightbold blackfont padding5\">");
        } else {
            out.println("    <td class=\"fontsize11 blackfont\">");
        }
        out.println("      " + data);
        out.println("    </td>");
        out.println("  </tr>");
    }


    /**
     * escape content
     *
     * @param value  content to check
     * @return escaped content
     */
    public static String escapeHTMLAttribute(String value) {
        // Ampersands are replaced first so the & of an added &quot; is not escaped again: a"b&c
        // becomes a&quot;b&amp;c. Only & and " are replaced.
        value = c_ampPattern.matcher(value).replaceAll("&amp;");
        value = c_quotePattern.matcher(value).replaceAll("&quot;");
        return value;
    }


    /**
     * escape content
     *
     * @param value  content to check
     * @return escaped content
     */
    public static String escapeHTMLText(String value) {
        // Ampersands go first for the same reason as in escapeHTMLAttribute.
        value = c_ampPattern.matcher(value).replaceAll("&amp;");
        value = c_ltPattern.matcher(value).replaceAll("&lt;");
        // the result is also placed in title attributes
        value = c_quotePattern.matcher(value).replaceAll("&quot;");
        // A single leading or trailing whitespace character becomes &nbsp;, then each pair of
        // whitespace characters becomes two, so HTML does not collapse the spacing. For example, "
        // a" becomes "&nbsp; a" and "a   b" becomes "a&nbsp;&nbsp; b".
        value = c_leadTrailSpacePattern.matcher(value).replaceAll("&nbsp;");
        value = c_doubleSpacePattern.matcher(value).replaceAll("&nbsp;&nbsp;");
        return value;
    }

}
