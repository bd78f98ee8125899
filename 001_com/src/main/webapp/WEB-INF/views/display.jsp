<%@ page contentType="text/html; charset=UTF-8" %><%-- The mashup content item, as the course shows it --%>
<!DOCTYPE html>
<html><head><title>${content.title}</title></head>
<body>
<div class="contentItem" id="${content.id.externalString}">
${content.body.text}
</div>
</body></html>
