<%@ page contentType="text/html; charset=UTF-8" trimDirectiveWhitespaces="true" import="java.util.Calendar,
    java.util.Set, blackboard.persist.Id, blackboard.platform.context.Context,
    blackboard.platform.context.ContextManagerFactory, blackboard.plugin.goal.*,
    blackboard.plugin.goal.align.AlignmentManagerFactory" %>
<%@ taglib prefix="bbGoal" uri="/bbGoal" %>
<%-- The host's page of the goal tags for the request's course and content item (the launcher's by default). When
     there is no goal document "Host Goals" yet, it makes one with three goals and aligns two of them to the content
     item, as an administrator and an instructor would, the first one visible to students. With as=student the
     request's user is a student (only the student view of content alignments). --%>
<%!
    static Id goal(LearningStandardManagerEx goals, Id subDocId, Id parentId, String description) throws Exception {
        LearningStandard std = new LearningStandard();
        std.setSubDocId(subDocId);
        std.setParentId(parentId);
        std.setLayer(parentId == null ? 1 : 2);
        std.setDescription(description);
        std.setStatus(LearningStandard.Status.Active);
        std.setEditable(true);
        goals.saveCustomStandard(std);
        return std.getId();
    }
%>
<%
    LearningStandardManagerEx goals = LearningStandardManagerExFactory.getInstance();
    Context ctx = ContextManagerFactory.getInstance().getContext();
    Id contentId = ctx.getContentId();
    StandardDocumentVO doc = null;
    synchronized (application) {
        for (StandardDocumentVO d : goals.getDocVOs()) {
            if ("Host Goals".equals(d.getDisciplineTitle())) {
                doc = d;
            }
        }
        if (doc == null) {
            StandardDocument created = new StandardDocument();
            created.setEditable(true);
            created.setStatus(StandardDocument.Status.ACTIVE);
            created.setPublicationDate(Calendar.getInstance());
            Id docId = goals.createDocument(created, "Host Goals", "Course Goals");
            Id subDocId = goals.getSubDocVOs(docId).get(0).getSubDocId();
            Id reading = goal(goals, subDocId, null, "Read a text closely");
            Id words = goal(goals, subDocId, reading, "Tell the meaning of words from their context");
            goal(goals, subDocId, null, "Write an argument");
            AlignmentManagerFactory.getInstance().addAlignment(contentId, reading);
            AlignmentManagerFactory.getInstance().addAlignment(contentId, words);
            AlignmentManagerFactory.getInstance().toggleAlignmentStudentVisibility(
                    AlignmentManagerFactory.getInstance().loadLearningStandardsAlignments(contentId).get(0).getId());
            doc = goals.getDocVOById(docId);
        }
    }
    if ("student".equals(request.getParameter("as"))) {
        ctx.setEntitlements(Set.of("course.learningstandards.alignment.student.VIEW"));
    }
    pageContext.setAttribute("courseId", ctx.getCourseId());
    pageContext.setAttribute("contentId", contentId);
    pageContext.setAttribute("doc", doc);
    pageContext.setAttribute("goals", goals.getStdVOsByDocId(doc.getDocId()));
%>
<bbGoal:outcomesAssessmentPage bodyClass="hostGoals">
<h1>Goals of content item ${contentId} of course ${courseId}</h1>
<p>${param.as == 'student' ? '<a href="?">As an instructor</a>' : '<a href="?as=student">As a student</a>'}</p>
<h2>Alignment panel</h2>
<bbGoal:alignmentPanel contentId="${contentId}" showEmptyMsg="true"/>
<h2>Pickers</h2>
<p><bbGoal:learningStandardPicker javascriptName="goalsPicked" label="Align with goals" courseId="${courseId}"
    contentId="${contentId}"/>
<bbGoal:subDocumentPicker javascriptName="categoryPicked" label="Pick a category" docSetId="${doc.docSetId}"/></p>
<h2>Goals of the document ${doc.docDisplayTitle}</h2>
<bbGoal:nestedList collection="${goals}" objectVar="std" itemIdAccessor="getStdId" levelProperty="getStdLayer"
    listId="hostGoals" emptyMsg="No goals.">
<bbGoal:nestedListElement name="goal" label="Goal" isRowHeader="true" showCheckbox="true"
    checkBoxValue="${std.stdId}" rowEndHtml="${std.stdRowEndHtml}">${std.stdDescription}</bbGoal:nestedListElement>
</bbGoal:nestedList>
</bbGoal:outcomesAssessmentPage>
