/*
 * Checks the full-text search of standards by running LearningStandardSearchQuery against
 * standards created through the shared database helpers and the manager. Results come in display
 * order, with each child standard right after its parent, and can be narrowed by document key,
 * category title and label. Edits, deletions, category renames, moves and insertions between
 * existing standards are all checked to show up in the next search. The keyword is parsed when the
 * query is built, so a malformed keyword fails right away.
 */
package blackboard.plugin.goal.search;

import static blackboard.plugin.goal.GoalDatabase.createDocument;
import static blackboard.plugin.goal.GoalDatabase.saveStandard;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.apache.lucene.queryParser.ParseException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import blackboard.persist.Id;
import blackboard.plugin.goal.GoalDatabase;
import blackboard.plugin.goal.LearningStandard;
import blackboard.plugin.goal.LearningStandardManagerEx;
import blackboard.plugin.goal.LearningStandardManagerExFactory;
import blackboard.plugin.goal.StandardSubDocument;

/** Full-text search of standards: the index the manager keeps, searched as the map manager searches it. */
class StandardSearchTest {

    /**
     * Manager used to read, change, move and delete standards and categories between searches.
     */
    private static LearningStandardManagerEx _manager;

    @BeforeAll
    static void openDatabase() {
        GoalDatabase.open(StandardSearchTest.class);
        _manager = LearningStandardManagerExFactory.getInstance();
    }

    @Test
    void keywordFindsTheFilteredDocumentsStandardsInDisplayOrder() throws Exception {
        Id docId = createDocument("Savanna");
        Id subDocId = _manager.getSubDocVOs(docId).get(0).getSubDocId();
        Id stripes = saveStandard(subDocId, null, "Zebra stripes", "Skill");
        Id grazing = saveStandard(subDocId, null, "Zebra grazing", null);
        Id lions = saveStandard(subDocId, null, "Lions roar", null);
        Id foals = saveStandard(subDocId, stripes, "Young zebra foals", null);
        Id otherDocId = createDocument("Roads");
        Id crossing = saveStandard(_manager.getSubDocVOs(otherDocId).get(0).getSubDocId(), null, "Zebra crossing",
                null);

        assertEquals(List.of(stripes, foals, grazing), search("zebra", docId));
        assertEquals(List.of(crossing), search("zebra", otherDocId));
        // An empty keyword returns every standard of the document, in display order.
        assertEquals(List.of(stripes, foals, grazing, lions), search("", docId), "no keyword: all of the document");
        // No document filter here, so every document is searched, and the label "Skill" leaves
        // only Stripes.
        LearningStandardSearchQuery query = new LearningStandardSearchQuery("zebra");
        query.setStdLabels("Skill");
        assertEquals(List.of(stripes), query.run());
    }

    @Test
    void changesAndDeletesShowInTheNextSearch() throws Exception {
        Id docId = createDocument("Outback");
        Id stdId = saveStandard(_manager.getSubDocVOs(docId).get(0).getSubDocId(), null, "Quokka smiles", null);
        LearningStandard std = _manager.getStdById(stdId);
        std.setDescription("Wombat burrows");
        _manager.saveCustomStandard(std);
        assertEquals(List.of(stdId), search("wombat", docId));
        assertEquals(List.of(), search("quokka", docId));

        _manager.deleteStandard(stdId);
        assertEquals(List.of(), search("wombat", docId));
    }

    @Test
    void renamedCategoryKeepsItsStandardsFound() throws Exception {
        Id docId = createDocument("Reef");
        Id subDocId = _manager.getSubDocVOs(docId).get(0).getSubDocId();
        Id polyps = saveStandard(subDocId, null, "Coral polyps", null);
        _manager.setSubDocTitle(subDocId, "Corals");
        assertEquals(List.of(polyps), search("polyps", docId, "Corals"));
    }

    @Test
    void standardMovedUnderAnotherCategorysStandardIsFoundThere() throws Exception {
        Id docId = createDocument("Tundra");
        Id subDocId = _manager.getSubDocVOs(docId).get(0).getSubDocId();
        StandardSubDocument animals = new StandardSubDocument();
        animals.setDocId(docId);
        animals.setTitle("Animals");
        Id animalsId = _manager.saveCategory(animals);
        Id moss = saveStandard(subDocId, null, "Moss grows", null);
        Id foxes = saveStandard(animalsId, null, "Arctic foxes", null);
        _manager.moveStandard(moss, foxes);
        assertEquals(List.of(moss, foxes), search("", docId, "Animals"), "in display order");
        assertEquals(List.of(), search("", docId, "Default Category"));
    }

    @Test
    void standardsInsertedBetweenOthersAreSearchedInTheirNewOrder() throws Exception {
        Id docId = createDocument("Kelp forest");
        Id subDocId = _manager.getSubDocVOs(docId).get(0).getSubDocId();
        Id otters = saveStandard(subDocId, null, "Sea otters", null);
        Id kelp = saveStandard(subDocId, null, "Kelp", null);
        Id pups = saveStandard(subDocId, null, "Pups", null);
        // Saved with Otters as the parent, so it is placed right after Otters, ahead of Kelp and
        // Pups. Shells, saved next with the same parent, follows Tools.
        Id tools = saveStandard(subDocId, otters, "Otters use tools", null); // moves kelp and pups down
        Id shells = saveStandard(subDocId, otters, "Otters open shells", null);
        assertEquals(List.of(otters, tools, shells, kelp, pups), search("", docId));
    }

    @Test
    void queryThatCannotBeParsedIsRefused() {
        // The unbalanced parenthesis makes the query parser fail inside the constructor.
        assertThrows(ParseException.class, () -> new LearningStandardSearchQuery("zebra AND ("));
    }

    private static List<Id> search(String keyword, Id docId, String... subDocTitles) throws ParseException {
        // Narrows the search to one document by its external id string. With no category titles,
        // every category is searched.
        LearningStandardSearchQuery query = new LearningStandardSearchQuery(keyword);
        query.setDocPk1s(docId.getExternalString());
        query.setSubDocTitles(subDocTitles);
        return query.run();
    }
}
