/*
 * Renders the plug-in's goal tags through an embedded Tomcat that serves the real webapp
 * directory, with four test JSPs laid over it under /test. A valve builds the platform context of
 * each request from its query parameters, so one test can vary the course, content item,
 * entitlements and edit mode from request to request. The database is opened before Tomcat starts,
 * and the server stays up for all tests until stop runs. Each test fetches a page over HTTP
 * through page, checks the status and compares the HTML that the tags produce.
 */
package blackboard.plugin.goal.tag;

import static blackboard.plugin.goal.GoalDatabase.createDocument;
import static blackboard.plugin.goal.GoalDatabase.insert;
import static blackboard.plugin.goal.GoalDatabase.saveStandard;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import javax.servlet.ServletException;

import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.connector.Request;
import org.apache.catalina.connector.Response;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.valves.ValveBase;
import org.apache.catalina.webresources.DirResourceSet;
import org.apache.catalina.webresources.StandardRoot;
import org.apache.tomcat.util.scan.StandardJarScanner;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import blackboard.data.content.Content;
import blackboard.data.course.Course;
import blackboard.persist.Id;
import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.plugin.goal.GoalDatabase;
import blackboard.plugin.goal.LearningStandardManagerEx;
import blackboard.plugin.goal.LearningStandardManagerExFactory;
import blackboard.plugin.goal.StandardDocument;
import blackboard.plugin.goal.align.AlignmentManager;
import blackboard.plugin.goal.align.AlignmentManagerFactory;
import blackboard.util.EditModeUtil;

/**
 * The goal tags as Jasper runs them on pages of the plug-in's webapp (its TLD and renderer templates), served by an
 * embedded Tomcat whose requests get the context that their parameters name, on a fresh H2 database.
 */
class GoalTagsTest {

    /**
     * The taglib directive that every test page starts with, binding the plug-in's tags to the
     * prefix g.
     */
    private static final String TAGLIB = "<%@ taglib prefix=\"g\" uri=\"/bbGoal\" %>";

    /**
     * Temporary directory for the test pages and Tomcat's base directory, shared by all tests of
     * the class.
     */
    @TempDir
    static Path _dir;
    /**
     * Started in start and stopped in stop; page reads its port.
     */
    private static Tomcat _tomcat;
    private static LearningStandardManagerEx _manager;

    @BeforeAll
    static void start() throws Exception {
        GoalDatabase.open(GoalTagsTest.class);
        _manager = LearningStandardManagerExFactory.getInstance();
        // The pages are written before the webapp is added so that the resource set below can
        // mount their directory.
        Path pages = Files.createDirectories(_dir.resolve("pages"));
        // list.jsp loads the standards of the document named by doc_id and lists them nested by
        // layer. The levels parameter defaults to "1,2", and radio sets showRadio.
        Files.writeString(pages.resolve("list.jsp"), TAGLIB + "<%@ page import=\"blackboard.persist.Id,"
                + " blackboard.plugin.goal.*\" %><% pageContext.setAttribute(\"goals\", LearningStandardManagerExFactory"
                + ".getInstance().getStdVOsByDocId(Id.generateId(StandardDocument.DATA_TYPE, request.getParameter("
                + "\"doc_id\")))); %><g:nestedList collection=\"${goals}\" objectVar=\"std\" levelProperty=\"getStdLayer\""
                + " itemIdAccessor=\"getStdId\"><g:nestedListElement name=\"goal\" isRowHeader=\"true\""
                + " levels=\"${empty param.levels ? '1,2' : param.levels}\""
                + " showCheckbox=\"true\" checkBoxValue=\"${std.stdId}\" showRadio=\"${param.radio}\""
                + " rowEndHtml=\"${std.stdRowEndHtml}\">${std.stdDescription}</g:nestedListElement></g:nestedList>");
        Files.writeString(pages.resolve("pickers.jsp"), TAGLIB + "<g:learningStandardPicker javascriptName=\"picked\""
                + " courseId=\"${param.course_id}\" selectAll=\"false\" label=\"Goals\"/><g:subDocumentPicker"
                + " docSetId=\"${param.set_id}\"/>");
        // panel.jsp takes the content id from the context that the valve sets, not from a request
        // parameter.
        Files.writeString(pages.resolve("panel.jsp"), TAGLIB + "<% pageContext.setAttribute(\"contentId\","
                + " blackboard.platform.context.ContextManagerFactory.getInstance().getContext().getContentId()); %>"
                + "<g:alignmentPanel contentId=\"${contentId}\" showEmptyMsg=\"true\"/>");
        Files.writeString(pages.resolve("outcomes.jsp"), TAGLIB
                + "<g:outcomesAssessmentPage bodyClass=\"outcomes\"><p>Reports</p></g:outcomesAssessmentPage>");

        _tomcat = new Tomcat();
        _tomcat.setBaseDir(_dir.resolve("tomcat").toString());
        // Port 0 takes a free port, which page reads back from the connector.
        _tomcat.setPort(0);
        _tomcat.getConnector().setProperty("address", "localhost");
        StandardContext context = (StandardContext) _tomcat.addWebapp("/webapps/goal",
                new File("src/main/webapp").getAbsolutePath());
        ((StandardJarScanner) context.getJarScanner()).setScanClassPath(false);
        WebResourceRoot resources = new StandardRoot(context);
        // Pre-resources are looked up before the webapp's own files, and they expose the page
        // directory at /test inside /webapps/goal.
        resources.addPreResources(new DirResourceSet(resources, "/test", pages.toString(), "/"));
        context.setResources(resources);
        // The valve runs before the servlets on every request of this context, so each page sees
        // its context.
        context.getPipeline().addValve(new ContextValve());
        _tomcat.start();
    }

    @AfterAll
    static void stop() throws Exception {
        // stop shuts the server down, and destroy then frees its components.
        _tomcat.stop();
        _tomcat.destroy();
    }

    @Test
    void alignmentPanelShowsWhatTheUserMaySee() throws Exception {
        Id subDocId = _manager.getSubDocVOs(createDocument("Science")).get(0).getSubDocId();
        Id cells = saveStandard(subDocId, null, "Cells", null);
        Id atoms = saveStandard(subDocId, null, "Atoms", null);
        long course = insert("INSERT INTO course_main (course_id, course_name) VALUES ('SCI-1', 'Science')");
        // Content ids take the external form "_N_1".
        Id contentId = Id.generateId(Content.DATA_TYPE, "_" + insert("INSERT INTO course_contents (crsmain_pk1, title,"
                + " cnthndlr_handle) VALUES (" + course + ", 'Lesson', 'resource/x-bb-document')") + "_1");
        AlignmentManager alignments = AlignmentManagerFactory.getInstance();
        alignments.addAlignment(contentId, cells);
        alignments.addAlignment(contentId, atoms);
        // Toggling the Atoms alignment makes it the one visible to students.
        alignments.toggleAlignmentStudentVisibility(alignments.loadLearningStandardsAlignments(contentId).stream()
                .filter(a -> a.getStandard().getStdId().equals(atoms)).findFirst().get().getId());
        String item = "panel.jsp?course_id=_" + course + "_1&content_id=" + contentId;

        // Without entitlements or editMode, the valve allows everything and edit mode is on, so
        // the remove links and visibility controls appear.
        String readWrite = page(item, 200);
        assertTrue(readWrite.contains("<td>Cells</td>") && readWrite.contains("<td>Atoms</td>"), readWrite);
        assertTrue(readWrite.contains("class=\"removeAlignment\"") && readWrite.contains("studentVisibility"));
        String readOnly = page(item + "&editMode=false", 200);
        assertTrue(readOnly.contains("<td>Cells</td>") && !readOnly.contains("removeAlignment"), readOnly);
        // The student sees only the alignment made visible, and cannot remove it.
        String student = page(item + "&entitlements=course.learningstandards.alignment.student.VIEW", 200);
        assertTrue(student.contains("<td>Atoms</td>"), student);
        assertFalse(student.contains("Cells") || student.contains("removeAlignment"), student);
        // This entitlement gives no panel, so the page is empty.
        assertEquals("", page(item + "&entitlements=course.learningstandards_association.VIEW", 200).trim());
    }

    @Test
    void nestedListNestsChildUnderParent() throws Exception {
        Id docId = createDocument("Reading");
        Id subDocId = _manager.getSubDocVOs(docId).get(0).getSubDocId();
        Id words = saveStandard(subDocId, null, "Read words", null);
        Id letters = saveStandard(subDocId, words, "Read letters", null);
        saveStandard(subDocId, null, "Write words", null);

        String html = page("list.jsp?doc_id=" + docId, 200);
        // The child row is a level2 item whose checkbox holds the child's id.
        String child = "<li class=\"level2\">[^<]*<input type=\"checkbox\" name=\"chkbx\" value=\"" + letters + "\">";
        // The child sits in a list inside the details element of its parent, and the next level1
        // item follows after the parent's item closes.
        assertTrue(html.matches("(?s).*<li class=\"level1\"><details open><summary>\\s*<input type=\"checkbox\""
                + " name=\"chkbx\" value=\"" + words + "\">.*Read words.*</summary><ul>\\s*" + child
                + ".*Read letters.*</ul></details></li>\\s*<li class=\"level1\">.*Write words.*</ul>.*"), html);
        assertTrue(html.contains("<span class=\"stdStatus\">Alignable</span>"), "the row-end HTML");

        // With levels=2 only the child's row is rendered.
        String second = page("list.jsp?levels=2&doc_id=" + docId, 200);
        assertTrue(second.contains("Read letters") && !second.contains("Read words"), second);

        // With showRadio true, the page fails with status 500.
        page("list.jsp?radio=true&doc_id=" + docId, 500);
    }

    @Test
    void pickers() throws Exception {
        // The course and content ids reach the tags only through the valve's context; set_id goes
        // to the subdocument picker's docSetId attribute.
        String html = page("pickers.jsp?course_id=_7_1&content_id=_8_1&set_id=_9_1", 200);
        assertTrue(html.contains("<a id=\"LearningStandardPickerTag_\" class=\"pickerButton\" href=\"/webapps/goal/"
                + "execute/goalPicker?cmd=launch&amp;course_id=_7_1&amp;callback=picked&amp;course_id=_7_1"
                + "&amp;showAll=false&amp;course_id=_7_1&amp;content_id=_8_1\" target=\"picker\">Goals</a>"), html);
        assertTrue(html.contains("<a id=\"SOGPickerTag_\" class=\"pickerButton\" href=\"/webapps/goal/execute/"
                + "subDocumentPickerManager?cmd=picker&amp;docSetId=_9_1&amp;course_id=_7_1\" target=\"picker\">"
                + "Browse...</a>"), html);
    }

    @Test
    void outcomesPageWithoutLicenceIsTheGenericPage() throws Exception {
        assertEquals("<html><head></head><body class=\"outcomes\">\n<p>Reports</p>\n</body></html>\n",
                page("outcomes.jsp", 200));
    }

    // ---------- test data ---------- //

    private static String page(String path, int status) throws Exception {
        // Requests go to the free port chosen at start, under the mount of the test pages.
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://"
                + "localhost:" + _tomcat.getConnector().getLocalPort() + "/webapps/goal/test/" + path)).build(),
                HttpResponse.BodyHandlers.ofString());
        // The body is the failure message, so a wrong status shows the server's error page.
        assertEquals(status, response.statusCode(), response.body());
        return response.body();
    }

    /**
     * The request's context: the course and content item of {@code course_id} and {@code content_id}, the
     * entitlements listed in {@code entitlements} (all when absent) and edit mode off for {@code editMode=false}.
     */
    private static class ContextValve extends ValveBase {
        @Override
        public void invoke(Request request, Response response) throws IOException, ServletException {
            Context context = new Context();
            // Id.generateId can throw a checked exception, which is wrapped so invoke can throw
            // it.
            try {
                if (request.getParameter("course_id") != null) {
                    context.setCourseId(Id.generateId(Course.DATA_TYPE, request.getParameter("course_id")));
                }
                if (request.getParameter("content_id") != null) {
                    context.setContentId(Id.generateId(Content.DATA_TYPE, request.getParameter("content_id")));
                }
            } catch (Exception e) {
                throw new ServletException(e);
            }
            // The list is split on commas; without the parameter, the context's entitlements are
            // left unset.
            if (request.getParameter("entitlements") != null) {
                context.setEntitlements(Set.of(request.getParameter("entitlements").split(",")));
            }
            // Edit mode is on unless the parameter is exactly "false".
            context.setAttribute(EditModeUtil.EDIT_MODE, !"false".equals(request.getParameter("editMode")));
            // The context is set for this request only, before the rest of the pipeline runs.
            ContextManagerFactory.getInstance().setContext(context);
            try {
                getNext().invoke(request, response);
            } finally {
                // Released even when the page fails, so the thread does not keep the context into
                // its next request.
                ContextManagerFactory.getInstance().releaseContext();
            }
        }
    }
}
