/*
 * Provides the shared alignment operations for one item. init stores the item ID and loader, and
 * until it runs _itemId stays null. Reads, counts, ownership, course lookup and removal all go to
 * the type-specific DAO supplied by the subclass, keyed by that item ID. Adding an alignment first
 * finds or creates the item's alignable-content row, then writes a content-alignment row through
 * the general DAO. Entitlement checks translate the alignment entitlement into a learning-standard
 * entitlement.
 */
package blackboard.plugin.goal.align.impl;

import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.persist.metadata.service.Standard;
import blackboard.platform.security.authentication.BbSecurityException;
import blackboard.plugin.goal.LearningStandard;
import blackboard.plugin.goal.LearningStandardEntitlement;
import blackboard.plugin.goal.LearningStandardVO;
import blackboard.plugin.goal.align.Alignment;
import blackboard.plugin.goal.align.AlignmentService;

import java.util.List;

/**
 * Basic implementation of the AlignmentService interface, backed by the
 * alignable content and content alignment DAOs.
 */
public abstract class AbstractAlignmentService implements AlignmentService
{
  protected final AlignableContentDAO _alignableContentDAO = AlignableContentDAO.getInstance();
  protected final ContentAlignmentDAO _contentAlignmentDAO = ContentAlignmentDAO.getInstance();
  /**
   * Subclass-supplied DAO used for every lookup keyed by _itemId; the general _contentAlignmentDAO
   * is used only when adding an alignment.
   */
  protected final ContentAlignmentDAO _typeContentAlignmentDAO;
  
  protected Id _itemId;
  protected Loader _loader;
    
  protected AbstractAlignmentService(ContentAlignmentDAO typeContentAlignmentDAO)
  {
    _typeContentAlignmentDAO = typeContentAlignmentDAO;
  }
  
  public void init(Id itemId, Loader loader)
  {
    _itemId = itemId;
    _loader = loader;
  }

  
  /**
   * Requires both a subclass-supported item type and a standard ID whose data type is the learning
   * standard type; a null sogId yields false.
   */
  public boolean isSupported(Id sogId)
  {
    return isSupportedType() && isSupportedSog(sogId);
  }
  
  protected static final boolean isSupportedSog(Id sogId)
  {
    return sogId != null && LearningStandard.DATA_TYPE.equals(sogId.getDataType());
  }
  
  /**
   * Unsupported IDs fail before any row is created. Checked exceptions from lookup or persistence
   * are wrapped in RuntimeException, while runtime ones are rethrown unchanged, so callers only
   * ever see unchecked failures.
   */
  public void addAlignment(Id sogId)
  {
    try
    {
      if (!isSupported(sogId))
        throw new RuntimeException("Alignment cannot proceed: itemId=" + _itemId + ", sogId=" + sogId);
  
      AlignableContent ac = getAlignableContent();
      ContentAlignment ca = new ContentAlignment();
      ca.setAlignableContentId(ac.getId());
      ca.setSogId(sogId);
  
      // persist the data, catching the duplicate case
      _contentAlignmentDAO.persistIgnoreDuplicate(ca);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public void removeAlignment(Id sogId)
  {
    _typeContentAlignmentDAO.deleteByContentId(_itemId, sogId);
  }
  
  /**
   * Lazily creates and persists the alignable-content row on first use, so this may write to the
   * database even when called only to read. The course ID comes from the type-specific DAO.
   */
  public AlignableContent getAlignableContent()
  {
    AlignableContent ac = getByContentId();
    if (ac == null)
    {
      ac = new AlignableContent();
      setContentId(ac);
      ac.setCourseId(getCourseId());
      _alignableContentDAO.persist(ac);
    }
    return ac;
  }

  public List<Standard> loadAlignments()
  {
    return _typeContentAlignmentDAO.getAlignedSogsByContentId(_itemId);
  }
  
  public List<Alignment<LearningStandardVO>> loadLearningStandardsAlignments()
  {
    return _typeContentAlignmentDAO.getLearningStandardsAlignmentsByContentId(_itemId);
  }

  public int getAlignmentCount(boolean onlyStudentVisible)
  {
    return _typeContentAlignmentDAO.getAlignmentCount(_itemId, onlyStudentVisible);
  }
  
   public boolean isContentOwnedByCourse(Id courseId)
   {
       return _typeContentAlignmentDAO.isOwnedByCourse(_itemId, courseId);
   }
   
  public Id getCourseId()
  {
    return _typeContentAlignmentDAO.getCourseId(_itemId);
  }
  
  public boolean isCurrentUserEntitled(AlignmentEntitlement entitlement) throws BbSecurityException
  {
    return toLearningStandardEntitlement(entitlement).isEntitled();
  }
  

  /**
   * Does nothing by default; supportsPushAlignments reports true only for subclasses that
   * implement AlignmentPushable.
   */
  public void pushAlignments() throws PersistenceException { }

  
  public boolean supportsPushAlignments()
  {
    return this instanceof AlignmentPushable;
  }

  /**
   * Maps VIEW, CREATE and DELETE to the matching content-alignment entitlements. A null or any
   * other constant throws IllegalArgumentException, so a new constant needs a case here.
   */
  private static LearningStandardEntitlement toLearningStandardEntitlement(AlignmentEntitlement ae)
  {
    if (ae == null) throw new IllegalArgumentException();

    LearningStandardEntitlement entitlement;
    switch (ae)
    {
      case VIEW:
        entitlement = LearningStandardEntitlement.VIEW_CONTENT_ALIGNMENT;
        break;
      case CREATE:
        entitlement = LearningStandardEntitlement.CREATE_CONTENT_ALIGNMENT;
        break;
      case DELETE:
        entitlement = LearningStandardEntitlement.DELETE_CONTENT_ALIGNMENT;
        break;
      default:
        throw new IllegalArgumentException(ae.name());
    }
    return entitlement;
  }

}
