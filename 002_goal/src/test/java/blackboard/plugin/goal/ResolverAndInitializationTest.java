/*
 * Checks how view objects expand "@X@learning_standard.…@X@" tokens in the href of a navigation
 * item, how goal page URLs are built from each kind of id, and the initialization helpers for
 * plug-ins, navigation items and entitlements. The @BeforeAll hook opens a private database and
 * inserts a navigation item "test_report" whose href is REPORT filled with every token. Each test
 * gets a fresh context with a course id made from 7, which every resolved report URL ends with as
 * "&course_id=_7_1". The expected URLs are built from the same template with the values in token
 * order.
 */
package blackboard.plugin.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Calendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import blackboard.db.ConnectionManager;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.navigation.NavigationApplicationDbLoader;
import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.plugin.PlugInManagerFactory;
import blackboard.platform.security.persist.EntitlementDbLoader;
import blackboard.plugin.goal.util.GoalConstants;
import blackboard.plugin.goal.util.InitializationUtil;
import blackboard.plugin.goal.util.LearningStandardContext;
import blackboard.plugin.goal.util.TagUtil;

/** Resolver tokens in navigation item URLs, the goal page URL and the initialization helpers, on a fresh database. */
class ResolverAndInitializationTest {

    /**
     * Ten placeholders, filled in the order of TOKENS.
     */
    private static final String REPORT = "/report?d=%s&doc=%s&sub=%s&std=%s&t=%s/%s/%s/%s&e=%s&f=%s";
    private static final String[] TOKENS = { "discipline.id", "doc.id", "sub_doc.id", "std.id", "doc.display_title",
        "doc.full_title", "sub_doc.display_title", "sub_doc.full_title", "entitlement|IMPORT", "feature_title" };
    /**
     * Four id parameters, of which each call below fills at most one.
     */
    private static final String GOAL_PAGE = "/webapps/goal/execute/manageStandardDocuments?discipline_id=%s"
            + "&doc_id=%s&sub_doc_id=%s&std_id=%s";

    private static LearningStandardManagerEx _manager;

    @BeforeAll
    static void openDatabase() throws Exception {
        GoalDatabase.open(ResolverAndInitializationTest.class);
        _manager = LearningStandardManagerExFactory.getInstance();
        _manager.getDefaultProvider();
        // The cast hands the array over as the varargs array itself.
        sql("INSERT INTO navigation_item (internal_handle, href) VALUES ('test_report', '"
                + String.format(REPORT, (Object[]) tokens()) + "')");
    }

    @BeforeEach
    void newContext() {
        // A new context per test, so the standard stored in it at 476 cannot reach other tests.
        Context context = new Context();
        // Shows in URLs as "_7_1".
        context.setCourseId(Id.generateId(new DataType("course"), 7));
        ContextManagerFactory.getInstance().setContext(context);
    }

    @Test
    void reportUrlResolvesEveryTokenKind() throws Exception {
        Id docId = createDocument("Algebra");
        StandardDocumentVO doc = _manager.getDocVOById(docId);
        StandardSubDocumentVO subDoc = _manager.getSubDocVOs(docId).get(0);
        LearningStandardVO std = _manager.getStdVOById(saveStandard(subDoc.getSubDocId()));
        String[] ids = { ext(doc.getDisciplineId()), ext(docId), ext(subDoc.getSubDocId()), ext(std.getStdId()) };
        // Display and full titles of the document, then of the category; the category's full title
        // is "document: category".
        String[] titles = { "Algebra", "Algebra (Course Goals)", "Default Category", "Algebra: Default Category" };
        String[] rest = { "system.learningstandards.import.EXECUTE", "Goals" };

        assertEquals(url(ids[0], ids[1], ids[2], ids[3], titles[0], titles[1], titles[2], titles[3], rest[0],
                rest[1]), std.getResolvedReportUrl("test_report"));
        String[] t = tokens();
        // A document resolves only its own and its discipline's tokens, and the category and
        // standard tokens t[2], t[3], t[6] and t[7] stay as written.
        assertEquals(url(ids[0], ids[1], t[2], t[3], titles[0], titles[1], t[6], t[7], rest[0], rest[1]),
                doc.getResolvedReportUrl("test_report"), "the tokens of a category and a standard are left");
        // With the standard in the context, the category view can also fill the standard id.
        ContextManagerFactory.getInstance().getContext().setAttribute(LearningStandardContext.STANDARD, std);
        assertEquals(url(ids[0], ids[1], ids[2], ids[3], titles[0], titles[1], titles[2], titles[3], rest[0],
                rest[1]), subDoc.getResolvedReportUrl("test_report"), "the standard id from the context");

        String host = "/webapps/blackboard/execute/standards/";
        // Each report URL carries the course id taken from the context.
        assertEquals(host + "disciplineReport?discipline_id=" + ids[0] + "&course_id=_7_1",
                doc.getDisciplineReportUrl());
        assertEquals(host + "levelReport?sub_doc_id=" + ids[2] + "&course_id=_7_1", subDoc.getSubDocReportUrl());
        assertEquals(host + "standardReport?std_id=" + ids[3] + "&doc_id=" + ids[1] + "&course_id=_7_1",
                std.getStdReportUrl());
    }

    @Test
    void unknownTokensAndWrongEntitlementAttributesAreLeftAsTheyAre() throws Exception {
        // An unknown attribute, a foreign prefix, an entitlement with no action, one with two
        // actions and one with an unknown action; only the feature title is expected to be
        // replaced.
        String href = "/odd?a=@X@learning_standard.nope@X@&b=@X@other.doc.id@X@&c=@X@learning_standard.entitlement@X@"
                + "&d=@X@learning_standard.entitlement|VIEW|CREATE@X@&e=@X@learning_standard.entitlement|NOPE@X@"
                + "&f=@X@learning_standard.feature_title@X@";
        sql("INSERT INTO navigation_item (internal_handle, href) VALUES ('test_odd', '" + href + "')");
        StandardDocumentVO doc = _manager.getDocVOById(createDocument("Odd"));
        assertEquals(href.replace("@X@learning_standard.feature_title@X@", "Goals") + "&course_id=_7_1",
                doc.getResolvedReportUrl("test_odd"), "the licence is refused: the default feature title");
        assertFalse(InitializationUtil.isOutcomesAssessmentLicensed());
    }

    @Test
    void goalPageUrlForEachIdType() throws Exception {
        Id docId = createDocument("Geometry");
        Id disciplineId = _manager.getDocVOById(docId).getDisciplineId();
        Id subDocId = _manager.getSubDocVOs(docId).get(0).getSubDocId();
        Id stdId = saveStandard(subDocId);
        // The id's type decides which parameter is filled, and null leaves all four empty.
        assertEquals(String.format(GOAL_PAGE, ext(disciplineId), "", "", ""), TagUtil.getGoalPageUrl(disciplineId));
        assertEquals(String.format(GOAL_PAGE, "", ext(docId), "", ""), TagUtil.getGoalPageUrl(docId));
        assertEquals(String.format(GOAL_PAGE, "", "", ext(subDocId), ""), TagUtil.getGoalPageUrl(subDocId));
        assertEquals(String.format(GOAL_PAGE, "", "", "", ext(stdId)), TagUtil.getGoalPageUrl(stdId));
        assertEquals(String.format(GOAL_PAGE, "", "", "", ""), TagUtil.getGoalPageUrl(null));
    }

    @Test
    void initializationHelpers() throws Exception {
        Id goal = InitializationUtil.getPluginId("bb", "goal");
        assertEquals(PlugInManagerFactory.getInstance().getPlugIn("bb", "goal").getId(), goal);
        // An unknown plug-in gives null rather than an exception.
        assertNull(InitializationUtil.getPluginId("bb", "nothing"));
        assertTrue(InitializationUtil.navItemExists("standard_document_management"));
        assertFalse(InitializationUtil.navItemExists("no_such_item"));
        assertTrue(InitializationUtil.navItemHrefContains("standard_document_management", GoalConstants.URI_PREFIX));
        assertFalse(InitializationUtil.navItemHrefContains("standard_document_management", "/webapps/other/"));
        // A missing item gives false.
        assertFalse(InitializationUtil.navItemHrefContains("no_such_item", "/"));

        sql("INSERT INTO navigation_application (application) VALUES ('test_app')");
        // Sets the plug-in id on the application row; an unknown application throws
        // KeyNotFoundException.
        InitializationUtil.updateApplication(goal, "test_app");
        assertEquals(goal, NavigationApplicationDbLoader.Default.getInstance().loadByApplication("test_app")
                .getPlugInId());
        assertThrows(KeyNotFoundException.class, () -> InitializationUtil.updateApplication(goal, "no_such_app"));
    }

    @Test
    void initializeEntitlementsSetsTheMissingPlugInIds() throws Exception {
        String view = LearningStandardEntitlement.VIEW.getEntitlementUid();
        String create = LearningStandardEntitlement.CREATE.getEntitlementUid();
        Id goal = InitializationUtil.getPluginId("bb", "goal");
        Id other = InitializationUtil.getPluginId("info", "mashups-infobase");
        // Clears the owner of both entitlements so the initializer has something to set.
        sql("UPDATE entitlement SET plugins_pk1 = NULL WHERE entitlement_uid IN ('" + view + "', '" + create + "')");
        // An entitlement owned by another plug-in, stored with that plug-in's key.
        sql("INSERT INTO entitlement (entitlement_uid, plugins_pk1) VALUES ('test.other.VIEW', "
                + ext(other).split("_")[1] + ")");

        // With an unknown plug-in, the call leaves the owners unset.
        InitializationUtil.initializeEntitlements(new String[] { view, create }, "bb", "nothing");
        assertNull(plugInId(view), "no such plug-in: nothing is set");
        // The unknown uid is passed over and the owned entitlement keeps its plug-in, while the
        // two cleared ones get the goal plug-in.
        InitializationUtil.initializeEntitlements(new String[] { "test.missing", view, "test.other.VIEW", create },
                "bb", "goal");
        assertEquals(goal, plugInId(view));
        assertEquals(goal, plugInId(create));
        // The enum's lookup also sees the new owner.
        assertEquals(goal, LearningStandardEntitlement.CREATE.getEntitlement().getPlugInId());
        assertEquals(other, plugInId("test.other.VIEW"), "an owned entitlement keeps its plug-in");
    }

    // ---------- test data ---------- //

    private static Id createDocument(String name) throws Exception {
        StandardDocument doc = new StandardDocument();
        doc.setEditable(true);
        doc.setStatus(StandardDocument.Status.ACTIVE);
        doc.setPublicationDate(Calendar.getInstance());
        return _manager.createDocument(doc, name, "Course Goals");
    }

    /**
     * A root standard with no layer or label set.
     */
    private static Id saveStandard(Id subDocId) throws Exception {
        LearningStandard std = new LearningStandard();
        std.setSubDocId(subDocId);
        std.setDescription("Solve equations");
        std.setStatus(LearningStandard.Status.Active);
        std.setEditable(true);
        _manager.saveCustomStandard(std);
        return std.getId();
    }

    private static String[] tokens() {
        String[] tokens = new String[TOKENS.length];
        for (int i = 0; i < tokens.length; i++) {
            tokens[i] = "@X@learning_standard." + TOKENS[i] + "@X@";
        }
        return tokens;
    }

    private static String url(String... values) {
        // Every resolved URL is expected to end with the context's course id.
        return String.format(REPORT, (Object[]) values) + "&course_id=_7_1";
    }

    private static String ext(Id id) {
        return id.getExternalString();
    }

    private static Id plugInId(String uid) throws Exception {
        return EntitlementDbLoader.Default.getInstance().loadByEntitlementUid(uid).getPlugInId();
    }

    private static void sql(String sql) throws Exception {
        try (Connection con = DriverManager.getConnection(System.getProperty(ConnectionManager.URL));
                Statement st = con.createStatement()) {
            // Plain JDBC on the same URL property, without reading generated keys.
            st.executeUpdate(sql);
        }
    }
}
