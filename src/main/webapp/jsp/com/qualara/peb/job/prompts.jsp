<%@ page contentType="text/html;charset=UTF-8" import="com.qualara.peb.jobs.IConstants,com.qualara.peb.jobs.bean.ValidationBean,com.qualara.peb.jobs.util.PromptUIUtil" %>
<html>
<head><title>Job prompts</title></head>
<body>
<%
    Object error = request.getAttribute("error");
    if (error instanceof ValidationBean) {
%>
<ul>
<%      for (String message : ((ValidationBean) error).getErrorMessages()) { %>
  <li><%= PromptUIUtil.escapeHTMLText(message) %></li>
<%      } %>
</ul>
<%  } %>
<form method="post" action="<%= request.getContextPath() + IConstants.URL_ACTION_VALIDATE_PROMPT %>">
<jsp:include page="<%= IConstants.URL_ACTION_SHOW_PROMPT %>" />
<p>
<label for="<%= IConstants.JOB_PARAM_ID_NOTIFICATION %>">Notification</label>
<select id="<%= IConstants.JOB_PARAM_ID_NOTIFICATION %>" name="<%= IConstants.JOB_PARAM_ID_NOTIFICATION %>">
  <option value="<%= IConstants.JOB_PARAM_VALUE_WITHOUT_NOTIFICATION %>">Without notifications</option>
  <option value="<%= IConstants.JOB_PARAM_VALUE_WITH_NOTIFICATION %>">With notifications</option>
</select>
</p>
<input type="submit" value="Run job" />
</form>
</body>
</html>
