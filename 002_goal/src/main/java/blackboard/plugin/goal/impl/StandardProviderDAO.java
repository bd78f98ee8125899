/*
 * Looks up standard providers by their code column, counts all providers, and resolves the default
 * provider as the one whose code is DEFAULT. A single eager INSTANCE is shared, and its
 * DbObjectMap is lent to other DAOs for joins and multi-map selects.
 */
package blackboard.plugin.goal.impl;

import blackboard.persist.KeyNotFoundException;
import blackboard.persist.dao.impl.XssFilteringDAO;
import blackboard.persist.impl.SelectQuery;
import blackboard.persist.impl.SimpleCountQuery;
import blackboard.persist.impl.SimpleSelectQuery;
import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.platform.query.Criteria;
import blackboard.plugin.goal.StandardProvider;

public final class StandardProviderDAO extends XssFilteringDAO<StandardProvider> {
    private static final StandardProviderDAO INSTANCE = new StandardProviderDAO();

    public static final StandardProviderDAO getInstance() {
        return INSTANCE;
    }

    private StandardProviderDAO() {
        super(StandardProvider.class);
    }

    public DbObjectMap getMap() {
        return getDAOSupport().getMap();
    }

    public StandardProvider getByCode(String code) throws KeyNotFoundException {
        SelectQuery query = new SimpleSelectQuery(getMap());
        Criteria c = query.getCriteria();
        c.add(c.equal("code", code));
        return getDAOSupport().load(query);
    }

    public int getNumberOfProviders() {
        SimpleCountQuery countQuery = new SimpleCountQuery(getMap(), "c");
        getDAOSupport().execute(countQuery);
        // Counts rows with no criteria; the result object is cast directly to Integer.
        return (Integer) countQuery.getResult();
    }

    public StandardProvider getDefaultProvider() throws KeyNotFoundException {
        // Goes through getByCode, so a missing DEFAULT row surfaces as a KeyNotFoundException.
        return getByCode("DEFAULT");
    }
}
