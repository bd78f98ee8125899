package blackboard.platform.contentsystem.manager;

import blackboard.data.content.Content;
import blackboard.persist.PersistenceException;

/**
 * Stand-in for Blackboard Learn's DocumentManagerEx: the content system's files. The content system is part of the
 * host and is not rebuilt: the stand-in holds no content-system files, so no path names a file and there is nothing
 * to propagate.
 */
public class DocumentManagerEx {

    public DocumentManagerEx() {
    }

    /**
     * Gives the content system file at the path the goal alignments of the course content item. No path names a
     * file here, so it returns.
     */
    public void propagateCourseObjectAlignments(Content content, String resourcePath) throws PersistenceException {
    }
}
