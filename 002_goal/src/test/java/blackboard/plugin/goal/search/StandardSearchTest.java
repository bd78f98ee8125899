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

/** Full-text search of standards: the index the manager keeps, searched as the map manager searches it. */
class StandardSearchTest {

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
        assertEquals(List.of(stripes, foals, grazing, lions), search("", docId), "no keyword: all of the document");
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
    void queryThatCannotBeParsedIsRefused() {
        assertThrows(ParseException.class, () -> new LearningStandardSearchQuery("zebra AND ("));
    }

    private static List<Id> search(String keyword, Id docId) throws ParseException {
        LearningStandardSearchQuery query = new LearningStandardSearchQuery(keyword);
        query.setDocPk1s(docId.getExternalString());
        return query.run();
    }
}
