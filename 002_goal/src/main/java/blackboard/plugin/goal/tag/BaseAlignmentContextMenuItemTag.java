package blackboard.plugin.goal.tag;

import blackboard.persist.Id;
import blackboard.platform.log.LogServiceFactory;
import blackboard.plugin.goal.align.AlignmentManagerExFactory;
import blackboard.plugin.goal.align.AlignmentService;
import blackboard.plugin.goal.align.AlignmentService.AlignmentEntitlement;
import blackboard.plugin.goal.align.AlignmentUtil;
import blackboard.servlet.data.ngui.ContextMenuItem;
import blackboard.servlet.tags.ngui.ContextMenuItemTag;
import blackboard.servlet.tags.ngui.ContextMenuTag;
import blackboard.util.StringUtil;

import java.text.MessageFormat;

/**
 * Abstract class for Context menu item tag that start subsequent tag in the alignments NGUI workflow.
 */
public abstract class BaseAlignmentContextMenuItemTag extends ContextMenuItemTag
{
  /**
   * Protected so subclasses can read it. reset sets it back to null after each doTag.
   */
  protected Id _contentId;
  private AlignmentService _service;
  private ContextMenuTag _parent;

  @Override
  public final void doTag()
  {
    // Without the UI or an alignment service, nothing is validated or added. Ancestor and
    // required-field checks only run once a service was found.
    if(AlignmentUtil.canShowAlignmentsUserInterface() && initializeService())
    {
      validateAncestor();

      checkRequiredFields();

      if(userIsEntitled())
      {
        configureMenuItem();
        createContextMenuItem();
      }
    }

    // Runs whether or not an item was added, clearing the content id for the tag's next use.
    reset();
  }

  private boolean initializeService()
  {
    _service = AlignmentManagerExFactory.getInstance().getAlignmentService(_contentId);
    return _service != null;
  }

  private void validateAncestor()
  {
    _parent = (ContextMenuTag) findAncestorWithClass(this, ContextMenuTag.class);

    if(_parent == null)
    {
      // Thrown when no enclosing ContextMenuTag exists, since the item has nowhere to be added.
      throw new IllegalArgumentException("Tags that inherit from BaseAlignmentContextMenuItemTag"
          + " must be inside a ContextMenuTag");
    }
  }

  /**
   * Default implementation is that contentId is required for subclasses to be introduced into a ContextMenuTag
   */
  protected void checkRequiredFields()
  {
    if(_contentId == null)
    {
      throw new IllegalArgumentException("Content Id attribute is required for tags that inherit from "
          + "BaseAlignmentContextMenuItemTag");
    }
  }

  /**
   * Perform settings in the context menu item tag relevant to the alignment workflow.
   */
  protected abstract void configureMenuItem();

  /**
   * Implementations must define the requirement for the item to be configured and added to the Context Menu.
   * 
   * @return true if the user is permitted the context menu item.
   */
  protected abstract boolean userIsEntitled();

  /**
   * Wraps the url with the onClick pattern, if any, and adds the item to the parent context menu.
   */
  private void createContextMenuItem()
  {

    // _onClick is a MessageFormat pattern whose {0} receives the url. For example, "go({0})" with
    // url "/x" becomes "go(/x)". Single quotes in the pattern act as MessageFormat quotes.
    if(StringUtil.notEmpty(_onClick))
    {
      try
      {
        String[] arguments = { _url };
        MessageFormat formatter = new MessageFormat(_onClick);
        _url = formatter.format(arguments);
      }
      catch(IllegalArgumentException e)
      {
        // should not happen
        LogServiceFactory.getInstance().logError("Unexpected failure - failed to wrap url with onClick", e);
      }
    }

    ContextMenuItem menuItem = new ContextMenuItem(_title, _url, _id, _toolTip, _onClick, _target, _overwriteNavItem,
        null, null);
    _parent.addMenuItem(menuItem);
  }

  /**
   * @return true if the user may create alignments for the content item.
   */
  protected final boolean userCanCreateAlignments()
  {
    return AlignmentUtil.isEntitled(_service, AlignmentEntitlement.CREATE);
  }

  protected final boolean userCanViewAlignments()
  {
    return AlignmentUtil.isEntitled(_service, AlignmentEntitlement.VIEW);
  }

  protected final boolean userCanDeleteAlignments()
  {
    return AlignmentUtil.isEntitled(_service, AlignmentEntitlement.DELETE);
  }

  protected final boolean itemHasAlignments()
  {
    // Uses the context-cached learning-standard alignments, so repeated checks within one context
    // do not reload them.
    return !AlignmentUtil.getCtxCachedLearningStandardsAlignments(_contentId).isEmpty();
  }

  /**
   * Clean up any variables that should not persist from one invocation of the tag to the next. Subclasses should ensure
   * that this method is called
   */
  protected void reset()
  {
    _contentId = null;
  }

  /**
   * Sets the required targeted item Id attribute.
   * 
   * @param contentId
   */
  public void setContentId(Id contentId)
  {
    _contentId = contentId;
  }

}
