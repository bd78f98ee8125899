/*
 * Adapts a pluggable alignment extension to the course-content alignment service. Content and
 * gradable-item ids are turned into the extension's ExternalRefId in init, so every later method
 * can cast the stored item id to ExternalRefId. Rows are found and stored by that reference
 * through the shared alignable-content DAO, and their title, description and gradable item come
 * from the extension. init must run before the other methods.
 */
package blackboard.plugin.goal.align.impl;

import blackboard.data.content.Content;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.platform.alignments.AlignmentServiceExtension;
import blackboard.platform.alignments.ExternalRefId;
import blackboard.platform.gradebook2.GradableItem;
import blackboard.platform.plugin.ContentHandler;
import blackboard.plugin.goal.align.AlignmentService;

import java.util.List;

public class AlignmentServiceExtensionAdapter extends AbstractCourseContentAlignmentService
{
  AlignmentServiceExtension _extension;

  public AlignmentServiceExtensionAdapter(AlignmentServiceExtension extension)
  {
    super(ContentAlignmentDAO.getForExtension());
    _extension = extension;
  }

  /**
   * Content ids are checked by the extension against their content handler, and gradable-item ids
   * against the loaded item. Any other id is accepted only if it is already an ExternalRefId.
   */
  public boolean canSupportType(Id itemId, AlignmentService.Loader loader)
  {
    if (itemId.getDataType().equals(Content.DATA_TYPE))
    {
      ContentHandler contentHandler = loader.getContentHandler(itemId);
      return _extension.canSupport(contentHandler, itemId);
    }
    if (itemId.getDataType().equals(GradableItem.DATA_TYPE))
    {
      GradableItem gradableItem = loader.getGradableItem(itemId);
      return _extension.canSupport(gradableItem);
    }
    if (itemId instanceof ExternalRefId)
      return true;
    else
      return false;
  }

  /**
   * When the content has no handler, the method returns before super.init, so the base class is
   * never given an item id.
   */
  public void init(Id itemId, AlignmentService.Loader loader)
  {    
    if (itemId.getDataType().equals(Content.DATA_TYPE)) {
    	ContentHandler contentHandler = loader.getContentHandler(itemId);
      if (contentHandler == null) {
    	  return;
      }
      itemId = _extension.toRefId(contentHandler, itemId);
    }
    else if (itemId.getDataType().equals(GradableItem.DATA_TYPE))
    {
      GradableItem gradableItem = loader.getGradableItem(itemId);
      itemId = _extension.toRefId(gradableItem);
    }
    else if (!(itemId instanceof ExternalRefId))
    {
      // Ids that are neither content, gradable items nor external references are rejected here
      // rather than failing later on a cast.
      throw new RuntimeException("Type not supported ");
    }
    super.init(itemId, loader);
  }

  public List<DataType> getSupportedDataTypes()
  {
    return _extension.getSupportedDataTypes();
  }

  /**
   * Returns the stored row for the reference, or creates one from the extension's name,
   * description and gradable item, persists it and returns it.
   */
  public AlignableContent getAlignableContent()
  {
    AlignableContent ac = getByContentId();
    if (ac != null) return ac;

    ac = new AlignableContent();
    setContentId(ac);

    ac.setTitle(_extension.getName((ExternalRefId) _itemId));
    ac.setDescription(_extension.getDescription((ExternalRefId) _itemId));
    ac.setGradableItemId(_extension.getGradableItemId((ExternalRefId) _itemId));
    _alignableContentDAO.persist(ac);
    return ac;
  }

  public AlignableContent getByContentId()
  {
    return _alignableContentDAO.getByExternalRefId(_itemId);
  }

  /**
   * Updates only an existing row. The gradable item id is filled in only when the stored one is
   * not valid and the extension supplies one, while title and description are refreshed on every
   * call.
   */
  public void synchronize()
  {
    AlignableContent ac = getByContentId();
    if (ac == null) return;

    Id gradableItemId = ac.getGradableItemId();
    if (!Id.isValid(gradableItemId))
    {
      gradableItemId = getGradableItemId();
      if (gradableItemId != null)
    	  ac.setGradableItemId(gradableItemId);
    }
    ac.setTitle(_extension.getName((ExternalRefId) _itemId));
    ac.setDescription(_extension.getDescription((ExternalRefId) _itemId));
    _alignableContentDAO.persist(ac);
  }

  /**
   * Reports whether an item id has been set, which depends on init having reached super.init.
   */
  public boolean isSupportedType()
  {
	  return _itemId != null;
  }

  /**
   * Copies the three parts of the reference into the columns that getByExternalRefId matches on.
   */
  public void setContentId(AlignableContent ac)
  {
    ExternalRefId refId = (ExternalRefId) _itemId;
    ac.setLinkId(refId.getRefId());
    ac.setType(refId.getDataType().getName());
    ac.setCourseId(refId.getCourseId());
  }

  protected Id getGradableItemId()
  {
    return _extension.getGradableItemId((ExternalRefId) _itemId);
  }

  public Id getCourseId() {

	  return ((ExternalRefId) _itemId).getCourseId();
  }

}
