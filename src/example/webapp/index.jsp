<%@ taglib uri="http://tormedex.org/javatar" prefix="g" %>
<g:image mail='<%= request.getParameter("mail") %>'
	rating='<%= request.getParameter("rating") %>'
	imgSize='<%= request.getParameter("imgSize") %>'
	defaultImgUrl='<%= request.getParameter("defaultImgUrl") %>'
	borderColor='<%= request.getParameter("borderColor") %>'
	styleClass='<%= request.getParameter("styleClass") %>'/>
