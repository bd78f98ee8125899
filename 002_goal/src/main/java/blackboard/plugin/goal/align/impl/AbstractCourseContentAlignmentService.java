/*
 * Adds gradable-item tracking to the alignable-content row of course content. Creating the row
 * records the subclass's gradable item ID, and synchronize back-fills that ID on a row stored
 * without a valid one.
 */
package blackboard.plugin.goal.align.impl;

import blackboard.persist.Id;

public abstract class AbstractCourseContentAlignmentService extends AbstractAlignmentService
{
  protected AbstractCourseContentAlignmentService(ContentAlignmentDAO contentAlignmentDAO)
  {
    super(contentAlignmentDAO);
  }
  
  abstract protected Id getGradableItemId();
  /**
   * Does nothing when no row exists yet or the stored ID is already valid, and persists only when
   * the subclass returns a non-null ID.
   */
  @Override
  public void synchronize()
  {
    // first, does the alignable content exist?
    AlignableContent ac = getByContentId();
    if(ac == null)
    {
      // nothing to synchronize yet
      return;
    }
    Id gradableItemId = ac.getGradableItemId();
    // fill in the gradable item if the stored one is not valid
    if(!Id.isValid(gradableItemId))
    {
      gradableItemId = getGradableItemId();
      if(gradableItemId != null)
      {
        ac.setGradableItemId(gradableItemId);
        _alignableContentDAO.persist(ac);
      }
    }
  }
  
  @Override
  public AlignableContent getAlignableContent()
  {
    AlignableContent ac = getByContentId();
    if (ac != null) return ac;
    
    ac = new AlignableContent();
    setContentId(ac);
    ac.setCourseId(getCourseId());
    ac.setGradableItemId(getGradableItemId());
    _alignableContentDAO.persist(ac);
    return ac;
  }
  
}
