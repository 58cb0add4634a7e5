<%@ page contentType="text/html;charset=UTF-8" import="com.qualara.peb.jobs.bean.ErrorBean,com.qualara.peb.jobs.util.PromptUIUtil" %>
<% ErrorBean error = (ErrorBean) request.getAttribute("error"); %>
<html>
<head><title>Error</title></head>
<body>
<p><%= PromptUIUtil.escapeHTMLText(error.getErrorMsg()) %></p>
<% if (!error.getReferrer().isEmpty()) { %>
<p><a href="<%= PromptUIUtil.escapeHTMLAttribute(error.getReferrer()) %>">Back</a></p>
<% } %>
</body>
</html>
