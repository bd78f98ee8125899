/*
 * Imports standards packages through the learning standard manager on an H2 database and checks
 * the import result, the stored documents, standards and maps, the search index and the log. Each
 * test writes its input into its own temporary directory, as a bare XML file or a zip built from
 * name and content pairs, with the XML put together by small string helpers. Every import gets a
 * fresh log file, so log assertions see that import alone. One test adds alignment rows over plain
 * JDBC before a reimport to check that they are linked to a standard the reimport adds.
 */
package blackboard.plugin.goal.archive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import blackboard.db.ConnectionManager;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.plugin.goal.GoalDatabase;
import blackboard.plugin.goal.LearningStandard;
import blackboard.plugin.goal.LearningStandardManagerEx;
import blackboard.plugin.goal.LearningStandardManagerExFactory;
import blackboard.plugin.goal.StandardDocument;
import blackboard.plugin.goal.StandardDocumentVO;
import blackboard.plugin.goal.StandardSubDocument;
import blackboard.plugin.goal.map.StandardMapSettings.CopyType;
import blackboard.plugin.goal.map.StandardMapVO;
import blackboard.plugin.goal.map.StandardMappingManagerExFactory;
import blackboard.plugin.goal.search.LearningStandardSearchQuery;

/** Importing standards packages (XML documents and maps, zipped or not) through the manager, on a fresh H2 database. */
class ImportTest {

    /**
     * Set once in openDatabase and shared by all tests.
     */
    private static LearningStandardManagerEx _manager;

    /**
     * A new temporary directory for each test, holding its input files and import logs.
     */
    @TempDir
    Path _dir;

    @BeforeAll
    static void openDatabase() {
        GoalDatabase.open(ImportTest.class);
        _manager = LearningStandardManagerExFactory.getInstance();
    }

    @Test
    void packageOfTwoDocumentsAndAMapImports() throws Exception {
        // The map entry is first in the zip, yet the log assertions below show documents are saved
        // before the map.
        File zip = zip("maths.zip", "0-map.xml", map("DOC-A", "DOC-B", "A-2", "B-1"),
                "a/doc-a.xml", doc("DOC-A", "A", "false", "SUB-A", item("A-1", null, "Counting zebras")
                        + item("A-2", "A-1", "Add within 20")),
                "b/doc-b.xml", doc("DOC-B", "R", "true", "SUB-B", item("B-1", null, "Sums of numbers")));
        ImportResult result = importPackage(zip, null);

        assertEquals(3, result.getTotalFileCount());
        assertTrue(result.getInvalidFiles().isEmpty());
        assertFalse(result.isDefective());
        List<DocumentImportResult> docs = result.getDocumentImportResults();
        assertEquals(2, docs.size());
        // Results are picked by batch uid, not by position.
        DocumentImportResult a = docs.stream().filter(d -> "DOC-A".equals(d.getBatchUid())).findFirst().get();
        assertTrue(a.isImported() && !a.isUpdate());
        StandardDocumentVO docA = _manager.getDocVOById(a.getId());
        // The discipline title comes from the subject element's text and the doc set title from
        // document_set.
        assertEquals("Mathematics", docA.getDisciplineTitle());
        assertEquals("Common Core", docA.getDocSetTitle());
        // The status code "A" in the file becomes ACTIVE.
        assertEquals(StandardDocument.Status.ACTIVE, docA.getDocStatus());
        assertFalse(docA.getDocImportDisplayDate().isEmpty() || docA.getDocLastUpdateDisplayDate().isEmpty()
                || _manager.getSubDocVOs(a.getId()).get(0).getSubDocImportDisplayDate().isEmpty(), "imported");
        StandardSubDocument subDoc = _manager.getSubDocByBatchUid("SUB-A");
        assertEquals("Grade 1", subDoc.getTitle());
        // The high grade comes from the grade_range hi attribute, 2.
        assertEquals(2, subDoc.getHighGrade());
        LearningStandard a1 = _manager.getStdByBatchUid("A-1");
        LearningStandard a2 = _manager.getStdByBatchUid("A-2");
        // parent_uid puts A-2 under A-1 at layer 2, and the title is prefixed with the
        // organization's code and country, "NGA (US): ".
        assertEquals(a1.getId(), a2.getParentId());
        assertEquals(2, a2.getLayer());
        assertEquals("NGA (US): Add within 20", a2.getTitle());
        assertEquals(LearningStandard.Status.Active, a2.getStatus());

        LearningStandardSearchQuery query = new LearningStandardSearchQuery("zebras");
        query.setDocPk1s(a.getId().getExternalString());
        // The search for "zebras", limited to document A, finds only A-1.
        assertEquals(List.of(a1.getId()), query.run(), "the standards are searchable");

        MapImportResult mapResult = result.getMapImportResults().get(0);
        assertEquals("DOC-B", mapResult.getTargetDocBatchUid());
        Id docB = mapResult.getTargetDocId();
        // The map is looked up by source document, target document and the source standard's
        // external id.
        StandardMapVO stdMap = StandardMappingManagerExFactory.getInstance().getStandardMapVO(a.getId(), docB,
                a2.getExtId());
        assertEquals("B-1", stdMap.getTargetStds().get(0).getStdBatchUid());
        // A single target standard gives the automatic copy type, and the file's confidence of 80
        // ends up in the notes.
        assertEquals(CopyType.AUTOMATIC, stdMap.getSettingsCopyType(), "one to one");
        assertEquals("Imported with confidence 80.", stdMap.getSettingsNotes());
        String log = log(result);
        assertTrue(log.contains("INFO: Document doc-b.xml saved."), log);
        assertTrue(log.contains("INFO: Map 0-map.xml saved."), log);
        assertTrue(log.indexOf("doc-b.xml saved") < log.indexOf("0-map.xml saved"), "documents first");
    }

    @Test
    void reimportUpdatesTheDocumentDeletesStaleStandardsAndTakesTheGivenStatus() throws Exception {
        // The first import has U-1 and U-2; U-3 does not exist yet.
        importPackage(xml("doc-u.xml", doc("DOC-U", "A", "false", "SUB-U", item("U-1", null, "Old text")
                + item("U-2", null, "Gone soon"))), null);
        // An alignment row refers to batch uid U-3 before any such standard exists; MAX(pk1) picks
        // the alignable content row just inserted.
        sql("INSERT INTO clp_alignable_content (title) VALUES ('Quiz')");
        sql("INSERT INTO clp_content_alignment (clp_alignable_content_pk1, batch_uid, clp_student_visibility_ind) "
                + "SELECT MAX(pk1), 'U-3', 'Y' FROM clp_alignable_content");
        // Waits until 10 ms past the next whole second, e.g. from 12.345 s it sleeps 665 ms to
        // 13.010 s, so the reimport's date differs from the first.
        Thread.sleep(1010 - System.currentTimeMillis() % 1000); // import dates count whole seconds
        // The reimport drops U-2, changes U-1, adds U-3, and passes REVIEW to override the file's
        // status "A".
        ImportResult result = importPackage(xml("doc-u.xml", doc("DOC-U", "A", "false", "SUB-U",
                item("U-1", null, "New text") + item("U-3", null, "Came later"))), StandardDocument.Status.REVIEW);

        DocumentImportResult update = result.getDocumentImportResults().get(0);
        assertTrue(update.isImported() && update.isUpdate());
        assertEquals(StandardDocument.Status.REVIEW, _manager.getDocVOById(update.getId()).getDocStatus());
        assertEquals("New text", _manager.getStdByBatchUid("U-1").getDescription());
        assertThrows(KeyNotFoundException.class, () -> _manager.getStdByBatchUid("U-2"));
        LearningStandardSearchQuery query = new LearningStandardSearchQuery("gone");
        query.setDocPk1s(update.getId().getExternalString());
        assertEquals(List.of(), query.run(), "the deleted standard is out of the index");
        // The alignment that named U-3 now joins to the standard the reimport created.
        assertEquals(1, sql("SELECT COUNT(*) FROM clp_content_alignment a JOIN clp_sog s ON s.pk1 = a.clp_sog_pk1"
                + " WHERE s.batch_uid = 'U-3'"), "the orphaned alignment is linked to the new standard");
        String log = log(result);
        assertTrue(log.contains("Updated standard U-1: description \"Old text\" to \"New text\""), log);
        assertTrue(log.contains("Deleted standard U-2"), log);
    }

    @Test
    void documentWithoutYearAndRevisionDateTakesTheImportDay() throws Exception {
        ImportResult result = importPackage(xml("doc-d.xml", doc("DOC-D", "A", "false", "SUB-D",
                item("D-1", null, "Dates")).replace(" year=\"2012\" revision_date=\"2012-06-30\"", "")), null);
        StandardDocument doc = _manager.getDocById(result.getDocumentImportResults().get(0).getId());
        Calendar today = Calendar.getInstance();
        // Cleared so the time of day and milliseconds are zero, matching a date at midnight.
        today.clear();
        Calendar now = Calendar.getInstance();
        today.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // The last update date becomes today and the publication date the first of January of this
        // year.
        assertEquals(today.getTime(), doc.getLastUpdateDate().getTime());
        today.set(now.get(Calendar.YEAR), Calendar.JANUARY, 1);
        assertEquals(today.getTime(), doc.getPublicationDate().getTime());
    }

    @Test
    void fileThatIsNotXmlIsListedAsInvalid() throws Exception {
        // A plain text file is counted as invalid and produces no document result.
        ImportResult result = importPackage(xml("notes.txt", "just some notes"), null);
        assertEquals(1, result.getInvalidFiles().size());
        assertTrue(result.getDocumentImportResults().isEmpty());
        assertTrue(log(result).contains("ERROR: File " + result.getInvalidFiles().get(0) + " is not a standards"));
    }

    @Test
    void itemWithMissingParentIsSkippedAndMapToMissingDocumentAborted() throws Exception {
        // P-2's parent NO-SUCH is not in the document, and the map points to a document NO-DOC
        // that does not exist.
        File zip = zip("faulty.zip", "doc-p.xml", doc("DOC-P", "A", "false", "SUB-P",
                item("P-1", null, "Kept") + item("P-2", "NO-SUCH", "Orphan") + item("P-3", "P-1", "Kept too")),
                "map-p.xml", map("DOC-P", "NO-DOC", "P-1", "X-1"));
        ImportResult result = importPackage(zip, null);

        DocumentImportResult doc = result.getDocumentImportResults().get(0);
        // The document still imports, marked defective, with only P-1 and P-3; the map is aborted.
        assertTrue(doc.isImported() && doc.isDefective());
        assertEquals(2, _manager.getStdIdListByDocId(doc.getId()).size());
        assertThrows(KeyNotFoundException.class, () -> _manager.getStdByBatchUid("P-2"));
        assertFalse(result.getMapImportResults().get(0).isImported());
        String log = log(result);
        assertTrue(log.contains("ERROR: Standard P-2 (NGA (US): Orphan) is skipped: its parent is missing."), log);
        assertTrue(log.contains("Document doc-p.xml saved with errors."), log);
        assertTrue(log.contains("ERROR: Target document NO-DOC does not exist."), log);
        assertTrue(log.contains("Map map-p.xml aborted."), log);
    }

    // ---------- test data ---------- //

    private ImportResult importPackage(File file, StandardDocument.Status status) throws IOException {
        // Each import logs to a new temporary file.
        ImportResult result = new ImportResult(Files.createTempFile(_dir, "import", ".log").toFile());
        _manager.importPackage(file, result, status);
        return result;
    }

    /** Runs the SQL on the test database: the count of a SELECT COUNT, or the rows an insert made. */
    private static int sql(String sql) throws Exception {
        // Opens its own JDBC connection from the URL held in the system property named by
        // ConnectionManager.URL.
        try (Connection con = DriverManager.getConnection(System.getProperty(ConnectionManager.URL));
                Statement st = con.createStatement()) {
            // execute returns false when there is no result set, so an insert reports its update
            // count.
            if (!st.execute(sql)) {
                return st.getUpdateCount();
            }
            ResultSet rst = st.getResultSet();
            // Reads the first column of the first row; the query must return a row.
            rst.next();
            return rst.getInt(1);
        }
    }

    private static String log(ImportResult result) throws IOException {
        return Files.readString(result.getLogFile().toPath());
    }

    /**
     * Every document has year 2012, one organization, subject, document set and a grade range of 2
     * to 2, with one sub-document that holds the given items.
     */
    private static String doc(String uid, String status, String editable, String subDocUid, String items) {
        return "<standard_document uid=\"" + uid + "\" year=\"2012\" revision_date=\"2012-06-30\" uid_provider=\"Acme\""
                + " status=\"" + status + "\" editable=\"" + editable + "\">"
                + "<organization org_code=\"NGA\" country_code=\"US\">National Governors</organization>"
                + "<subject code=\"MATH\">Mathematics</subject><document_set uid=\"SET-1\">Common Core</document_set>"
                + "<grade_range code=\"G1\" lo=\"2\" hi=\"2\"/><standard uid=\"" + subDocUid + "\"><title>Grade 1</title>"
                + "<grade_range_ref code=\"G1\"/>" + items + "</standard></standard_document>";
    }

    private static String item(String uid, String parentUid, String statement) {
        // The parent attribute is left out when parentUid is null, making a top-level item.
        return "<item uid=\"" + uid + "\"" + (parentUid == null ? "" : " parent_uid=\"" + parentUid + "\"")
                + " label=\"Standard\" linkable=\"Y\"><statement>" + statement + "</statement></item>";
    }

    private static String map(String srcDoc, String destDoc, String srcStd, String destStd) {
        // One item reference with confidence 80, which the import writes into the map's notes.
        return "<standard_document_ref src_uid=\"" + srcDoc + "\" dest_uid=\"" + destDoc + "\"><item_ref src_uid=\""
                + srcStd + "\" dest_uid=\"" + destStd + "\" confidence=\"80\"/></standard_document_ref>";
    }

    private File xml(String name, String content) throws IOException {
        // Writes the content to the named file in the temporary directory and returns that file.
        return Files.writeString(_dir.resolve(name), content).toFile();
    }

    /** A zip of the (entry name, content) pairs. */
    private File zip(String name, String... entries) throws IOException {
        // Entries are taken in pairs of name then content, written as UTF-8 in the given order; an
        // odd count throws on the missing content.
        File zip = _dir.resolve(name).toFile();
        try (OutputStream out = Files.newOutputStream(zip.toPath()); ZipOutputStream zout = new ZipOutputStream(out)) {
            for (int i = 0; i < entries.length; i += 2) {
                zout.putNextEntry(new ZipEntry(entries[i]));
                zout.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return zip;
    }
}
