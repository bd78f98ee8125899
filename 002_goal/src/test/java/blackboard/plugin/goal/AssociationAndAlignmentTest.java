/*
 * Exercises the learning-standard manager obtained from LearningStandardManagerFactory against the
 * H2 database that GoalDatabase opens once for the class. Documents, categories and standards are
 * made through the manager's own create and save calls. Courses, users and enrolments are inserted
 * with raw SQL. All tests share one database, so each one builds its own documents and courses
 * under distinct names. Entitlements one test sets on the context are reset after every test.
 */
package blackboard.plugin.goal;

import static blackboard.plugin.goal.GoalDatabase.insert;
import static blackboard.plugin.goal.GoalDatabase.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import blackboard.base.BundledMessageException;
import blackboard.data.course.Course;
import blackboard.persist.Id;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.security.AccessException;

/** Course associations and standard-to-standard alignments through the manager factory, on a fresh H2 database. */
class AssociationAndAlignmentTest {

    /**
     * The factory's instance is cast to the Ex interface the tests call; if it does not implement
     * it, setup fails with a ClassCastException.
     */
    private static LearningStandardManagerEx _manager;

    @BeforeAll
    static void openDatabase() {
        GoalDatabase.open(AssociationAndAlignmentTest.class);
        _manager = (LearningStandardManagerEx) LearningStandardManagerFactory.getInstance();
    }

    @AfterEach
    void allowAll() {
        // Clears entitlements a test narrowed, such as the VIEW-only set below, so later tests are
        // not refused.
        ContextManagerFactory.getInstance().getContext().setEntitlements(null);
    }

    @Test
    void courseAssociation() throws Exception {
        Id docId = createDocument("Maths", StandardDocument.Status.ACTIVE);
        Id subDocId = category(docId, "Numbers", "maths-1", true);
        Id courseId = course("MATH101", "Numbers and you");
        // Ann and Bob have role P and Sue has role S. Only Ann Lee and Bob Roe are expected among
        // the instructor names.
        member(courseId, "Ann", "Lee", "P");
        member(courseId, "Bob", "Roe", "P");
        member(courseId, "Sue", "Student", "S");

        _manager.addAssociation(courseId, subDocId, true);
        assertEquals(List.of(subDocId), subDocIds(_manager.getVisibleAssociatedSubDocVOs(courseId)));
        List<CourseVO> courses = _manager.getAssociatedCourses(subDocId);
        assertEquals(1, courses.size());
        assertEquals("MATH101", courses.get(0).getCourseId());
        assertEquals(courseId, courses.get(0).getId());
        assertEquals("Numbers and you", courses.get(0).getTitle());
        // The names come back joined by ", " in no fixed order, so they are compared as a set.
        assertEquals(Set.of("Ann Lee", "Bob Roe"), Set.of(courses.get(0).getInstructorNames().split(", ")));
        assertTrue(_manager.getSubDocVOById(subDocId).isSubDocAssociated());
        StandardSubDocumentVO listed = _manager.getSubDocVOs(docId).stream()
                .filter(s -> s.getSubDocId().equals(subDocId)).findFirst().get();
        assertEquals(1, listed.getNumberofAssociations());
        assertTrue(listed.isSubDocAssociated());

        // Adding the same course and category again fails even with the availability check off.
        BundledMessageException again = assertThrows(BundledMessageException.class,
                () -> _manager.addAssociation(courseId, subDocId, false));
        assertTrue(again.getMessage().contains("already associated"), again.getMessage());

        _manager.removeAssociation(courseId, subDocId);
        assertTrue(_manager.getVisibleAssociatedSubDocVOs(courseId).isEmpty());
        assertTrue(_manager.getAssociatedCourses(subDocId).isEmpty());
        assertFalse(_manager.getSubDocVOById(subDocId).isSubDocAssociated());
    }

    @Test
    void associationByBatchUid() throws Exception {
        Id subDocId = category(createDocument("Art", StandardDocument.Status.ACTIVE), "Colour", "art-1", true);
        Id courseId = course("ART1", "Art");
        _manager.addAssociation(courseId, subDocId, true, "assoc-1");
        // The batch uid is kept in a separate uid table joined to the association on its pk1.
        // Exactly one such row must point at this course.
        assertEquals(1, count("lrn_stds_crs_main a JOIN lrn_stds_crs_main_uid u ON u.lrn_stds_crs_main_pk1 = a.pk1"
                + " WHERE u.batch_uid = 'assoc-1' AND a.crs_main_pk1 = " + pk(courseId)));
    }

    @Test
    void unavailableCategoryIsRefusedOnlyWhenChecked() throws Exception {
        Id inactive = category(createDocument("Cells", StandardDocument.Status.INACTIVE), "Cell parts", null, true);
        Id hidden = category(createDocument("Plants", StandardDocument.Status.ACTIVE), "Leaves", null, false);
        Id courseId = course("BIO1", "Biology");

        // With the check on, an inactive document, a hidden category and a missing category are
        // each refused with their own message, and nothing is added.
        BundledMessageException e = assertThrows(BundledMessageException.class,
                () -> _manager.addAssociation(courseId, inactive, true));
        assertTrue(e.getMessage().contains("inactive"), e.getMessage());
        e = assertThrows(BundledMessageException.class, () -> _manager.addAssociation(courseId, hidden, true, "x"));
        assertTrue(e.getMessage().contains("hidden"), e.getMessage());
        // A category key the fresh database has no row for.
        Id gone = Id.generateId(StandardSubDocument.DATA_TYPE, 999999);
        e = assertThrows(BundledMessageException.class, () -> _manager.addAssociation(courseId, gone, true));
        assertTrue(e.getMessage().contains("does not exist"), e.getMessage());
        assertTrue(_manager.getAssociatedSubDocVOsFromTrustedContext(courseId).isEmpty());

        // With the check off, both unavailable categories are added. The visible list hides them,
        // while the trusted-context list still returns both.
        _manager.addAssociation(courseId, inactive, false);
        _manager.addAssociation(courseId, hidden, false);
        assertTrue(_manager.getVisibleAssociatedSubDocVOs(courseId).isEmpty());
        assertEquals(Set.of(inactive, hidden), Set.copyOf(subDocIds(
                _manager.getAssociatedSubDocVOsFromTrustedContext(courseId))));
    }

    @Test
    void trustedContextSkipsTheEntitlementAndAddsOnce() throws Exception {
        Id subDocId = category(createDocument("Music", StandardDocument.Status.ACTIVE), "Rhythm", "music-1", true);
        Id courseId = course("MUS1", "Music");
        // With only the VIEW entitlement, adding or removing an association directly throws
        // AccessException.
        ContextManagerFactory.getInstance().getContext().setEntitlements(Set.of("system.learningstandards.VIEW"));
        assertThrows(AccessException.class, () -> _manager.addAssociation(courseId, subDocId, true));

        // The trusted-context call finds the category by its batch uid and skips the entitlement.
        // Calling it twice still leaves one association.
        _manager.addAssociationFromTrustedContext(courseId, "music-1");
        _manager.addAssociationFromTrustedContext(courseId, "music-1");
        assertEquals(1, _manager.getAssociatedCourses(subDocId).size());
        assertThrows(AccessException.class, () -> _manager.removeAssociation(courseId, subDocId));
        assertEquals(List.of(subDocId), subDocIds(_manager.getVisibleAssociatedSubDocVOs(courseId)));
    }

    @Test
    void standardAlignment() throws Exception {
        Id a = standard(category(createDocument("Physics", StandardDocument.Status.ACTIVE), "Forces", null, true),
                "Newton");
        Id b = standard(category(createDocument("Engineering", StandardDocument.Status.ACTIVE), "Bridges", null, true),
                "Loads");
        Id c = standard(_manager.getStdById(b).getSubDocId(), "Beams");

        // Alignment is symmetric: after a→b, a appears in b's list as well.
        _manager.addStandardAlignment(a, b);
        _manager.addStandardAlignment(a, c);
        assertEquals(List.of(b, c), stdIds(_manager.getAlignmentForStandardById(a)));
        assertEquals(List.of(a), stdIds(_manager.getAlignmentForStandardById(b)));

        // The arguments are given in the reverse order of the add, and the link still disappears
        // from both sides.
        _manager.deleteStandardAlignmentById(b, a);
        assertEquals(List.of(c), stdIds(_manager.getAlignmentForStandardById(a)));
        assertTrue(_manager.getAlignmentForStandardById(b).isEmpty());
        _manager.deleteStandardAlignmentById(a, c);
        assertTrue(_manager.getAlignmentForStandardById(a).isEmpty());
        assertTrue(_manager.getAlignmentForStandardById(c).isEmpty());
    }

    // ---------- test data ---------- //

    private static Id createDocument(String name, StandardDocument.Status status) throws Exception {
        // Each call makes a separate editable document published now, so tests never share a
        // document.
        StandardDocument doc = new StandardDocument();
        doc.setEditable(true);
        doc.setStatus(status);
        doc.setPublicationDate(Calendar.getInstance());
        return _manager.createDocument(doc, name, "Course Goals");
    }

    /**
     * A null batch uid is allowed; only the trusted-context test needs one to look the category
     * up.
     */
    private static Id category(Id docId, String title, String batchUid, boolean visible) throws Exception {
        StandardSubDocument subDoc = new StandardSubDocument();
        subDoc.setDocId(docId);
        subDoc.setTitle(title);
        subDoc.setBatchUid(batchUid);
        subDoc.setVisible(visible);
        return _manager.saveCategory(subDoc);
    }

    private static Id standard(Id subDocId, String description) throws Exception {
        LearningStandard std = new LearningStandard();
        std.setSubDocId(subDocId);
        std.setDescription(description);
        std.setStatus(LearningStandard.Status.Active);
        std.setEditable(true);
        // The save assigns the new Id to the object passed in, which is why it is read from std
        // afterwards.
        _manager.saveCustomStandard(std);
        return std.getId();
    }

    private static Id course(String courseId, String name) throws Exception {
        // The generated key of the inserted row is wrapped as a Course Id, and the other tests
        // pass that Id to the manager.
        return Id.generateId(Course.DATA_TYPE, insert("INSERT INTO course_main (course_id, course_name) VALUES ('"
                + courseId + "', '" + name + "')"));
    }

    private static void member(Id courseId, String firstName, String lastName, String role) throws Exception {
        long user = insert("INSERT INTO users (firstname, lastname) VALUES ('" + firstName + "', '" + lastName + "')");
        insert("INSERT INTO course_users (crsmain_pk1, users_pk1, role) VALUES (" + pk(courseId) + ", " + user + ", '"
                + role + "')");
    }

    private static List<Id> subDocIds(List<StandardSubDocumentVO> subDocs) {
        return subDocs.stream().map(StandardSubDocumentVO::getSubDocId).collect(Collectors.toList());
    }

    private static List<Id> stdIds(List<LearningStandardVO> stds) {
        // Sorting makes the comparison independent of the order the manager returns. It relies on
        // Id being Comparable, and b comes before c because b was created first.
        return stds.stream().map(LearningStandardVO::getStdId).sorted().collect(Collectors.toList());
    }

    private static String pk(Id id) {
        // Takes the segment after the first underscore of the external form. For example, "_12_1"
        // splits into "", "12" and "1", which gives "12".
        return id.getExternalString().split("_")[1];
    }
}
