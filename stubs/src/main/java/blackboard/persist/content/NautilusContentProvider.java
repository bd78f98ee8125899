package blackboard.persist.content;

import java.util.List;

/** Stand-in for Blackboard Learn's NautilusContentProvider: names the content handlers a plug-in provides. */
public interface NautilusContentProvider {

    List<String> getContentHandlers();
}
