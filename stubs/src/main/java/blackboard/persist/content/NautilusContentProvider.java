package blackboard.persist.content;

import java.util.List;

/** Stand-in for Blackboard Learn's NautilusContentProvider: names the content handlers a plug-in provides. */
public interface NautilusContentProvider {

    /** The extension point a plug-in's content providers are registered on. */
    String EXTENSION_POINT = "blackboard.persist.content.nautilusContentProvider";

    List<String> getContentHandlers();
}
