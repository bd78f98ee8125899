/*
 * Drives the learning-standard manager through documents, categories, standards, providers and
 * sets, refused writes and cascading deletes, on an H2 database private to this class. One manager
 * is fetched once in the @BeforeAll hook and shared by every test, and the in-memory database
 * stays open between tests, so each test makes its own documents under distinct names instead of
 * relying on empty tables. The helpers at the end build active documents and standards, and
 * saveStandard puts a child one layer below its parent before saving. The @AfterEach hook clears
 * entitlements so that a test which narrows them cannot refuse the next test's writes.
 */
package blackboard.plugin.goal;

import static blackboard.plugin.goal.GoalDatabase.insert;
import static blackboard.plugin.goal.GoalDatabase.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.security.AccessException;

/** The document, category and standard jobs through the manager factory, on a fresh H2 database. */
class LearningStandardManagerTest {

    /**
     * Shared by all tests and set once in openDatabase.
     */
    private static LearningStandardManagerEx _manager;

    @BeforeAll
    static void openDatabase() {
        // Runs before the manager is fetched, so that the connection URL property already names
        // this class's own database.
        GoalDatabase.open(LearningStandardManagerTest.class);
        _manager = LearningStandardManagerExFactory.getInstance();
    }

    @AfterEach
    void allowAll() {
        // deniedEntitlementRefusesTheWrite narrows the entitlements to view only, and clearing
        // them after every test keeps the writes of later tests allowed.
        ContextManagerFactory.getInstance().getContext().setEntitlements(null);
    }

    @Test
    void documents(@TempDir Path dir) throws Exception {
        // Creating a document also makes its first category, "Default Category", and puts it in a
        // system-defined set titled "Course Goals".
        Id docId = createDocument("Algebra", true);
        StandardDocumentVO created = _manager.getDocVOById(docId);
        assertEquals("Algebra", created.getDisciplineTitle());
        assertEquals("Course Goals", created.getDocSetTitle());
        assertTrue(created.isDocSetSystemDefined());
        assertEquals("Default Category", _manager.getSubDocVOs(docId).get(0).getSubDocTitle());

        StandardDocument doc = _manager.getDocById(docId);
        _manager.updateDocument(doc, "Geometry", "My Goals");
        StandardDocumentVO vo = _manager.getDocVOById(docId);
        assertEquals("Geometry", vo.getDisciplineTitle());
        assertEquals("My Goals", vo.getDocSetTitle());
        assertTrue(_manager.setDocStatus(docId, StandardDocument.Status.REVIEW));
        // The second call returns false because the status is already REVIEW, so the result
        // reports whether the status actually changed.
        assertFalse(_manager.setDocStatus(docId, StandardDocument.Status.REVIEW));

        Id subDocId = _manager.getSubDocVOs(docId).get(0).getSubDocId();
        Id stdId = saveStandard(subDocId, null, "Solve equations", "Skill");
        Id copyId = _manager.copyDocument(docId, "Geometry 2", false, false);
        StandardDocumentVO copy = _manager.getDocVOById(copyId);
        assertEquals("Geometry 2", copy.getDisciplineTitle());
        // The copy comes out INACTIVE even though its source is in REVIEW, and it keeps the
        // source's standard and label.
        assertEquals(StandardDocument.Status.INACTIVE, copy.getDocStatus());
        assertEquals(List.of("Solve equations"), descriptions(_manager.getStdVOsByDocId(copyId)));
        assertEquals(List.of("Skill"), _manager.getLabelsByDocId(copyId));

        StandardDocumentSearch search = new StandardDocumentSearch();
        search.restrictDocStatus(List.of(StandardDocument.Status.REVIEW));
        // Only docId matches, since it is the only document any test puts into REVIEW; the copy is
        // INACTIVE and the other tests create ACTIVE documents.
        assertEquals(List.of(docId), docIds(_manager.searchDocVOs(search)));
        assertTrue(docIds(_manager.getDocVOs()).containsAll(List.of(docId, copyId)));
        assertEquals(List.of(docId), docIds(_manager.getAllVersionsDocVOByDocId(docId)));
        File csv = dir.resolve("categories.csv").toFile();
        _manager.writeSubDocToCsvFile(csv, docId);
        // The second line of the file is expected to pair the category title with the document's
        // display title in the form "discipline (set)".
        assertTrue(Files.readAllLines(csv.toPath()).get(1).contains("\"Default Category\",\"Geometry (My Goals)\""));

        // Read from the view object loaded before the delete, because the document cannot be
        // loaded after it.
        Id setId = vo.getDocSetId();
        _manager.deleteDoc(docId);
        assertThrows(KeyNotFoundException.class, () -> _manager.getDocVOById(docId));
        // Deleting the document also removes its standard and its discipline, and all three
        // lookups throw rather than return null.
        assertThrows(KeyNotFoundException.class, () -> _manager.getStdById(stdId));
        assertThrows(KeyNotFoundException.class, () -> _manager.getDisciplineById(vo.getDisciplineId()));
        // The set survives because the copy still belongs to it.
        assertEquals(setId, _manager.getDocSetById(setId).getId(), "the copy is in the set");
        assertEquals(1, _manager.getStdVOsByDocId(copyId).size());
        _manager.deleteDoc(copyId);
        // Unlike the document lookups, a missing set comes back as null, and the set goes once its
        // last document is deleted.
        assertNull(_manager.getDocSetById(setId), "the set of no document left goes with it");
    }

    @Test
    void categories() throws Exception {
        Id docId = createDocument("Reading", true);
        StandardSubDocument subDoc = new StandardSubDocument();
        subDoc.setDocId(docId);
        subDoc.setTitle("Grade 1");
        subDoc.setBatchUid("reading-1");
        // A second category beside the default one; its batch uid makes it findable at 180.
        Id subDocId = _manager.saveCategory(subDoc);
        // The inner call saves "Read words" at the top level, and its id becomes the parent of
        // "Read letters", which goes one layer deeper.
        saveStandard(subDocId, saveStandard(subDocId, null, "Read words", "Skill"), "Read letters", "Step");

        _manager.setSubDocTitle(subDocId, "First grade");
        _manager.setSubDocVisibility(subDocId, false);
        StandardSubDocumentVO vo = _manager.getSubDocVOById(subDocId);
        assertEquals("First grade", vo.getSubDocTitle());
        assertFalse(vo.isSubDocVisible());
        // Not associated, since no course is linked to this category.
        assertFalse(vo.isSubDocAssociated());
        assertEquals(subDocId, _manager.getSubDocByBatchUid("reading-1").getId());
        Id setId = _manager.getDocSetBySubDocId(subDocId).getId();
        assertTrue(_manager.getSubDocsByDocSetId(setId).stream().anyMatch(s -> s.getId().equals(subDocId)));
        // Labels are grouped by category id within the set and come in standard order: parent
        // first, then child.
        assertEquals(List.of("Skill", "Step"), _manager.getLabelsByDocSetIdMappedBySubDocId(setId).get(subDocId));

        Id copyId = _manager.copySubDocument(subDocId, "Copy", false, false);
        List<LearningStandardVO> copied = _manager.getStdVOsBySubDocId(copyId);
        assertEquals(List.of("Read words", "Read letters"), descriptions(copied));
        // The copied child points at the copied parent, not at the original "Read words".
        assertEquals(copied.get(0).getStdId(), copied.get(1).getStdParentId());
        // Three categories: the default, "First grade" and its copy.
        assertEquals(3, _manager.getSubDocVOs(docId).size());

        _manager.deleteSubDoc(subDocId);
        // A deleted category is looked up as null, and its copy keeps both standards.
        assertNull(_manager.getSubDocById(subDocId));
        assertEquals(2, _manager.getStdIdListBySubDocId(copyId).size());
    }

    @Test
    void standards() throws Exception {
        Id subDocId = defaultCategory(createDocument("Science", true));
        Id a = saveStandard(subDocId, null, "Atoms", "Skill");
        Id a1 = saveStandard(subDocId, a, "Protons", null);
        Id b = saveStandard(subDocId, null, "Biology", null);
        Id b1 = saveStandard(subDocId, b, "Cells", null);

        // For the root a, the result is a itself, its child Protons and its sibling Biology. For
        // b1 at 205 it is its parent Biology and then b1, the only child.
        assertEquals(List.of("Atoms", "Protons", "Biology"), descriptions(_manager.getParentSiblingsAndChildren(a)));
        assertEquals(List.of("Biology", "Cells"), descriptions(_manager.getParentSiblingsAndChildren(b1)));
        // a and b each have one child: 1 + 1 = 2.
        assertEquals(2, _manager.getStandardsChildCount(a) + _manager.getStandardsChildCount(b));
        // The layer-ordered list (Atoms, Biology, Protons, Cells) is reordered depth first so that
        // each child follows its parent.
        List<LearningStandardVO> sorted = _manager.sortByHierarchy(_manager.getStdVOsBySubDocIdOrderByLayer(subDocId));
        assertEquals(List.of("Atoms", "Protons", "Biology", "Cells"), descriptions(sorted));
        // The types include the label used above as well as a built-in type.
        assertTrue(_manager.getStandardTypes().containsAll(Set.of("Skill", "Academic Standard")));

        // With a null target the copy stays in the same category, as the check at 228 shows. Its
        // descendants are the copy itself first and then its one copied child.
        Id copyId = _manager.copyStandard(a, null, true, false, false);
        assertEquals(List.of(copyId, _manager.getStdVOsBySubDocIdAndParentId(subDocId, copyId).get(0).getStdId()),
                _manager.getDescendantStdIdListByStdId(copyId));

        // Roots sit at layer 1 here, so a1 is at layer 2. b moved under a1 goes to layer 3, and
        // its child b1 moves with it to layer 4.
        _manager.moveStandard(b, a1);
        assertEquals(3, _manager.getStdVOById(b).getStdLayer());
        assertEquals(4, _manager.getStdVOById(b1).getStdLayer());
        assertEquals(a1, _manager.getStdVOById(b).getStdParentId());

        _manager.setStdStatus(a1, LearningStandard.Status.Restricted);
        assertEquals(LearningStandard.Status.Restricted, _manager.getStdById(a1).getStatus());
        // After the move, b and b1 are descendants of a, so all four standards go inactive; this
        // also overrides a1's Restricted status.
        _manager.setStdStatusWithChildren(a, LearningStandard.Status.Inactive);
        for (Id id : List.of(a, a1, b, b1)) {
            assertEquals(LearningStandard.Status.Inactive, _manager.getStdVOById(id).getStdStatus());
        }

        // Deleting a also takes a1, b and b1, which sit under it; only the copy of Atoms and the
        // copy of its child remain.
        _manager.deleteStandard(a);
        assertEquals(List.of("Atoms", "Protons"), descriptions(_manager.getStdVOsBySubDocId(subDocId)),
                "the copy is left");
    }

    @Test
    void providersSetsAndDisciplines() throws Exception {
        Id docId = createDocument("History", true);
        StandardProvider provider = _manager.getDefaultProvider();
        assertTrue(provider.isDefault());
        assertEquals(provider.getId(), _manager.getProviderById(provider.getId()).getId());
        assertTrue(_manager.getAllProviders().stream().anyMatch(StandardProvider::isDefault));
        // Seven default sets, and the default provider owns the same number of system-defined
        // sets.
        assertEquals(7, _manager.getDefaultDocumentSets().size());
        assertEquals(7, _manager.getDocSetByProviderId(provider.getId()).stream()
                .filter(StandardDocumentSet::isSystemDefined).count());

        StandardDocumentSet set = _manager.getDocSetByDocId(docId);
        assertEquals("Course Goals", set.getTitle());
        assertEquals(set.getId(), _manager.getDocSetById(set.getId()).getId());
        // The set counts as in use, and as holding an active document at 249, because of the
        // ACTIVE document created above.
        assertTrue(_manager.getDocSetInUse().stream().anyMatch(s -> s.getId().equals(set.getId())));
        assertTrue(_manager.getDocSetWithDocByProviderId(provider.getId()).stream()
                .anyMatch(s -> s.getId().equals(set.getId())));
        assertTrue(_manager.getDocSetWithActiveDocByProviderId(provider.getId()).stream()
                .anyMatch(s -> s.getId().equals(set.getId())));
        assertTrue(docIds(_manager.getDocVOsByDocSetId(set.getId())).contains(docId));
        Id disciplineId = _manager.getDocVOById(docId).getDisciplineId();
        assertEquals("History", _manager.getDisciplineById(disciplineId).getTitle());
        assertTrue(_manager.hasAvailableStdDocs());
    }

    @Test
    void deniedEntitlementRefusesTheWrite() throws Exception {
        Id subDocId = defaultCategory(createDocument("Art", true));
        // View only: each write below must throw AccessException.
        ContextManagerFactory.getInstance().getContext().setEntitlements(Set.of("system.learningstandards.VIEW"));
        assertThrows(AccessException.class, () -> createDocument("Music", true));
        assertThrows(AccessException.class, () -> saveStandard(subDocId, null, "Colours", null));
        assertThrows(AccessException.class, () -> _manager.deleteSubDoc(subDocId));
        // Reads are still allowed, and the refused delete left the document with only its default
        // category.
        assertEquals(1, _manager.getSubDocVOs(_manager.getSubDocById(subDocId).getDocId()).size());
    }

    @Test
    void nonEditableDocumentIsRefused() throws Exception {
        Id docId = createDocument("Imported", false);
        Id subDocId = defaultCategory(docId);
        // A document created non-editable refuses to be copied, and so does its category.
        assertThrows(IllegalArgumentException.class, () -> _manager.copyDocument(docId, "Copy", false, false));
        assertThrows(IllegalArgumentException.class, () -> _manager.copySubDocument(subDocId, "Copy", false, false));
        // Built unsaved so that the editable flag can be turned off before saving.
        LearningStandard std = standard(subDocId, null, "Imported standard", null);
        std.setEditable(false);
        assertThrows(RuntimeException.class, () -> _manager.saveCustomStandard(std));
        // None of the refused calls left a standard in the document.
        assertTrue(_manager.getStdIdListByDocId(docId).isEmpty());
    }

    @Test
    void moveIntoAnotherDocumentIsRefused() throws Exception {
        Id subDocId = defaultCategory(createDocument("Physics", true));
        Id otherSubDocId = defaultCategory(createDocument("Chemistry", true));
        Id std = saveStandard(subDocId, null, "Force", null);
        Id other = saveStandard(otherSubDocId, null, "Bonds", null);
        // The move target may be a category id or a standard id; both belong to another document
        // here, and the standard stays where it was.
        assertThrows(IllegalArgumentException.class, () -> _manager.moveStandard(std, otherSubDocId));
        assertThrows(IllegalArgumentException.class, () -> _manager.moveStandard(std, other));
        assertEquals(subDocId, _manager.getStdById(std).getSubDocId());
    }

    @Test
    void standardInsertedBetweenTwoComesBetweenThem() throws Exception {
        Id subDocId = defaultCategory(createDocument("Latin", true));
        Id first = saveStandard(subDocId, null, "First", null);
        saveStandard(subDocId, null, "Second", null);
        saveStandard(subDocId, first, "First, child", null);
        saveStandard(subDocId, first, "First, second child", null);
        // The children were saved after "Second" but are listed right after their parent, in the
        // order they were saved.
        assertEquals(List.of("First", "First, child", "First, second child", "Second"),
                descriptions(_manager.getStdVOsBySubDocId(subDocId)));
    }

    @Test
    void documentDeleteTakesItsCategoriesStandardsAndAlignments() throws Exception {
        Id docId = createDocument("Drama", true);
        Id subDocId = defaultCategory(docId);
        Id std = saveStandard(subDocId, null, "Acting", null);
        Id voice = saveStandard(subDocId, std, "Voice", null);
        Id kept = saveStandard(defaultCategory(createDocument("Dance", true)), null, "Steps", null);
        // The course, content item and alignable item are made with plain SQL, and each generated
        // key feeds the next insert.
        long course = insert("INSERT INTO course_main (course_id, course_name) VALUES ('c1', 'Course')");
        long content = insert("INSERT INTO course_contents (crsmain_pk1, title) VALUES (" + course + ", 'Item')");
        long item = insert("INSERT INTO clp_alignable_content (course_contents_pk1, crsmain_pk1) VALUES (" + content
                + ", " + course + ")");
        // Both the standard to be deleted and one in another document are aligned to the same
        // content item.
        for (Id aligned : List.of(std, kept)) {
            insert("INSERT INTO clp_content_alignment (clp_alignable_content_pk1, clp_sog_pk1, "
                    + "clp_student_visibility_ind) VALUES (" + item + ", " + pk(aligned) + ", 'Y')");
        }
        // An alignment between standards, linking std to kept.
        insert("INSERT INTO clp_sog_alignment (clp_sog_source_pk1, clp_sog_target_pk1) VALUES (" + pk(std) + ", "
                + pk(kept) + ")");
        // Links the category to the course.
        insert("INSERT INTO lrn_stds_crs_main (lrn_stds_sub_doc_pk1, crs_main_pk1) VALUES (" + pk(subDocId) + ", "
                + course + ")");

        // The boolean form is used here; after the call, every row that refers to this document's
        // category or standards is expected to be gone.
        _manager.deleteDoc(docId, true);
        String stds = " IN (" + pk(std) + ", " + pk(voice) + ")";
        assertEquals(0, count("lrn_stds_sub_doc WHERE pk1 = " + pk(subDocId)));
        // Both standards, the parent and its child Voice, are gone from clp_sog and from
        // lrn_standard.
        assertEquals(0, count("clp_sog WHERE pk1" + stds) + count("lrn_standard WHERE clp_sog_pk1" + stds));
        assertEquals(0, count("clp_sog_alignment WHERE clp_sog_target_pk1 = " + pk(kept)));
        assertEquals(0, count("lrn_stds_crs_main WHERE crs_main_pk1 = " + course));
        assertEquals(1, count("clp_content_alignment WHERE clp_alignable_content_pk1 = " + item
                + " AND clp_sog_pk1 = " + pk(kept)), "the alignment to another document's standard is left");
        assertEquals(kept, _manager.getStdById(kept).getId());
    }

    @Test
    void copyHoldsAStandardListedBeforeItsParent() throws Exception {
        Id docId = createDocument("Stoichiometry", true);
        Id subDocId = defaultCategory(docId);
        saveStandard(subDocId, null, "Balance equations", null);
        saveStandard(subDocId, null, "Count atoms", null);
        Id moles = saveStandard(subDocId, null, "Moles", null);
        // The inner call saves Quantities after Moles, so Moles, now its child, is stored before
        // its new parent; the copy must still list the parent first.
        _manager.moveStandard(moles, saveStandard(subDocId, null, "Quantities", null));
        Id copyId = defaultCategory(_manager.copyDocument(docId, "Copy", false, false));
        assertEquals(List.of("Balance equations", "Count atoms", "Quantities", "Moles"),
                descriptions(_manager.getStdVOsBySubDocId(copyId)));
    }

    @Test
    void standardCopiedIntoAnotherCategoryComesLastThere() throws Exception {
        Id flowers = saveStandard(defaultCategory(createDocument("Gardening", true)), null, "Flowers", null);
        Id target = defaultCategory(createDocument("Botany", true));
        saveStandard(target, null, "Roots", null);
        // Copying Stems into its own category puts the duplicate at the end. Flowers, copied from
        // another document, then follows it, giving Roots, Stems, Stems, Flowers.
        _manager.copyStandard(saveStandard(target, null, "Stems", null), target, false, false, false);
        _manager.copyStandard(flowers, target, false, false, false);
        assertEquals(List.of("Roots", "Stems", "Stems", "Flowers"),
                descriptions(_manager.getStdVOsBySubDocId(target)));
    }

    // ---------- test data ---------- //

    private static Id createDocument(String name, boolean editable) throws Exception {
        // Same as GoalDatabase.createDocument, except that editable can be chosen.
        StandardDocument doc = new StandardDocument();
        doc.setEditable(editable);
        doc.setStatus(StandardDocument.Status.ACTIVE);
        doc.setPublicationDate(Calendar.getInstance());
        return _manager.createDocument(doc, name, "Course Goals");
    }

    private static Id defaultCategory(Id docId) {
        // The first category is the default one made with the document.
        return _manager.getSubDocVOs(docId).get(0).getSubDocId();
    }

    private static LearningStandard standard(Id subDocId, Id parentId, String description, String label) {
        LearningStandard std = new LearningStandard();
        std.setSubDocId(subDocId);
        std.setParentId(parentId);
        std.setDescription(description);
        std.setLabel(label);
        std.setStatus(LearningStandard.Status.Active);
        std.setEditable(true);
        return std;
    }

    private static Id saveStandard(Id subDocId, Id parentId, String description, String label) throws Exception {
        LearningStandard std = standard(subDocId, parentId, description, label);
        if (parentId != null) {
            // Only children get an explicit layer, one more than the parent's; roots keep whatever
            // the manager assigns them.
            std.setLayer(_manager.getStdById(parentId).getLayer() + 1);
        }
        _manager.saveCustomStandard(std);
        // The id is read back from the object after the save.
        return std.getId();
    }

    private static List<String> descriptions(List<LearningStandardVO> stds) {
        return stds.stream().map(LearningStandardVO::getStdDescription).collect(Collectors.toList());
    }

    private static List<Id> docIds(List<StandardDocumentVO> docs) {
        return docs.stream().map(StandardDocumentVO::getDocId).collect(Collectors.toList());
    }

    private static String pk(Id id) {
        // The external form has the key between the first two underscores, for example "_7_1"
        // split on "_" gives "", "7", "1", and index 1 is "7".
        return id.getExternalString().split("_")[1];
    }
}
