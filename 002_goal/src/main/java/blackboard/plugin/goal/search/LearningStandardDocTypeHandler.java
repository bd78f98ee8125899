/*
 * Turns one learning standard into a Lucene document for the standards index, loading the standard
 * through LearningStandardDAO. Ids, codes, labels and statuses go through add, so they are stored
 * whole for exact filtering. The id number and description form the single tokenized search field.
 * A standard that no longer exists yields null instead of a document.
 */
package blackboard.plugin.goal.search;

import static blackboard.plugin.goal.search.LearningStandardDocTypeHandlerConstants.*;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;

import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.platform.fulltextsearch.DocTypeHandler;
import blackboard.plugin.goal.LearningStandardVO;
import blackboard.plugin.goal.impl.LearningStandardDAO;

/**
 * Writes the learning_standard index: one document per standard, with the fields LearningStandardSearchQuery
 * searches (text), filters (exact terms) and sorts (as strings, so the display order is zero-padded).
 */
public class LearningStandardDocTypeHandler implements DocTypeHandler {

    @Override
    public String getIndexName() {
        return LEARNING_STANDARD_LUCENE_INDEX;
    }

    @Override
    public String getIdField() {
        return FIELD_SOG_PK1;
    }

    @Override
    public Document getDocument(Id stdId) {
        LearningStandardVO std;
        try {
            // A missing standard is not an error here: returning null gives the index no document
            // for that id.
            std = LearningStandardDAO.getInstance().getVOById(stdId);
        } catch (KeyNotFoundException e) {
            return null;
        }
        Document doc = new Document();
        add(doc, FIELD_SOG_PK1, std.getStdId().getExternalString());
        add(doc, FIELD_DOC_PK1, std.getDocId().getExternalString());
        add(doc, FIELD_DOC_SET_PK1, std.getDocSetId().getExternalString());
        add(doc, FIELD_PROVIDER_CODE, std.getProviderCode());
        add(doc, FIELD_STD_LABEL, std.getStdLabel());
        add(doc, FIELD_SUB_DOC_TITLE, std.getSubDocTitle());
        // Zero-padding to ten digits makes string order match numeric order. For example, 7
        // becomes "0000000007" and sorts before "0000000012", whereas "7" would sort after "12".
        add(doc, FIELD_DISPLAY_ORDER, String.format("%010d", std.getStdDisplayOrder()));
        add(doc, FIELD_DOC_STATUS, std.getDocStatus().name());
        // A standard may have no status; null passes through, and add leaves the field out.
        add(doc, FIELD_STD_STATUS, std.getStdStatus() == null ? null : std.getStdStatus().name());
        // The id number goes before the description with a space between them, as in "1.2 Add
        // fractions", so searches match either part.
        String text = std.getStdDocNum() == null ? std.getStdDescription()
                : std.getStdDocNum() + " " + std.getStdDescription();
        if (text != null) {
            // Analyzed text is split into terms for full-text matching and is not stored, so a hit
            // cannot read this text back.
            doc.add(new Field(FIELD_TEXT, text, Field.Store.NO, Field.Index.ANALYZED));
        }
        return doc;
    }

    /** A field kept whole, as the filters match it. */
    private static void add(Document doc, String name, String value) {
        // Null values are skipped, so the document simply lacks that field and a filter on it does
        // not match this standard.
        if (value != null) {
            doc.add(new Field(name, value, Field.Store.YES, Field.Index.NOT_ANALYZED));
        }
    }
}
