package blackboard.plugin.goal.map;

import blackboard.persist.Id;
import blackboard.platform.intl.BbResourceBundle;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.plugin.goal.LearningStandardVO;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * VO for a one-way alignment between two C&C {@link LearningStandardVO}'s.
 * <p>
 * These VO's are associated to the {@link StandardMapSettings} and the {@link LearningStandardVO}'s that define the
 * directional relationship: {@link #getBaseStd} is aligned to {@link #getTargetStds}.
 */
public class StandardMapVO
{
  private final LearningStandardVO _baseStd;
  private final List<LearningStandardVO> _targetStds;
  private final StandardMapSettings _settings;

  /**
   * Creates a new {@link StandardMapVO} with the given base and target standards.
   *
   * @param baseStd Base standard the mapping is associated with.
   */
  public StandardMapVO(LearningStandardVO baseStd, List<LearningStandardVO> targetStds,
                       StandardMapSettings settings)
  {
    _baseStd = baseStd;
    // This wraps the caller's list as a read-only view. Later changes to that list still show
    // through, and a null list throws NullPointerException here.
    _targetStds = Collections.unmodifiableList(targetStds);
    _settings = settings;
  }

  /**
   * @return Base standard for this mapping.
   */
  public LearningStandardVO getBaseStd()
  {
    return _baseStd;
  }

  /**
   * @return Target standards for this mapping.
   */
  public List<LearningStandardVO> getTargetStds()
  {
    return _targetStds;
  }

  /**
   * @return true if mapping has at least one target standard. False otherwise.
   */
  public boolean getHasTargetStds()
  {
    // True exactly when getType() is not NONE.
    return _targetStds.size() > 0;
  }

  /**
   * Determines which directional relationship is described by this VO based on the number of target standards it has.
   * Expected return values are:
   * <ul>
   * <li>{@link StandardMapType#NONE}</li>
   * <li>{@link StandardMapType#ONE_TO_ONE}</li>
   * <li>{@link StandardMapType#SPLIT}</li>
   * </ul>
   *
   * @return {@link StandardMapType} depending on target standard count.
   */
  public StandardMapType getType()
  {
    // The type is derived from the target count: 0 gives NONE, 1 gives ONE_TO_ONE, and 2 or more
    // gives SPLIT (for example, 3 targets give SPLIT).
    switch(_targetStds.size())
    {
      case 0:
        return StandardMapType.NONE;
      case 1:
        return StandardMapType.ONE_TO_ONE;
      default:
        return StandardMapType.SPLIT;
    }
  }

  /**
   * @return the {@link Id} value of the corresponding settings object
   */
  public Id getSettingsId()
  {
    // The settings object must be non-null. Every getSettings* and getDocMapId call dereferences
    // it.
    return _settings.getId();
  }

  /**
   * @return the date the alignment was copied in the corresponding settings object
   */
  public Calendar getSettingsImportDate()
  {
    return _settings.getImportDate();
  }

  /**
   * @return the notes from the corresponding settings object
   */
  public String getSettingsNotes()
  {
    return _settings.getNotes();
  }

  /**
   * @return the last modified date from the corresponding settings object
   */
  public Calendar getSettingsModifiedDate()
  {
    return _settings.getModifiedDate();
  }

  /**
   * @return the copy type from the corresponding settings object
   */
  public StandardMapSettings.CopyType getSettingsCopyType()
  {
    return _settings.getCopyType();
  }

  /**
   * @return true if the corresponding settings object indicates that the alignments get automatically
   * copied to any subdocuments, false otherwise
   */
  public boolean isSettingsAutomaticallyCopied()
  {
    // A null copy type counts as not automatic, so the label below shows the manual text.
    return _settings.getCopyType() != null && _settings.getCopyType().equals(StandardMapSettings.CopyType.AUTOMATIC);
  }

  /**
   * @return the {@link Id} of the {@link StandardDocumentMap} *this* mapping belongs to
   */
  public Id getDocMapId()
  {
    return _settings.getDocMapId();
  }

  /**
   * @return the label to be used in the doc settings column of the standard map component
   */
  public String getSettingsOptionsLabel()
  {
    final BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("learning_standard");
    return isSettingsAutomaticallyCopied() ? bundle.getString("std.settings.automatic.label") :
            bundle.getString("std.settings.manual.label");

  }

  /**
   * @return true if the mapping has been confirmed, false otherwise
   */
  public boolean isSettingsConfirmed()
  {
    return _settings.isConfirmed();
  }

  /**
   * @return a formatted string to be used as the base standard's name in the standard map component
   */
  public String getBaseStandardDisplayTitle()
  {
    // An editable base document uses the key "std.title", and any other uses "imported_std.title".
    // Both entries take the document number, description and sub-document title, in that order.
    final String prefix = _baseStd.isDocEditable() ? "" : "imported_";

    final BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("learning_standard");
    return bundle.getString(prefix + "std.title", new String[] { _baseStd.getStdDocNum(),
            _baseStd.getStdDescription(), _baseStd.getSubDocDisplayTitle() });
  }

}
