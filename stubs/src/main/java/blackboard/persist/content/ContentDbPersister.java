package blackboard.persist.content;

import blackboard.data.content.Content;
import blackboard.persist.PersistenceException;

/** Stand-in for Blackboard Learn's ContentDbPersister: saves course content items (course_contents). */
public interface ContentDbPersister {

    void persist(Content content) throws PersistenceException;

    /** Gives the persister. */
    final class Default {
        private Default() {
        }

        public static ContentDbPersister getInstance() {
            return content -> {
                throw new UnsupportedOperationException("ContentDbPersister.persist");
            };
        }
    }
}
