package blackboard.persist.content;

import blackboard.data.content.Content;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;

/** Stand-in for Blackboard Learn's ContentDbLoader: loads course content items (course_contents). */
public interface ContentDbLoader {

    Content loadById(Id id) throws PersistenceException;

    /** Gives the loader. */
    final class Default {
        private Default() {
        }

        public static ContentDbLoader getInstance() {
            return id -> {
                throw new UnsupportedOperationException("ContentDbLoader.loadById");
            };
        }
    }
}
