package blackboard.platform.contentsystem.service;

import blackboard.platform.contentsystem.manager.DocumentManagerEx;

/** Stand-in for Blackboard Learn's ContentSystemServiceEx (what ContentSystemServiceExFactory gives). */
public class ContentSystemServiceEx {

    private final DocumentManagerEx _documentManager = new DocumentManagerEx();

    ContentSystemServiceEx() {
    }

    public DocumentManagerEx getDocumentManagerEx() {
        return _documentManager;
    }
}
