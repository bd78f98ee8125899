/*
 * Maps extra fields of a LearningStandard onto table lrn_standard, tying each row to its standard
 * through the clp_sog_pk1 column. Field annotations give the column for each value, and the
 * getters carry validation rules such as a required standard id and length limits. The standard
 * type is kept in the label column: setStandardType stores a default label when given nothing, and
 * getStandardType turns default or prefixed labels into text from the learning_standard bundle,
 * returning other labels unchanged.
 */
package blackboard.plugin.goal.impl;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.impl.mapping.annotation.Column;
import blackboard.persist.impl.mapping.annotation.RefersTo;
import blackboard.persist.impl.mapping.annotation.Table;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.platform.security.Sanitize;
import blackboard.platform.validation.constraints.IsSet;
import blackboard.platform.validation.constraints.Length;
import blackboard.plugin.goal.LearningStandard;
import blackboard.util.StringUtil;

import java.io.Serializable;
import java.util.Calendar;

@Table(value = "lrn_standard")
public final class LearningStandardExtension extends AbstractIdentifiable implements Serializable
{

  private static final long serialVersionUID = 8407999360639031712L;

  public static final DataType DATA_TYPE = new DataType(LearningStandardExtension.class);

  /**
   * Stored as the label when no type is given, and also looked up as a bundle key by
   * getStandardType.
   */
  public static final String DEFAULT_LABEL = "No Type Defined";

  private static final String STANDARD_LABEL_PREFIX = "standard.label.default.";

  @SuppressWarnings("unused")
  @Column(value = "clp_sog_pk1")
  @RefersTo(LearningStandard.class)
  private Id _standardId;
  @SuppressWarnings("unused")
  @Column(value = "doc_num", multiByte = true)
  private String _docNum;
  @SuppressWarnings("unused")
  @Column(value = "label", multiByte = true)
  private String _label;
  @SuppressWarnings("unused")
  @Column(value = "stem", multiByte = true, lob = true)
  private String _stem;
  @SuppressWarnings("unused")
  @Column(value = "alignable_ind")
  private LearningStandard.Status _status;
  @SuppressWarnings("unused")
  @Column(value = "import_date")
  private Calendar _importDate;
  /**
   * Starts as false, so a new extension is not editable until setEditable(true) is called.
   */
  @SuppressWarnings("unused")
  @Column(value = "custom_ind")
  private boolean _editable = false;

  public DataType getDataType()
      throws RuntimeException
  {
    return DATA_TYPE;
  }

  /*
   * Related learning standard holding learning standard extension
   */
  @IsSet(bundle = "data_validation", message = "required")
  public Id getStandardId()
  {
    return _standardId;
  }

  public void setStandardId(Id standardId)
  {
    this._standardId = standardId;
  }

  /*
   * Learning Standard Number property
   */
  @Sanitize(checkEntitlement = false)
  @Length(max = 100, bundle = "data_validation", message = "maxlength")
  public String getDocNum()
  {
    return _docNum;
  }

  public void setDocNum(String docNum)
  {
    this._docNum = docNum;
  }

  /*
   * Learning Standard Type property
   */
  @Sanitize(checkEntitlement = false)
  @Length(min = 1, max = 2000, bundle = "data_validation", message = "maxlength")
  public String getLabel()
  {
    return _label;
  }

  public void setLabel(String label)
  {
    this._label = label;
  }

  /**
   * A label that starts with STANDARD_LABEL_PREFIX or equals DEFAULT_LABEL is used as a bundle key
   * and its text returned; any other label, such as a typed-in name, comes back as stored, and a
   * null label returns null.
   */
  public String getStandardType()
  {
    String label = getLabel();
    if (_label != null && (_label.startsWith(STANDARD_LABEL_PREFIX) || DEFAULT_LABEL.equals(label)))
    {
      return BundleManagerFactory.getInstance().getBundle("learning_standard").getString(label);
    }
    return label;
  }

  /**
   * An empty standardType becomes DEFAULT_LABEL, which getStandardType later translates through
   * the bundle.
   */
  public void setStandardType(String standardType)
  {
    if (StringUtil.isEmpty(standardType))
    {
      standardType = DEFAULT_LABEL;
    }
    setLabel(standardType);
  }

  @Sanitize(checkEntitlement = false)
  public String getStem()
  {
    return _stem;
  }

  public void setStem(String stem)
  {
    this._stem = stem;
  }

  public LearningStandard.Status getStatus()
  {
    return _status;
  }

  public void setStatus(LearningStandard.Status status)
  {
    this._status = status;
  }

  public Calendar getImportDate()
  {
    return _importDate;
  }

  public void setImportDate(Calendar importDate)
  {
    _importDate = importDate;
  }

  public boolean isEditable()
  {
    return _editable;
  }

  public void setEditable(boolean editable)
  {
    _editable = editable;
  }

}
