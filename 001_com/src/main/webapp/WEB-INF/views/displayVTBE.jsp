<%@ page contentType="text/html; charset=UTF-8" %><%-- The embed, handed back to the content editor that opened the search --%>
<!DOCTYPE html>
<html><head><title>Infobase video</title></head>
<body>
<div id="mashupEmbed">${embedHtml}</div>
<script type="text/javascript">
  if (window.opener && window.opener.insertMashup) {
    window.opener.insertMashup(document.getElementById('mashupEmbed').innerHTML);
    window.close();
  }
</script>
</body></html>
