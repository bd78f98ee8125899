/*
 * Exercises the standard-mapping manager against a database opened once for the class. Each test
 * first builds its own pair of documents with distinct discipline names through the
 * learning-standard manager, then adds, removes and configures maps between their standards, and
 * checks the document and standard map views and the alignment copy. The tests share the database
 * and the two managers but never each other's documents, so they can run in any order. The context
 * is released after every test, so entitlements narrowed by one test are not carried into the
 * next.
 */
package blackboard.plugin.goal.map;

import static blackboard.plugin.goal.GoalDatabase.insert;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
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

import blackboard.data.content.Content;
import blackboard.data.course.Course;
import blackboard.persist.Id;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.security.AccessException;
import blackboard.plugin.goal.GoalDatabase;
import blackboard.plugin.goal.LearningStandard;
import blackboard.plugin.goal.LearningStandardManagerEx;
import blackboard.plugin.goal.LearningStandardManagerExFactory;
import blackboard.plugin.goal.LearningStandardVO;
import blackboard.plugin.goal.StandardDocument;
import blackboard.plugin.goal.StandardSubDocument;
import blackboard.plugin.goal.align.AlignmentManagerEx;
import blackboard.plugin.goal.align.AlignmentManagerExFactory;
import blackboard.plugin.goal.map.StandardMapSettings.CopyType;

/** Standard maps and the alignment copy through the mapping manager factories, on a fresh H2 database. */
class StandardMappingTest {

    /**
     * Learning-standard manager used by the data helpers below to create documents, categories and
     * custom standards.
     */
    private static LearningStandardManagerEx _standards;
    /**
     * Mapping manager under test, shared by every test; set once in openDatabase.
     */
    private static StandardMappingManagerEx _manager;

    @BeforeAll
    static void openDatabase() {
        // The managers are fetched only after the database for this class is open.
        GoalDatabase.open(StandardMappingTest.class);
        _standards = LearningStandardManagerExFactory.getInstance();
        _manager = StandardMappingManagerExFactory.getInstance();
    }

    @AfterEach
    void releaseContext() {
        // Runs after each test so a context changed inside a test, as the entitlement test does,
        // does not stay in place.
        ContextManagerFactory.getInstance().releaseContext();
    }

    @Test
    void copyAlignmentsAlongAConfirmedAutomaticMap() throws Exception {
        Id base = document("Maths 2020");
        Id target = document("Maths 2024");
        LearningStandard add = standard(base, "Add numbers", null);
        LearningStandard sum = standard(target, "Sum numbers", null);
        Id courseId = course("c1");
        Id item = content(courseId);
        AlignmentManagerEx alignments = AlignmentManagerExFactory.getInstance();
        alignments.addAlignment(item, add.getId());

        // Requesting the view is how the test obtains a document map id; mapsOfADocument shows
        // that this call creates the document map when there is none.
        StandardDocumentMapVO docMap = _manager.getDocumentMapVO(base, target, new StandardMapVOQueryCriteria());
        // Before any copy has run on the pair, there is no date of the last copy.
        assertNull(_manager.getDateOfLastAlignmentCopy(base, target), "never run");
        _manager.addMap(map(docMap.getDocMapId(), add, sum), Calendar.getInstance());
        StandardMapVO stdMap = _manager.getStandardMapVO(base, target, add.getExtId());
        // One base standard mapped to exactly one target standard gives ONE_TO_ONE.
        assertEquals(StandardMapType.ONE_TO_ONE, stdMap.getType());
        // The copy type and the confirmation are both needed;
        // onlyConfirmedAutomaticSettingsCopyAlignments shows that either one alone blocks the
        // copy.
        _manager.setMapCopyType(stdMap.getSettingsId(), CopyType.AUTOMATIC, Calendar.getInstance());
        _manager.setMapConfirmation(stdMap.getSettingsId(), true, Calendar.getInstance());

        // The result gathers counts, the affected courses and a status message while
        // copyAlignments runs.
        AlignmentCopierResult result = new AlignmentCopierResult(base, target);
        _manager.copyAlignments(result, List.of(add.getExtId()));
        assertNull(result.getException());
        assertEquals(1, result.getCountOfCreatedAlignments());
        assertEquals(1, result.getCountOfCopiedStandards());
        // One standard was asked for and one was copied, giving "1 of 1".
        assertEquals("Alignments copied for 1 of 1 standards.", result.getStatusMessage());
        assertEquals("c1", result.getCourses().get(0).getDisplayId());
        // The descriptions are sorted so the assertion does not depend on the order in which
        // alignments load.
        assertEquals(List.of("Add numbers", "Sum numbers"), alignments.loadLearningStandardsAlignments(item).stream()
                .map(a -> a.getStandard().getStdDescription()).sorted().collect(Collectors.toList()));
        // A successful copy records its date on the document map.
        assertNotNull(_manager.getDateOfLastAlignmentCopy(base, target));
    }

    @Test
    void documentMapViewIsFilteredByTheCriteria() throws Exception {
        Id base = document("Science 2020");
        Id target = document("Science 2024");
        LearningStandard atoms = standard(base, "Atoms", "Skill");
        LearningStandard cells = standard(base, "Cells", null);
        LearningStandard walls = standard(category(base, "Grade 2"), "Cell walls", "Skill");
        LearningStandard ions = standard(target, "Ions", null);
        LearningStandard bonds = standard(target, "Bonds", null);
        Id docMapId = _manager.getDocumentMapVO(base, target, new StandardMapVOQueryCriteria()).getDocMapId();
        // Each pair is a base standard followed by its target standard.
        for (LearningStandard[] pair : new LearningStandard[][] {{atoms, ions}, {atoms, bonds}, {cells, ions}}) {
            _manager.addMap(map(docMapId, pair[0], pair[1]), Calendar.getInstance());
        }
        // The view above already created settings for every base standard, so this lookup finds
        // the Cells settings.
        Id cellsSettings = _manager.getMapSettingsByDocMapAndStdId(docMapId, cells.getExtId()).getId();
        _manager.setMapCopyType(cellsSettings, CopyType.AUTOMATIC, Calendar.getInstance());
        _manager.setMapConfirmation(cellsSettings, true, Calendar.getInstance());

        StandardMapVOQueryCriteria criteria = new StandardMapVOQueryCriteria();
        // With no criteria, every base standard is listed. No target gives NONE, one target gives
        // ONE_TO_ONE and two targets give SPLIT.
        assertEquals(List.of("Atoms SPLIT [Bonds, Ions]", "Cell walls NONE []", "Cells ONE_TO_ONE [Ions]"),
                view(base, target, criteria));
        // Seen from the other side, Ions has two sources (Atoms and Cells) and so is SPLIT, while
        // Bonds has one source.
        assertEquals(List.of("Bonds ONE_TO_ONE [Atoms]", "Ions SPLIT [Atoms, Cells]"), view(target, base, criteria),
                "seen from the target document");
        // Several map types can be given at once, and a standard matching any of them is kept.
        criteria.addMapType(StandardMapType.SPLIT, StandardMapType.NONE);
        assertEquals(List.of("Atoms SPLIT [Bonds, Ions]", "Cell walls NONE []"), view(base, target, criteria));
        criteria.reset();
        criteria.setCopyType(CopyType.AUTOMATIC);
        assertEquals(List.of("Cells ONE_TO_ONE [Ions]"), view(base, target, criteria));
        criteria.reset();
        // Only unconfirmed settings stay, which drops Cells.
        criteria.setConfirmed(false);
        assertEquals(List.of("Atoms SPLIT [Bonds, Ions]", "Cell walls NONE []"), view(base, target, criteria));
        criteria.reset();
        // The standard type matches the label, and Atoms and Cell walls both carry "Skill".
        criteria.addStandardType("Skill");
        assertEquals(List.of("Atoms SPLIT [Bonds, Ions]", "Cell walls NONE []"), view(base, target, criteria));
        // No reset here, so the learning level is added to the label filter, and only Cell walls
        // is both "Skill" and in "Grade 2".
        criteria.addLearningLevels("Grade 2");
        assertEquals(List.of("Cell walls NONE []"), view(base, target, criteria));
        criteria.reset();
        // The keyword ignores case. "Cells" matches, while "Cell walls" does not contain "cells".
        criteria.setKeyword("cells");
        assertEquals(List.of("Cells ONE_TO_ONE [Ions]"), view(base, target, criteria));
    }

    @Test
    void standardMapView() throws Exception {
        Id base = document("Art 2020");
        Id target = document("Art 2024");
        Id other = document("Music 2024");
        LearningStandard colours = standard(base, "Colours", null);
        LearningStandard paint = standard(target, "Paint", null);
        LearningStandard notes = standard(other, "Notes", null);
        Id docMapId = _manager.getDocumentMapVO(base, target, new StandardMapVOQueryCriteria()).getDocMapId();
        _manager.addMap(map(docMapId, colours, paint), Calendar.getInstance());

        StandardMapVO vo = _manager.getStandardMapVO(base, target, colours.getExtId());
        assertEquals("Colours", vo.getBaseStd().getStdDescription());
        assertEquals(List.of("Paint"), descriptions(vo.getTargetStds()));
        assertEquals(docMapId, vo.getDocMapId());
        // Reversing the documents reverses the map, so Paint's target is Colours.
        assertEquals(List.of("Colours"), descriptions(_manager.getStandardMapVO(target, base, paint.getExtId())
                .getTargetStds()));
        assertThrows(IllegalArgumentException.class, () -> _manager.getStandardMapVO(base, target, paint.getExtId()),
                "a standard of the other document");
        // Unlike getDocumentMapVO, this lookup fails rather than creating the missing document
        // map.
        assertThrows(RuntimeException.class, () -> _manager.getStandardMapVO(base, other, notes.getExtId()),
                "no document map: none is made");
    }

    @Test
    void mapsOfADocument() throws Exception {
        Id base = document("Latin 2020");
        Id target = document("Latin 2024");
        Id other = document("Greek 2024");
        _manager.getDocumentMapVO(base, target, new StandardMapVOQueryCriteria());
        // This map is created with Latin as the target, yet it is listed under Latin below.
        _manager.getDocumentMapVO(other, base, new StandardMapVOQueryCriteria());
        // Greek 2024 and Latin 2024 share no document map, so the target has only the map to Latin
        // 2020.
        assertEquals(1, _manager.getDocMapVOsByDocId(target).size());
        // Verbs has no map, but the copy still runs on the Latin pair and leaves an update date on
        // that map only.
        _manager.copyAlignments(new AlignmentCopierResult(base, target), List.of(standard(base, "Verbs", null)
                .getExtId()));

        List<StandardDocumentMapVO> maps = _manager.getDocMapVOsByDocId(base);
        assertEquals(Set.of(target, other), maps.stream().map(m -> m.getTargetDoc().getDocId())
                .collect(Collectors.toSet()));
        for (StandardDocumentMapVO map : maps) {
            assertEquals(base, map.getBaseDoc().getDocId());
            // The display date is non-empty for the Latin 2024 map and empty for the Greek one.
            assertEquals(map.getTargetDoc().getDocId().equals(target),
                    !map.getLastAlignmentsUpdateDateForDisplay().isEmpty(), "the copy ran on the first only");
        }
    }

    @Test
    void addAndRemoveMaps() throws Exception {
        Id base = document("Drama 2020");
        Id target = document("Drama 2024");
        LearningStandard voice = standard(base, "Voice", null);
        LearningStandard acting = standard(base, "Acting", null);
        LearningStandard speech = standard(target, "Speech", null);
        LearningStandard song = standard(target, "Song", null);
        Id docMapId = _manager.getDocumentMapVO(base, target, new StandardMapVOQueryCriteria()).getDocMapId();
        // A date one year back, so a date set to "now" can be told apart from it.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.YEAR, -1);
        // Kept so that its id, filled in by addMap, can be used for removal later.
        StandardMap voiceSpeech = map(docMapId, voice, speech);
        _manager.addMap(voiceSpeech, past);
        _manager.addMap(map(docMapId, voice, song), past);
        _manager.addMap(map(docMapId, acting, song), past);
        // Each addMap stamps the document map with the given calendar, down to the millisecond.
        assertEquals(past.getTimeInMillis(), updateDate(base).getTimeInMillis(), "set by addMap");

        _manager.removeMap(voiceSpeech.getId());
        assertTrue(updateDate(base).after(past), "removing a map updates the document map");
        assertEquals(List.of("Song"), targets(base, target, voice));
        // Removing by base id, target id and document map sets the date back to the given past
        // calendar.
        _manager.removeMap(voice.getExtId(), song.getExtId(), docMapId, past);
        assertEquals(past.getTimeInMillis(), updateDate(base).getTimeInMillis());
        assertEquals(List.of(), targets(base, target, voice));

        _manager.addMap(map(docMapId, voice, speech), past);
        // Removes every map whose target is Song, which is the Acting to Song map. Voice to Speech
        // remains.
        _manager.removeAllMaps(docMapId, target, song.getExtId());
        assertEquals(List.of(), targets(base, target, acting), "the maps to the target standard are gone");
        assertEquals(List.of("Speech"), targets(base, target, voice));
    }

    @Test
    void removingOneStandardsMapsKeepsTheOthersSettings() throws Exception {
        Id base = document("Opera 2020");
        Id target = document("Opera 2024");
        LearningStandard arias = standard(base, "Arias", null);
        LearningStandard duets = standard(base, "Duets", null);
        LearningStandard solo = standard(target, "Solo", null);
        Id docMapId = _manager.getDocumentMapVO(base, target, new StandardMapVOQueryCriteria()).getDocMapId();
        _manager.addMap(map(docMapId, arias, solo), Calendar.getInstance());
        _manager.addMap(map(docMapId, duets, solo), Calendar.getInstance());
        Id duetsSettings = _manager.getMapSettingsByDocMapAndStdId(docMapId, duets.getExtId()).getId();
        _manager.setNotes(duetsSettings, "two voices", Calendar.getInstance());

        // Called with the base document, so arias is read as a base standard and its maps and
        // settings are removed.
        _manager.removeAllMaps(docMapId, base, arias.getExtId());
        assertEquals("two voices", _manager.getMapSettingsByDocMapAndStdId(docMapId, duets.getExtId()).getNotes());
        // The lookup fails once the settings are deleted.
        assertThrows(RuntimeException.class, () -> _manager.getMapSettingsByDocMapAndStdId(docMapId,
                arias.getExtId()), "that standard's settings are gone");
    }

    @Test
    void mapSettings() throws Exception {
        Id base = document("Dance 2020");
        Id target = document("Dance 2024");
        LearningStandard steps = standard(base, "Steps", null);
        LearningStandard turns = standard(base, "Turns", null);
        Id docMapId = _manager.getDocumentMapVO(base, target, new StandardMapVOQueryCriteria()).getDocMapId();
        StandardMapSettings settings = _manager.getMapSettingsByDocMapAndStdId(docMapId, steps.getExtId());
        assertEquals(CopyType.MANUAL, settings.getCopyType(), "made by the view");
        assertFalse(settings.isConfirmed());
        settings.setNotes("check the tempo");
        settings.setCopyType(CopyType.AUTOMATIC);
        // Saves the notes and the copy type from the changed object.
        _manager.saveMapSettings(settings);
        _manager.setMapConfirmation(settings.getId(), true, Calendar.getInstance());
        // setNotes overwrites the notes saved just above.
        _manager.setNotes(settings.getId(), "tempo checked", Calendar.getInstance());

        StandardMapVO vo = _manager.getStandardMapVO(base, target, steps.getExtId());
        assertTrue(vo.isSettingsAutomaticallyCopied());
        assertTrue(vo.isSettingsConfirmed());
        assertEquals("tempo checked", vo.getSettingsNotes());
        _manager.setMapCopyType(settings.getId(), CopyType.MANUAL, Calendar.getInstance());
        assertEquals(CopyType.MANUAL, _manager.getMapSettingsByDocMapAndStdId(docMapId, steps.getExtId())
                .getCopyType());
        // Changing the Steps settings leaves those of Turns unconfirmed.
        assertFalse(_manager.getStandardMapVO(base, target, turns.getExtId()).isSettingsConfirmed());

        // Leaps is created after the view ran, so no settings were made for it.
        Id unseen = standard(base, "Leaps", null).getExtId();
        assertThrows(RuntimeException.class, () -> _manager.getMapSettingsByDocMapAndStdId(docMapId, unseen),
                "no settings yet");
    }

    @Test
    void copyCustomStandardIntoTheTargetDocument() throws Exception {
        Id base = document("Poetry 2020");
        Id target = document("Poetry 2024");
        LearningStandard rhyme = standard(base, "Rhyme", "Skill");
        LearningStandard forms = standard(target, "Forms", null);
        Id docMapId = _manager.getDocumentMapVO(base, target, new StandardMapVOQueryCriteria()).getDocMapId();

        // Rhyme goes under Forms in the target document. Forms is a top-level standard of layer 1,
        // so the copy gets layer 2.
        LearningStandardVO copy = _manager.copyCustomStd(rhyme.getId(), forms.getId(), docMapId,
                Calendar.getInstance());
        assertEquals("Rhyme", copy.getStdDescription());
        assertEquals("Skill", copy.getStdLabel());
        assertEquals(target, copy.getDocId());
        assertEquals(forms.getId(), copy.getStdParentId());
        assertEquals(2, copy.getStdLayer());
        StandardMapVO vo = _manager.getStandardMapVO(base, target, rhyme.getExtId());
        assertEquals(List.of(copy.getStdId()), vo.getTargetStds().stream().map(LearningStandardVO::getStdId)
                .collect(Collectors.toList()));
        // The map that copyCustomStd creates is set to automatic but left unconfirmed.
        assertEquals(CopyType.AUTOMATIC, vo.getSettingsCopyType());
        assertFalse(vo.isSettingsConfirmed());

        // The source here is the copy in the target document and the parent is Rhyme, so the new
        // standard lands in the base document. Its map runs from it to the copy, whose description
        // is also "Rhyme".
        LearningStandardVO back = _manager.copyCustomStd(copy.getStdId(), rhyme.getId(), docMapId,
                Calendar.getInstance());
        assertEquals(List.of("Rhyme"), descriptions(_manager.getStandardMapVO(base, target, back.getStdExtId())
                .getTargetStds()), "copied from the target side: mapped from the base document's copy");
    }

    @Test
    void onlyConfirmedAutomaticSettingsCopyAlignments() throws Exception {
        Id base = document("Physics 2020");
        Id target = document("Physics 2024");
        Id item = content(course("c2"));
        AlignmentManagerEx alignments = AlignmentManagerExFactory.getInstance();
        LearningStandard force = standard(base, "Force", null);
        LearningStandard mass = standard(base, "Mass", null);
        LearningStandard heat = standard(base, "Heat", null);
        LearningStandard motion = standard(target, "Motion", null);
        Id docMapId = _manager.getDocumentMapVO(base, target, new StandardMapVOQueryCriteria()).getDocMapId();
        // Every base standard is aligned to the item and mapped to Motion.
        for (LearningStandard std : List.of(force, mass, heat)) {
            alignments.addAlignment(item, std.getId());
            _manager.addMap(map(docMapId, std, motion), Calendar.getInstance());
        }
        Id massSettings = _manager.getMapSettingsByDocMapAndStdId(docMapId, mass.getExtId()).getId();
        _manager.setMapCopyType(massSettings, CopyType.AUTOMATIC, Calendar.getInstance());
        _manager.setMapConfirmation(_manager.getMapSettingsByDocMapAndStdId(docMapId, heat.getExtId()).getId(),
                true, Calendar.getInstance());

        AlignmentCopierResult result = new AlignmentCopierResult(base, target);
        _manager.copyAlignments(result, List.of(force.getExtId(), mass.getExtId(), heat.getExtId()));
        assertEquals(3, result.getCountOfTotalStandards());
        assertEquals(0, result.getCountOfCreatedAlignments());
        assertEquals(2, result.getCountOfManualMaps());
        assertEquals(2, result.getCountOfUnconfirmedMaps());
        assertTrue(result.getManualOptionStdTitles().stream().anyMatch(t -> t.contains("Heat")));
        assertTrue(result.getNonConfirmedStdTitles().stream().anyMatch(t -> t.contains("Mass")));
        // No standard was processed, so no status message is set.
        assertNull(result.getStatusMessage(), "nothing processed");
        // The item keeps only its three original alignments.
        assertEquals(3, alignments.getAlignmentCount(item, false), "the target standard is not aligned");
    }

    @Test
    void userWithoutTheEntitlementIsRefused() throws Exception {
        Id base = document("Chess 2020");
        Id target = document("Chess 2024");
        LearningStandard openings = standard(base, "Openings", null);
        LearningStandard gambits = standard(target, "Gambits", null);
        Id docMapId = _manager.getDocumentMapVO(base, target, new StandardMapVOQueryCriteria()).getDocMapId();
        Id other = document("Go 2024");
        // Only document-map creation is allowed, which is not enough to copy alignments or custom
        // standards.
        ContextManagerFactory.getInstance().getContext().setEntitlements(Set.of("system.documentmaps.CREATE"));
        assertThrows(AccessException.class, () -> _manager.copyAlignments(new AlignmentCopierResult(base, target),
                List.of(openings.getExtId())), "copying needs its own entitlement");
        // copyCustomStd reports the refusal as a RuntimeException whose cause is the
        // AccessException.
        assertInstanceOf(AccessException.class, assertThrows(RuntimeException.class, () -> _manager.copyCustomStd(
                openings.getId(), gambits.getId(), docMapId, Calendar.getInstance())).getCause());

        // Only viewing learning standards is allowed: creating a document map view, adding a map
        // and listing document maps are all refused.
        ContextManagerFactory.getInstance().getContext().setEntitlements(Set.of("system.learningstandards.VIEW"));
        assertThrows(AccessException.class, () -> _manager.getDocumentMapVO(base, other,
                new StandardMapVOQueryCriteria()));
        assertThrows(AccessException.class, () -> _manager.addMap(map(docMapId, openings, gambits),
                Calendar.getInstance()));
        assertThrows(AccessException.class, () -> _manager.getDocMapVOsByDocId(base));
        // Clearing the entitlements lets the checks below run.
        ContextManagerFactory.getInstance().getContext().setEntitlements(null);
        // Only the Chess pair has a document map; the refused view for the Go document created
        // none.
        assertEquals(1, _manager.getDocMapVOsByDocId(base).size(), "the refused view made no document map");
        assertEquals(List.of(), targets(base, target, openings));
    }

    // ---------- test data ---------- //

    private static Id document(String discipline) throws Exception {
        // Editable, active and published now; the discipline names the document, and each test
        // uses its own.
        StandardDocument doc = new StandardDocument();
        doc.setEditable(true);
        doc.setStatus(StandardDocument.Status.ACTIVE);
        doc.setPublicationDate(Calendar.getInstance());
        return _standards.createDocument(doc, discipline, "Course Goals");
    }

    private static Id category(Id docId, String title) throws Exception {
        // A category is a sub-document of the document; its title is what the learning-level
        // criterion matches in the filtering test.
        StandardSubDocument subDoc = new StandardSubDocument();
        subDoc.setDocId(docId);
        subDoc.setTitle(title);
        return _standards.saveCategory(subDoc);
    }

    private static LearningStandard standard(Id docOrCategoryId, String description, String label) throws Exception {
        // Built from the document id, or from a category id, and then saved.
        LearningStandard std = new LearningStandard();
        // Given a document id, the standard goes into that document's first sub-document;
        // otherwise the id is taken to be a category.
        std.setSubDocId(docOrCategoryId.getDataType().equals(StandardDocument.DATA_TYPE)
                ? _standards.getSubDocVOs(docOrCategoryId).get(0).getSubDocId() : docOrCategoryId);
        std.setDescription(description);
        std.setLabel(label);
        std.setStatus(LearningStandard.Status.Active);
        std.setEditable(true);
        // Saving fills in the standard's id, which the next line uses to read it back with its
        // other fields, such as the external id.
        _standards.saveCustomStandard(std);
        return _standards.getStdById(std.getId());
    }

    private static StandardMap map(Id docMapId, LearningStandard base, LearningStandard target) {
        // Maps refer to standards by external id. The created date is always now, apart from the
        // calendar later passed to addMap.
        StandardMap map = new StandardMap();
        map.setDocMapId(docMapId);
        map.setBaseStandardId(base.getExtId());
        map.setTargetStandardId(target.getExtId());
        map.setCreatedDate(Calendar.getInstance());
        return map;
    }

    /** Each base standard of the view: description, map type and target descriptions, sorted. */
    private static List<String> view(Id base, Id target, StandardMapVOQueryCriteria criteria) {
        // Sorting makes the list independent of the order the view returns.
        return _manager.getDocumentMapVO(base, target, criteria).getStdMaps().stream()
                .map(m -> m.getBaseStd().getStdDescription() + " " + m.getType() + " "
                        + descriptions(m.getTargetStds()))
                .sorted().collect(Collectors.toList());
    }

    private static List<String> targets(Id base, Id target, LearningStandard std) {
        // The sorted target descriptions of a standard's map; an empty list when it has none.
        return descriptions(_manager.getStandardMapVO(base, target, std.getExtId()).getTargetStds());
    }

    private static List<String> descriptions(List<LearningStandardVO> stds) {
        return stds.stream().map(LearningStandardVO::getStdDescription).sorted().collect(Collectors.toList());
    }

    private static Calendar updateDate(Id docId) throws Exception {
        // Uses the first document map of the document; each test that calls this has only one.
        return _manager.getDocMapVOsByDocId(docId).get(0).getLastMapUpdateDate();
    }

    private static Id course(String courseId) throws Exception {
        // Inserts the course row directly and wraps the generated key in a course id. The display
        // id is put inside quotes in the SQL, so it must not contain a quote.
        return Id.generateId(Course.DATA_TYPE, insert("INSERT INTO course_main (course_id) VALUES ('" + courseId
                + "')"));
    }

    private static Id content(Id courseId) throws Exception {
        // The key is taken from the course id's external form "_N_1": splitting "_12_1" on "_"
        // gives "", "12", "1", and index 1 is "12".
        return Id.generateId(Content.DATA_TYPE, insert("INSERT INTO course_contents (crsmain_pk1, title, "
                + "cnthndlr_handle) VALUES (" + courseId.getExternalString().split("_")[1]
                + ", 'Item', 'resource/x-bb-document')"));
    }
}
