package blackboard.platform.fulltextsearch;

import org.apache.lucene.document.Document;

import blackboard.persist.Id;
import blackboard.persist.PersistenceException;

/**
 * Stand-in for Blackboard Learn's full-text document type handler: turns the objects of one index into Lucene
 * documents. A plug-in registers it in its bb-manifest.xml at the extension point {@link #EXTENSION_POINT}.
 */
public interface DocTypeHandler {

    String EXTENSION_POINT = "blackboard.platform.fulltextsearch.docTypeHandler";

    /** The name of the index this handler writes. */
    String getIndexName();

    /** The field that holds the object's id (its external string). */
    String getIdField();

    /** The object's document, or null when the object is gone. */
    Document getDocument(Id id) throws PersistenceException;
}
