/*
 * Exercises content alignment against an H2 database that is opened once for the class. Each test
 * builds its own course, content rows and standards with the private helpers, then drives the
 * shared alignment manager and checks counts, student visibility, JSON output and entitlement
 * checks. Course and content rows are inserted straight into tables, while documents and standards
 * go through the standards manager. The two static managers and the registered session extension
 * are shared by every test. The context is released after each test, so a course id, membership or
 * entitlements set by one test never reach the next.
 */
package blackboard.plugin.goal.align;

import static blackboard.plugin.goal.GoalDatabase.insert;
import static blackboard.plugin.goal.GoalDatabase.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import blackboard.data.content.Content;
import blackboard.data.course.Course;
import blackboard.data.course.CourseMembership;
import blackboard.data.course.convert.UltraConversionCategory;
import blackboard.data.course.convert.UltraConversionMessage.UltraConversionStatus;
import blackboard.data.course.convert.impl.BaseUltraConversionReport;
import blackboard.data.navigation.CourseNavigationApplicationType;
import blackboard.data.navigation.NavigationApplication;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.content.ContentDbLoader;
import blackboard.platform.alignments.AlignmentServiceExtension;
import blackboard.platform.alignments.ExternalRefId;
import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.extension.service.ExtensionRegistryFactory;
import blackboard.platform.gradebook2.GradableItem;
import blackboard.platform.plugin.ContentHandler;
import blackboard.platform.security.AccessException;
import blackboard.platform.security.authentication.BbSecurityException;
import blackboard.plugin.goal.GoalDatabase;
import blackboard.plugin.goal.LearningStandard;
import blackboard.plugin.goal.LearningStandardManagerEx;
import blackboard.plugin.goal.LearningStandardManagerExFactory;
import blackboard.plugin.goal.LearningStandardVO;
import blackboard.plugin.goal.StandardDocument;
import blackboard.plugin.goal.align.AlignmentService.AlignmentEntitlement;
import blackboard.plugin.goal.align.impl.AlignableContentDAO;
import blackboard.plugin.goal.align.impl.AlignmentServiceExtensionAdapter;
import blackboard.plugin.goal.align.impl.CourseContentAlignmentService;
import blackboard.plugin.goal.rest.GoalAlignmentTORestHelper;
import blackboard.plugin.goal.util.GoalAlignmentsConversionHelper;

/** Content alignment through the alignment manager factory and the helper classes, on a fresh H2 database. */
class ContentAlignmentTest {

    /**
     * Set once in openDatabase and shared by all tests; each test keeps apart from the others by
     * making its own courses and documents.
     */
    private static LearningStandardManagerEx _standards;
    private static AlignmentManagerEx _manager;

    /**
     * Runs once before any test: the database is opened first, then both managers are fetched from
     * their factories.
     */
    @BeforeAll
    static void openDatabase() {
        GoalDatabase.open(ContentAlignmentTest.class);
        _standards = LearningStandardManagerExFactory.getInstance();
        _manager = AlignmentManagerExFactory.getInstance();
        _standards.getAllProviders(); // opens the database: its tables are made
        // as another plug-in's manifest would register it
        ExtensionRegistryFactory.getInstance().<AlignmentServiceExtension>getExtensions(
                AlignmentServiceExtension.EXTENSION_POINT).add(new SessionExtension());
    }

    /**
     * Several tests put a course id, a membership or entitlements on the context, so it is
     * released after every test.
     */
    @AfterEach
    void releaseContext() {
        ContextManagerFactory.getInstance().releaseContext();
    }

    @Test
    void alignContentItem() throws Exception {
        Id courseId = course("c1");
        Id item = content(courseId, "resource/x-bb-document");
        Id subDocId = category("Maths");
        Id add = standard(subDocId, "Add numbers");
        Id count = standard(subDocId, "Count to ten");
        // A content item with the plain document handle is served by the course content service,
        // which takes its course from the content row.
        AlignmentService service = _manager.getAlignmentService(item);
        assertInstanceOf(CourseContentAlignmentService.class, service);
        assertEquals(courseId, service.getCourseId());
        assertTrue(service.isContentOwnedByCourse(courseId));

        // New alignments start hidden from students, so the total count below is 2 and the
        // student-visible count is 0.
        _manager.addAlignment(item, add);
        _manager.addAlignment(item, count);
        List<Alignment<LearningStandardVO>> alignments = _manager.loadLearningStandardsAlignments(item);
        assertEquals(List.of("Add numbers", "Count to ten"), descriptions(alignments));
        assertEquals(2, _manager.loadAlignments(item).size());
        assertEquals(2, _manager.getAlignmentCount(item, false));
        assertEquals(0, _manager.getAlignmentCount(item, true));

        // Alignments load in description order, so index 1 is "Count to ten"; toggling it gives a
        // student count of 1 and the flags false, true.
        _manager.toggleAlignmentStudentVisibility(alignments.get(1).getId());
        assertEquals(1, _manager.getAlignmentCount(item, true));
        assertEquals(List.of(false, true), _manager.loadLearningStandardsAlignments(item).stream()
                .map(Alignment::getStudentVisible).collect(Collectors.toList()));

        // The alignment is left in place when the given course does not own the item; only the
        // owning course's id removes it.
        _manager.removeAlignmentByAlignmentId(alignments.get(0).getId(), course("c2"));
        assertEquals(2, _manager.getAlignmentCount(item, false), "not an alignment of that course");
        _manager.removeAlignmentByAlignmentId(alignments.get(0).getId(), courseId);
        assertEquals(List.of("Count to ten"), descriptions(_manager.loadLearningStandardsAlignments(item)));
        // "Add numbers" is aligned again so that removing by standard id can be seen to drop only
        // "Count to ten".
        _manager.addAlignment(item, add);
        _manager.removeAlignmentsByLearningStandardId(count);
        assertEquals(List.of("Add numbers"), descriptions(_manager.loadLearningStandardsAlignments(item)));
        _manager.removeAlignmentByItemId(item, courseId);
        assertEquals(0, _manager.getAlignmentCount(item, false));
        // An unknown content key yields a null service rather than an exception.
        assertNull(_manager.getAlignmentService(Id.generateId(Content.DATA_TYPE, 999999)), "no such item");

        Id fresh = content(courseId, "resource/x-bb-document");
        // Aligning to a standard key that does not exist throws.
        assertThrows(RuntimeException.class,
                () -> _manager.addAlignment(fresh, Id.generateId(LearningStandard.DATA_TYPE, 999999)));
        // The content key is the part between the first two underscores of the external string,
        // e.g. 12 from _12_1; no alignable content row may be left for the fresh item.
        assertEquals(0, count("clp_alignable_content WHERE course_contents_pk1 = "
                + fresh.getExternalString().split("_")[1]), "the failed alignment is rolled back whole");
    }

    @Test
    void restHelperGivesTheJsonByRole() throws Exception {
        Id courseId = course("c3");
        Id item = content(courseId, "resource/x-bb-document");
        Id subDocId = category("Science");
        Id atoms = standard(subDocId, "Atoms");
        Id cells = standard(subDocId, "Cells");
        _manager.addAlignment(item, atoms);
        _manager.addAlignment(item, cells);
        // Only "Cells" (index 1) is made visible to students; "Atoms" stays hidden.
        _manager.toggleAlignmentStudentVisibility(_manager.loadLearningStandardsAlignments(item).get(1).getId());
        Context context = ContextManagerFactory.getInstance().getContext();
        context.setCourseId(courseId);

        // With a course id and no membership the helper returns both alignments, the hidden one
        // included.
        JsonNode all = json(item);
        assertEquals(2, all.size());
        JsonNode first = all.get(0);
        assertFalse(first.get("isVisibleToStudent").asBoolean());
        assertEquals(atoms.getExternalString(), first.get("goalId").asText());
        assertEquals("Atoms", first.get("goal").get("goalText").asText());
        // The title is the doc number set by standard(): the first letter of the description plus
        // "-1".
        assertEquals("A-1", first.get("goal").get("goalTitle").asText());
        assertEquals("Active", first.get("goal").get("goalStatus").asText());
        assertEquals(subDocId.getExternalString(), first.get("goal").get("goalCategoryId").asText());
        // The alignment's own id is not part of the JSON.
        assertFalse(first.has("id"));

        // As a student only student-visible alignments are returned, here just "Cells".
        CourseMembership student = new CourseMembership();
        student.setRole(CourseMembership.Role.STUDENT);
        context.setCourseMembership(student);
        JsonNode visible = json(item);
        assertEquals(1, visible.size());
        assertEquals("Cells", visible.get(0).get("goal").get("goalText").asText());

        // With no membership and no entitlements the helper leaves its result null.
        context.setCourseMembership(null);
        context.setEntitlements(Set.of());
        GoalAlignmentTORestHelper helper = new GoalAlignmentTORestHelper();
        helper.loadGoalAlignments(item);
        assertNull(helper.getAlignedGoals(), "neither a student nor an editor");
    }

    @Test
    void alignmentUtilAsTheHostPagesCallIt() throws Exception {
        Id subDocId = category("History");
        Id courseId = course("c4");
        Id item = content(courseId, "resource/x-bb-document");
        Id wars = standard(subDocId, "Wars");
        Context context = ContextManagerFactory.getInstance().getContext();
        // No course id is on the context yet, so the alignments interface is not offered.
        assertFalse(AlignmentUtil.canShowAlignmentsUserInterface(), "outside a course");
        context.setCourseId(courseId);
        // Persisting a navigation application for the Goals tool is what lets the checks below
        // report true.
        NavigationApplication goals = new NavigationApplication();
        goals.setApplication(CourseNavigationApplicationType.GOALS.getApplicationString());
        goals.persist();
        assertTrue(AlignmentUtil.canShowAlignmentsUserInterface());
        assertTrue(AlignmentUtil.hasCreateEntitlement(item));
        assertTrue(AlignmentUtil.canShowAlignmentsTab(item));
        assertFalse(AlignmentUtil.hasAlignment(item));

        _manager.addAlignment(item, wars);
        assertTrue(AlignmentUtil.hasAlignment(item));
        // The first call caches the loaded alignments in the context; the second standard added
        // below is not seen until the context is released.
        assertEquals(1, AlignmentUtil.getCtxCachedLearningStandardsAlignments(item).size());
        _manager.addAlignment(item, standard(subDocId, "Kings"));
        assertEquals(1, AlignmentUtil.getCtxCachedLearningStandardsAlignments(item).size(), "cached in the context");
        assertFalse(AlignmentUtil.canShowRubrics(), "the host has no rubric tool");
        AlignmentUtil.propagateCourseObjectAlignments(ContentDbLoader.Default.getInstance().loadById(item),
                new String[] { "", "/courses/c4/notes.pdf" });
        // Releasing the context drops the cache, so the next load finds both alignments.
        ContextManagerFactory.getInstance().releaseContext();
        assertEquals(2, AlignmentUtil.getCtxCachedLearningStandardsAlignments(item).size());
    }

    @Test
    void ultraConversionHelper() throws Exception {
        Id item = content(course("c5"), "resource/x-bb-assignment");
        Id std = standard(category("Art"), "Colours");
        _manager.addAlignment(item, std);
        GoalAlignmentsConversionHelper helper = new GoalAlignmentsConversionHelper();
        // The helper returns true only when it made some hidden alignment visible; the second call
        // finds none hidden and returns false.
        assertTrue(helper.makeAllAlignmentsVisible(item));
        assertEquals(1, _manager.getAlignmentCount(item, true));
        assertFalse(helper.makeAllAlignmentsVisible(item), "none was hidden");

        Content content = ContentDbLoader.Default.getInstance().loadById(item);
        Id qti = Id.generateId(new DataType("blackboard.data.qti.asi.AsiObject"), 77);
        // Moves the item's alignments onto the assessment object id: afterwards the content item
        // has none and the alignable content found by that id holds the one alignment.
        helper.updateAlignableContentForUltraAssignmentConversion(content, qti);
        assertEquals(0, _manager.getAlignmentCount(item, false));
        assertEquals(1, AlignableContentDAO.getInstance().getByAsiObjectId(qti).getAllAlignments().size());

        // The report receives a message carrying the given message id.
        BaseUltraConversionReport report = new BaseUltraConversionReport();
        helper.updateConversionReport(report, "goals", UltraConversionStatus.SUCCESS, UltraConversionCategory.CONTENT,
                content);
        assertEquals("goals", report.getMessages().get(0).getMessageId());
    }

    @Test
    void sameAlignmentTwiceKeepsOne() throws Exception {
        Id item = content(course("c6"), "resource/x-bb-document");
        Id subDocId = category("Music");
        Id notes = standard(subDocId, "Notes");
        // The second identical add is kept out: the count stays 1.
        _manager.addAlignment(item, notes);
        _manager.addAlignment(item, notes);
        assertEquals(1, _manager.getAlignmentCount(item, false));

        // the alignment copy of a standard map
        List<LearningStandardAlignment> aligned = _manager.getLearningStandardAlignments(notes);
        assertEquals(item, aligned.get(0).getItemId());
        Id acId = aligned.get(0).getAlignableContentId();
        // createAlignment returns false when the alignable content is already aligned to the
        // standard, and true for a new one; passing true made it student visible, as the student
        // count of 1 shows.
        assertFalse(_manager.createAlignment(acId, notes, true));
        assertTrue(_manager.createAlignment(acId, standard(subDocId, "Rests"), true));
        assertEquals(1, _manager.getAlignmentCount(item, true));
    }

    @Test
    void alignmentsToInactiveDocumentsOrHiddenCategoriesAreNotCounted() throws Exception {
        Id item = content(course("c7"), "resource/x-bb-document");
        Id subDocId = category("Latin");
        Id otherSubDocId = category("Greek");
        _manager.addAlignment(item, standard(subDocId, "Verbs"));
        _manager.addAlignment(item, standard(otherSubDocId, "Letters"));
        assertEquals(2, _manager.getAlignmentCount(item, false));

        // Making the first document inactive and hiding the second sub-document each drop one
        // alignment from counts and loads, so both reach zero.
        _standards.setDocStatus(_standards.getSubDocById(subDocId).getDocId(), StandardDocument.Status.INACTIVE);
        _standards.setSubDocVisibility(otherSubDocId, false);
        assertEquals(0, _manager.getAlignmentCount(item, false));
        assertTrue(_manager.loadLearningStandardsAlignments(item).isEmpty());
    }

    @Test
    void userWithoutTheEntitlementIsRefused() throws Exception {
        Id item = content(course("c8"), "resource/x-bb-document");
        Id subDocId = category("Drama");
        Id std = standard(subDocId, "Voice");
        _manager.addAlignment(item, std);
        Id alignmentId = _manager.loadLearningStandardsAlignments(item).get(0).getId();
        // Leaves the user only the view entitlement for alignments.
        ContextManagerFactory.getInstance().getContext().setEntitlements(
                Set.of("course.learningstandards.alignment.VIEW"));

        // Viewing is allowed while creating, removing and toggling are refused; the asserts after
        // the throws show nothing changed.
        assertFalse(AlignmentUtil.hasCreateEntitlement(item));
        assertTrue(AlignmentUtil.isEntitled(item, AlignmentEntitlement.VIEW));
        assertThrows(BbSecurityException.class, () -> AlignmentUtil.checkEntitlement(
                _manager.getAlignmentService(item), AlignmentEntitlement.CREATE));
        assertThrows(AccessException.class, () -> _manager.addAlignment(item, standard(subDocId, "Moves")));
        assertThrows(AccessException.class, () -> _manager.removeAlignmentByAlignmentId(alignmentId, null));
        assertThrows(AccessException.class, () -> _manager.toggleAlignmentStudentVisibility(alignmentId));
        assertEquals(1, _manager.getAlignmentCount(item, false));
        assertEquals(0, _manager.getAlignmentCount(item, true));
    }

    @Test
    void anotherToolsObjectsGoThroughTheExtensionAdapter() throws Exception {
        Id courseId = course("c9");
        // The session handle makes the extension's canSupport match, so the item is served through
        // the extension adapter.
        Id session = content(courseId, SessionExtension.HANDLE);
        Id std = standard(category("Speech"), "Debate");
        assertInstanceOf(AlignmentServiceExtensionAdapter.class, _manager.getAlignmentService(session));
        _manager.addAlignment(session, std);

        // Built the same way as SessionExtension.toRefId, so it names the same alignable content
        // as the session item.
        ExternalRefId ref = new ExternalRefId(courseId, "session" + session.getExternalString(), SessionExtension.TYPE);
        assertInstanceOf(AlignmentServiceExtensionAdapter.class, _manager.getAlignmentService(ref));
        assertEquals(List.of("Debate"), descriptions(_manager.loadLearningStandardsAlignments(ref)));
        // The alignable content's title comes from the extension's getName.
        assertEquals("Session " + ref.getRefId(), _manager.getAlignmentService(ref).getAlignableContent().getTitle());
        // A ref id with a data type no extension supports gets no service.
        assertNull(_manager.getAlignmentService(new ExternalRefId(courseId, "x", new DataType("other/type"))));
        // A gradable item id with no matching row also gets no service.
        assertNull(_manager.getAlignmentService(Id.generateId(GradableItem.DATA_TYPE, 1)), "no column given");

        // course copy
        Id copyId = course("c9 copy");
        // Copying keeps the ref id and swaps in the target course; running the copy again leaves a
        // single alignment.
        _manager.copyAlignments(courseId, copyId);
        ExternalRefId copied = new ExternalRefId(copyId, ref.getRefId(), SessionExtension.TYPE);
        assertEquals(List.of("Debate"), descriptions(_manager.loadLearningStandardsAlignments(copied)));
        _manager.copyAlignments(courseId, copyId);
        assertEquals(1, _manager.getAlignmentCount(copied, false), "a second copy adds nothing");
    }

    @Test
    void orphanedAlignableContentIsClearedAfterAnHour() throws Exception {
        // Three rows: two hours old without a reference, new without a reference, and two hours
        // old with a ref id and type.
        long old = insert("INSERT INTO clp_alignable_content (dtcreated) VALUES (DATEADD('HOUR', -2, NOW()))");
        long recent = insert("INSERT INTO clp_alignable_content (dtcreated) VALUES (NOW())");
        long referring = insert("INSERT INTO clp_alignable_content (ref_id, type, dtcreated) "
                + "VALUES ('r', 't', DATEADD('HOUR', -2, NOW()))");
        // Only the old row without a reference is cleared; the new one and the referring one
        // remain.
        _manager.clearOrphanedAlignableContent();
        assertEquals(0, count("clp_alignable_content WHERE pk1 = " + old));
        assertEquals(2, count("clp_alignable_content WHERE pk1 IN (" + recent + ", " + referring + ")"));
    }

    // ---------- test data ---------- //

    /** A tool's sessions, placed in courses as content items of its handle. */
    private static final class SessionExtension implements AlignmentServiceExtension {

        /**
         * The handle the session content rows are created with; canSupport matches on it.
         */
        static final String HANDLE = "resource/x-test-session";
        /**
         * The data type of the ref ids this extension builds and reports as supported.
         */
        static final DataType TYPE = new DataType("test/session");

        @Override
        public boolean canSupport(ContentHandler contentHandler, Id contentId) {
            return HANDLE.equals(contentHandler.getHandle());
        }

        @Override
        public boolean canSupport(GradableItem gradableItem) {
            // Gradable items are never claimed, so only content items reach this extension.
            return false;
        }

        @Override
        public ExternalRefId toRefId(ContentHandler contentHandler, Id contentId) {
            // The course is read from the content row; checked failures from the loader are
            // rethrown unchecked.
            try {
                Id courseId = ContentDbLoader.Default.getInstance().loadById(contentId).getCourseId();
                // The ref id is "session" followed by the content id's external string, under the
                // given course.
                return new ExternalRefId(courseId, "session" + contentId.getExternalString(), TYPE);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public ExternalRefId toRefId(GradableItem gradableItem) {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<DataType> getSupportedDataTypes() {
            return List.of(TYPE);
        }

        @Override
        public String getName(ExternalRefId refId) {
            // Used as the alignable content's title, as asserted in the adapter test.
            return "Session " + refId.getRefId();
        }

        @Override
        public String getDescription(ExternalRefId refId) {
            return "A session";
        }

        @Override
        public Id getGradableItemId(ExternalRefId refId) {
            // Sessions have no gradable item.
            return null;
        }
    }

    /**
     * Serialises the helper's result and parses it back so tests can read fields by their JSON
     * names; a null result parses to a JSON null node.
     */
    private static JsonNode json(Id item) throws Exception {
        GoalAlignmentTORestHelper helper = new GoalAlignmentTORestHelper();
        helper.loadGoalAlignments(item);
        return new ObjectMapper().readTree(new ObjectMapper().writeValueAsString(helper.getAlignedGoals()));
    }

    /**
     * Creates an editable, active document published now, with the discipline and a fixed doc set
     * title, and returns the id of its first sub-document.
     */
    private static Id category(String discipline) throws Exception {
        StandardDocument doc = new StandardDocument();
        doc.setEditable(true);
        doc.setStatus(StandardDocument.Status.ACTIVE);
        doc.setPublicationDate(Calendar.getInstance());
        return _standards.getSubDocVOs(_standards.createDocument(doc, discipline, "Course Goals")).get(0)
                .getSubDocId();
    }

    /**
     * Saves a custom active standard; its doc number is the description's first letter plus "-1",
     * e.g. "Atoms" gives "A-1", so the description must not be empty. The id is read after the
     * save assigns it.
     */
    private static Id standard(Id subDocId, String description) throws Exception {
        LearningStandard std = new LearningStandard();
        std.setSubDocId(subDocId);
        std.setDescription(description);
        std.setDocNum(description.substring(0, 1) + "-1");
        std.setStatus(LearningStandard.Status.Active);
        std.setEditable(true);
        _standards.saveCustomStandard(std);
        return std.getId();
    }

    /**
     * Inserts a bare course row and turns the generated key into a course id.
     */
    private static Id course(String courseId) throws Exception {
        return Id.generateId(Course.DATA_TYPE, insert("INSERT INTO course_main (course_id) VALUES ('" + courseId
                + "')"));
    }

    /**
     * Inserts a content row titled "Item" with the given handle into the course whose key is
     * parsed from the course id's external string.
     */
    private static Id content(Id courseId, String handle) throws Exception {
        return Id.generateId(Content.DATA_TYPE, insert("INSERT INTO course_contents (crsmain_pk1, title, "
                + "cnthndlr_handle) VALUES (" + courseId.getExternalString().split("_")[1] + ", 'Item', '" + handle
                + "')"));
    }

    /**
     * Keeps the order of the loaded alignments.
     */
    private static List<String> descriptions(List<Alignment<LearningStandardVO>> alignments) {
        return alignments.stream().map(a -> a.getStandard().getStdDescription()).collect(Collectors.toList());
    }
}
