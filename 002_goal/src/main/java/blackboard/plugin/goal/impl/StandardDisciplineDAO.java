/*
 * Loads and saves StandardDiscipline records through one shared instance, looking them up by their
 * code column. Copying makes a new record with a fresh UUID code, so the copy never shares the
 * source's code.
 */
package blackboard.plugin.goal.impl;

import blackboard.persist.KeyNotFoundException;
import blackboard.persist.dao.impl.XssFilteringDAO;
import blackboard.persist.impl.SelectQuery;
import blackboard.persist.impl.SimpleSelectQuery;
import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.platform.query.Criteria;
import blackboard.plugin.goal.StandardDiscipline;
import blackboard.util.StringUtil;
import blackboard.util.UuidFactory;

public final class StandardDisciplineDAO extends XssFilteringDAO<StandardDiscipline>
{

  private static final StandardDisciplineDAO INSTANCE = new StandardDisciplineDAO();

  public static final StandardDisciplineDAO getInstance()
  {
    return INSTANCE;
  }

  private StandardDisciplineDAO()
  {
    super(StandardDiscipline.class);
  }

  public DbObjectMap getMap()
  {
    return getDAOSupport().getMap();
  }

  /**
   * Declares KeyNotFoundException for when no row has the given code.
   */
  public StandardDiscipline getByCode(String code)
      throws KeyNotFoundException
  {
    SelectQuery query = new SimpleSelectQuery(getMap());
    Criteria c = query.getCriteria();
    c.add(c.equal("code", code));
    return getDAOSupport().load(query);
  }

  /**
   * Copies only the title, and uses the source title when newTitle is empty; the target is
   * persisted before it is returned.
   */
  public StandardDiscipline copy(StandardDiscipline source, String newTitle)
  {
    StandardDiscipline target = new StandardDiscipline();
    target.setCode(UuidFactory.createUuid());
    target.setTitle(StringUtil.isEmpty(newTitle) ? source.getTitle() : newTitle);
    persist(target);
    return target;
  }

}
