package blackboard.platform.contentsystem.manager;

import blackboard.data.content.Content;
import blackboard.persist.PersistenceException;

/** Stand-in for Blackboard Learn's DocumentManagerEx: the content system's files. */
public class DocumentManagerEx {

    public DocumentManagerEx() {
    }

    /** Gives the content system file at the path the goal alignments of the course content item. */
    public void propagateCourseObjectAlignments(Content content, String resourcePath) throws PersistenceException {
        throw new UnsupportedOperationException("DocumentManagerEx.propagateCourseObjectAlignments");
    }
}
