/*
 * Deletes and loads batch UID rows of sub-document associations by their association id.
 */
package blackboard.plugin.goal.impl;

import blackboard.persist.Id;
import blackboard.persist.dao.impl.XssFilteringDAO;
import blackboard.persist.impl.DeleteQuery;
import blackboard.persist.impl.SimpleSelectQuery;

public class StandardSubDocumentAssociationUIDDAO extends XssFilteringDAO<StandardSubDocumentAssociationUID>
{
  public StandardSubDocumentAssociationUIDDAO()
  {
    super(StandardSubDocumentAssociationUID.class);
  }

  /**
   * Removes every UID row referring to the association; none matching removes nothing.
   */
  public void deleteByStdSubDocAssociationId(Id stdSubDocAssocId)
  {
    DeleteQuery query = new DeleteQuery(getDAOSupport().getMap());
    query.getCriteria().add(query.getCriteria().equal("standardSubDocAssociationId", stdSubDocAssocId));
    getDAOSupport().delete(query);
  }

  /**
   * Filters on the mapped property name under alias "ssdauid", not on the column name.
   */
  public StandardSubDocumentAssociationUID loadByStdSubDocAssociationId(Id stdSubDocAssocId)
                                            throws    Exception
  {
    SimpleSelectQuery query = new SimpleSelectQuery(getDAOSupport().getMap(), "ssdauid");
    query.addWhere("standardSubDocAssociationId", stdSubDocAssocId);
    return getDAOSupport().load(query);
  }
}
