package blackboard.plugin.goal;

import blackboard.persist.Id;
import blackboard.platform.intl.BbResourceBundle;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.plugin.goal.tag.renderer.RowEndHtmlRenderer;
import blackboard.util.StringUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A virtual object that encapsulates all of the data elements related to a learning standard.
 */
public class LearningStandardVO extends StandardSubDocumentVO
{
  /**
   * One entry is added per addAssessmentInfo call, in call order. Entries for the same manager are
   * never merged, so calling twice with one manager gives two entries.
   */
  private List<AssessmentInfo> _assessmentInfo = new ArrayList<AssessmentInfo>();

  /**
   * Constructor.
   *
   * @param provider the standard provider
   * @param discipline the standard discipline
   * @param docSet the document set
   * @param doc the document
   * @param subDoc the sub document
   * @param std the standard
   */
  public LearningStandardVO(StandardProvider provider, StandardDiscipline discipline, StandardDocumentSet docSet,
      StandardDocument doc, StandardSubDocument subDoc, LearningStandard std)
  {
    // _std is assigned only after the superclass constructor returns, so no std getter may be used
    // while super is still running.
    super(provider, discipline, docSet, doc, subDoc, null, null);
    _std = std;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals(Object other)
  {
    // Both objects must share the standard ID and also pass the superclass check. hashCode uses
    // only the standard ID, which stays consistent because equal objects always share that ID.
    return other instanceof LearningStandardVO && getStdId().equals(((LearningStandardVO)other).getStdId()) && super.equals(other);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode()
  {
    return getStdId().hashCode();
  }

  /**
   * The ID of the learning standard.
   *
   * @return the std ID
   */
  public Id getStdId()
  {
    return _std.getId();
  }

  /**
   * The external ID of the learning standard
   *
   * @return the external ID
   */
  public Id getStdExtId()
  {
    return _std.getExtId();
  }

  /**
   * The status of the learning standard.
   *
   * @return the status
   */
  public LearningStandard.Status getStdStatus()
  {
    return _std.getStatus();
  }

  /**
   * The ID of the learning standard's parent.
   *
   * @return the parent ID
   */
  public Id getStdParentId()
  {
    return _std.getParentId();
  }

  /**
   * The batch UID of the learning standard.
   *
   * @return the batch UID
   */
  public String getStdBatchUid()
  {
    return _std.getBatchUid();
  }

  /**
   * The title of the learning standard.
   *
   * @return the title
   */
  public String getStdTitle()
  {
    return _std.getTitle();
  }

  /**
   * The description of the learning standard.
   *
   * @return the description
   */
  public String getStdDescription()
  {
    return _std.getDescription();
  }

  /**
   * The stem of the learning standard. A stem designates a particular disciplinary area. e.g. Math, English/Language
   * Arts, Social Studies, etc. This value may be an empty string if the value is null.
   *
   * @return the stem
   */
  public String getStdStem()
  {
    // A null stem becomes "", so getStdDisplayText can test it with notEmpty and never gets a
    // null.
    return _std.getStem() == null ? ""  : _std.getStem();
  }

  /**
   * The sub document ID of the learning standard.
   *
   * @return the sub document ID
   */
  public Id getStdSubDocId()
  {
    return _std.getSubDocId();
  }

  /**
   * The document number assigned by the document's provider. Numeric portion of the standard number.  This value may
   * contain letters, numbers, hyphens and periods. This value may be an empty string if the value is null.
   *
   * @return the doc number
   */
  public String getStdDocNum()
  {
    // A null doc number becomes "", so getStdDisplayText skips the dash prefix instead of printing
    // a null.
    return _std.getDocNum() == null ? "" : _std.getDocNum();
  }

  /**
   * The learning standard.
   *
   * @return the standard
   */
  public LearningStandard getLearningStandard()
  {
    return _std;
  }

  /**
   * The label of the learning standard.
   *
   * @return the label
   */
  public String getStdLabel()
  {
    return _std.getLabel();
  }

  /**
   * Gets the type of the standard.
   *
   *@return the type
   */
  public String getStdType()
  {
    return _std.getStandardType();
  }

  /**
   * The display order of the standard. This is used to sort the children (if any).
   *
   * @return the display order
   */
  public int getStdDisplayOrder()
  {
    return _std.getDisplayOrder();
  }

  /**
   * The number of layers between this standard and a document root.
   *
   * @return the layer
   */
  public int getStdLayer()
  {
    return _std.getLayer();
  }

  /**
   * Gets the URL to render a report of alignment data for this level.
   *
   * @return the report URL
   * @throws Exception an error occurred
   */
  public String getStdReportUrl() throws Exception
  {
    return getResolvedReportUrl("standards_standard_reports");
  }

  /**
   * Gets whether this standard is editable.
   *
   * @return <code>true</code> if this standard is editable; otherwise, <code>false</code>
   */
  public boolean isStdEditable()
  {
    return _std.isEditable();
  }

  /**
   * Gets a list of assessment information.
   *
   * @return an unmodifiable collection of assessment information
   */
  public List<AssessmentInfo> getAssessmentInfo()
  {
    // The outer list is a read-only view, but each AssessmentInfo still holds the caller's own
    // list.
    return Collections.unmodifiableList(_assessmentInfo);
  }

  /**
   * Adds a list of assessments for a particular assessment tool. The list is NOT copied.
   *
   * @param asm the assessment tool manager
   * @param assessments the list of assessments
   */
  public void addAssessmentInfo(AssessmentToolManager asm, List<AssessmentToolManager.Assessment> assessments)
  {
    // This sorts the caller's list in place by title, case-sensitively. The caller therefore sees
    // its list reordered, and any later change to that list shows through getAssessments. A null
    // title throws from compareTo.
    Collections.sort(assessments, new Comparator<AssessmentToolManager.Assessment>()
    {
      @Override
      public int compare(AssessmentToolManager.Assessment first, AssessmentToolManager.Assessment second)
      {
        return first.getTitle().compareTo(second.getTitle());
      }
    });
    _assessmentInfo.add(new AssessmentInfo(asm, assessments));
  }

  /**
   * Gets the status label to display in the admin UI.
   *
   * @return the status label
   */
  public String getStdStatusLabel()
  {
    // Each branch matches exactly one alignable/visible combination. A standard that is alignable
    // but not visible falls through to "".
    if(getStdStatus().isAlignable() && getStdStatus().isVisible())
    {
      return BundleManagerFactory.getInstance().getBundle("learning_standard").getString("admin.sub_doc.list.alignable");
    }
    if(!getStdStatus().isAlignable() && !getStdStatus().isVisible())
    {
      return BundleManagerFactory.getInstance().getBundle("learning_standard").getString("admin.sub_doc.list.not.alignable");
    }
    if(!getStdStatus().isAlignable() && getStdStatus().isVisible())
    {
      return BundleManagerFactory.getInstance().getBundle("learning_standard").getString("admin.sub_doc.list.restricted");
    }
    return "";
  }

  /**
   * Gets the status image URL to display in the admin UI.
   *
   * @return the status image URL
   */
  public String getStdStatusImageUrl()
  {
    // This uses the same combinations as getStdStatusLabel. An alignable but invisible standard
    // gets "" and no image.
    if(getStdStatus().isAlignable() && getStdStatus().isVisible())
    {
      return "/images/ci/icons/visibility_on_li.png";
    }
    if(!getStdStatus().isAlignable() && !getStdStatus().isVisible())
    {
      return "/images/ci/icons/visibility_off_li.png";
    }
    if(!getStdStatus().isAlignable() && getStdStatus().isVisible())
    {
      return "/images/ci/icons/restricted_li.png";
    }
    return "";
  }

  /**
   * Gets any custom end element HTML for a standard row.
   *
   * @return the end element HTML
   */
  public String getStdRowEndHtml()
  {
    try
    {
      // The IOException from rendering is rethrown unchecked, so this getter declares no checked
      // exception.
      return (new RowEndHtmlRenderer(this)).render();
    }
    catch(IOException e)
    {
      throw new RuntimeException(e);
    }
  }

  /**
   * Gets a string that has the typical information associated with all levels.
   *
   * @return the standard information
   */
  public String getStdInfo()
  {
    // Non-editable documents switch to the "imported_" bundle key. The arguments are, in order:
    // provider code, discipline title, set title, publication year and the standard display text.
    String prefix = _doc.isEditable() ? "" : IMPORTED_PREFIX;
    BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("learning_standard");
    // For an editable document getDocPublicationYear is null, and String.valueOf turns it into the
    // text "null".
    return bundle.getString(prefix + "doc.map.target.std.display.text",
      new String[] { _provider.getCode(), _discipline.getTitle(), _docSet.getTitle(), String.valueOf(getDocPublicationYear()), getStdDisplayText() });
  }

  /**
   * Gets the standard display text.
   *
   * @return the display text
   */
  public String getStdDisplayText()
  {
    BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("common");
    String stdDisplayTitle = getStdDescription();
    // The stem wraps the description first and the doc number wraps the result. For example, stem
    // "Math", number "1.2" and description "Add fractions" give pair.dash("1.2",
    // pair.space("Math", "Add fractions")).
    if(StringUtil.notEmpty(getStdStem()))
    {
      stdDisplayTitle = bundle.getString("common.pair.space", new String[] { getStdStem(), stdDisplayTitle });
    }
    if(StringUtil.notEmpty(getStdDocNum()))
    {
      stdDisplayTitle = bundle.getString("common.pair.dash", new String[] { getStdDocNum(), stdDisplayTitle });
    }
    return stdDisplayTitle;
  }

  /**
   * The learning standard.
   */
  protected final LearningStandard _std;

  /**
   * A comparator for learning standards based upon the description and then ID.
   */
  public static final class DescriptionComparator implements Comparator<LearningStandardVO>, Serializable
  {
    /**
     * {@inheritDoc}
     */
    @Override
    public int compare(LearningStandardVO std1, LearningStandardVO std2)
    {
      String title1 = std1.getStdDescription();
      String title2 = std2.getStdDescription();
      // Descriptions are compared case-insensitively. A tie falls back to the ID, so two different
      // standards with the same description never compare as equal, and a sorted set keeps both. A
      // null description throws.
      int diff = title1.compareToIgnoreCase(title2);
      return diff == 0 ? std1.getStdId().compareTo(std2.getStdId()) : diff;
    }
  }

  /**
   * A comparator for learning standards based upon their display order.
   */
  public static final class DisplayOrderComparator implements Comparator<LearningStandardVO>, Serializable
  {
    /**
     * {@inheritDoc}
     */
    @Override
    public int compare(LearningStandardVO std1, LearningStandardVO std2)
    {
      int dispOrder1 = std1.getStdDisplayOrder();
      int dispOrder2 = std2.getStdDisplayOrder();
      // Equal display orders return 0, with no tie-break. Their relative order then depends on the
      // sort being used.
      int diff = dispOrder1 - dispOrder2;
      return diff;
    }
  }

  /**
   * Encapsulates assessments related to a learning standard.
   */
  public final class AssessmentInfo
  {
    private final List<AssessmentToolManager.Assessment> _assessments;
    private final AssessmentToolManager _manager;

    /**
     * The constructor is private, so instances only come from addAssessmentInfo. The list is kept
     * as given and is not copied.
     */
    private AssessmentInfo(AssessmentToolManager manager, List<AssessmentToolManager.Assessment> assessments)
    {
      _manager = manager;
      _assessments = assessments;
    }

    /**
     * The list of assessments.
     *
     * @return the list of assessments.
     */
    public List<AssessmentToolManager.Assessment> getAssessments()
    {
      return _assessments;
    }

    /**
     * The manager from which the assessments were retrieved.
     *
     * @return the manager
     */
    public AssessmentToolManager getManager()
    {
      return _manager;
    }

    /**
     * Gets path to the icon provided by the assessment tool.
     *
     * @return the path to the icon
     */
    public String getIconPath()
    {
      return _manager.getIconPath(LearningStandardVO.this.getStdId());
    }

    /**
     * Gets a human readable count of the assessments found. e.g. "1 assessment was found".
     *
     * @return the assessment count text
     */
    public String getIconText()
    {
      // The count goes into the bundle string as text. For example, 3 assessments pass "3" as the
      // only argument.
      return LearningStandardManagerExFactory.getInstance().getLocalizationUtil().getString("admin.learning_standard.assessments.count_found",
        new String[] { String.valueOf(_assessments.size()) });
    }
  }
}
