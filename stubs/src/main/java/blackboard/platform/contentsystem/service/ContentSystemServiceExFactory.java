package blackboard.platform.contentsystem.service;

/** Stand-in for Blackboard Learn's ContentSystemServiceExFactory: gives the one ContentSystemServiceEx. */
public final class ContentSystemServiceExFactory {

    private static final ContentSystemServiceEx INSTANCE = new ContentSystemServiceEx();

    private ContentSystemServiceExFactory() {
    }

    public static ContentSystemServiceEx getInstance() {
        return INSTANCE;
    }
}
