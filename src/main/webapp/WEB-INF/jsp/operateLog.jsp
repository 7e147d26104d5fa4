<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<% String logType = "1"; %>
<%@ include file="logQuery.jspf" %>
