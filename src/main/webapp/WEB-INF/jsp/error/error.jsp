<%@ page contentType="text/html;charset=UTF-8" %>
<html><body><p>${errMsg}</p></body></html>
