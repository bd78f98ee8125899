package blackboard.persist.dao.impl;

import blackboard.data.AbstractIdentifiable;

/**
 * Stand-in for Blackboard Learn's XssFilteringDAO: a {@link SimpleDAO} whose objects' text is filtered against
 * cross-site scripting before it is stored.
 */
public class XssFilteringDAO<T extends AbstractIdentifiable> extends SimpleDAO<T> {

    public XssFilteringDAO(Class<T> c) {
        super(c);
    }
}
