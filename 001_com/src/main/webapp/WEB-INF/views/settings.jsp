<%@ page contentType="text/html; charset=UTF-8" %><%-- The plug-in's settings; the action gives the values escaped --%>
<!DOCTYPE html>
<html><head><title>Infobase Mashups Settings</title></head>
<body>
<h1>Infobase Mashups Settings</h1>
${saved ? '<p id="saved">Settings saved.</p>' : ''}
<form method="post" action="settings">
<p><label>API key <input type="text" name="apiKey" value="${apiKey}"/></label></p>
<p><label>Account name <input type="text" name="accountName" value="${accountName}"/></label></p>
<p><label><input type="checkbox" name="doFilter" value="true"${doFilter ? ' checked' : ''}/> Filter by the default language</label></p>
<p><label>Language <input type="text" name="language" value="${language}"/></label></p>
<p><input type="submit" value="Submit"/></p>
</form>
</body></html>
