<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html>
<head><title>错误</title></head>
<body>
<p><%= String.valueOf(request.getAttribute("msg")).replace("&", "&amp;").replace("<", "&lt;") %></p>
<a href="<%= request.getAttribute("returnUrl") %>">返回</a>
</body>
</html>
