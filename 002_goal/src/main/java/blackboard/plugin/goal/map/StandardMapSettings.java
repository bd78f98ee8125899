package blackboard.plugin.goal.map;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.impl.mapping.EnumValueMapping;
import blackboard.persist.impl.mapping.annotation.Column;
import blackboard.persist.impl.mapping.annotation.RefersTo;
import blackboard.persist.impl.mapping.annotation.Table;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.platform.security.Sanitize;
import blackboard.platform.validation.constraints.IsSet;
import blackboard.platform.validation.constraints.NotNull;
import blackboard.plugin.goal.impl.LearningStandardExtension;
import blackboard.servlet.data.ActionOption;

import java.util.Calendar;

/**
 * Holds the settings associated with a {@link StandardMap}. Managed settings include copy status of the alignment
 * across all child documents, the date the alignment was copied to each document, and the modified time associated
 * with any above changes.
 */
@Table("lrn_stds_map_settings")
public class StandardMapSettings
  extends AbstractIdentifiable
{
  /**
   * One DataType shared by every instance. getDataType returns it, so all settings rows report the
   * same persistence type.
   */
  public static final DataType DATA_TYPE = new DataType(StandardMapSettings.class);

  public StandardMapSettings() {}

  public DataType getDataType()
    throws RuntimeException
  {
    return DATA_TYPE;
  }


  /**
   * @return Id of the {@link StandardDocumentMap} that is the map settings are associated with.
   */
  @IsSet(bundle = "data_validation", message = "required")
  public Id getDocMapId()
  {
    return _docMapId;
  }

  /**
   * @param docMapId Id of the {@link StandardDocumentMap} that is the map settings are associated with.
   */
  public void setDocMapId(Id docMapId)
  {
    _docMapId = docMapId;
  }

  /**
   * @return Id of the {@link LearningStandardExtension} that is the standard the map settings are associated with.
   */
  @IsSet(bundle = "data_validation", message = "required")
  public Id getStandardId()
  {
    return _standardId;
  }

  /**
   * @param standardId Id of the {@link LearningStandardExtension} that is the standard the map settings are associated
   * with.
   */
  public void setStandardId(Id standardId)
  {
    _standardId = standardId;
  }

  /**
   * @return {@link CopyType} that determines how a map is propagated to child documents in the C&C hierarchy.
   */
  public CopyType getCopyType()
  {
    return _copyType;
  }

  /**
   * @param status {@link CopyType} that determines how a map is propagated to child documents in the C&C hierarchy.
   */
  public void setCopyType(CopyType status)
  {
    _copyType = status;
  }

  /**
   * @return true if the map settings have been confirmed to be correct. False otherwise.
   */
  public boolean isConfirmed()
  {
    return _confirmed;
  }

  /**
   * @param confirmed true if the map settings have been confirmed to be correct. False otherwise.
   */
  public void setConfirmed(boolean confirmed)
  {
    _confirmed = confirmed;
  }

  /**
   * @return Notes added about this map's alignments.
   */
  @Sanitize(checkEntitlement = false)
  public String getNotes()
  {
    // Values read through this getter go through the platform's @Sanitize handling with the
    // entitlement check turned off.
    return _notes;
  }

  /**
   * @param notes Notes added about this map's alignments.
   */
  public void setNotes(String notes)
  {
    _notes = notes;
  }

  /**
   * @return The date an alignment to this map was imported to a document.
   */
  public Calendar getImportDate()
  {
    return _importDate;
  }

  /**
   * @param importDate The date an alignment to this map was imported to a document.
   */
  public void setImportDate(Calendar importDate)
  {
    _importDate = importDate;
  }

  /**
   * @return The date the map settings were last modified.
   */
  @NotNull(bundle = "data_validation", message = "required")
  public Calendar getModifiedDate()
  {
    return _modifiedDate;
  }

  /**
   * @param modifiedDate The date the map settings were last modified.
   */
  public void setModifiedDate(Calendar modifiedDate)
  {
    _modifiedDate = modifiedDate;
  }



  /**
   * Describes the two methods of inheriting alignments in a tree hierarchy.
   */
  @EnumValueMapping(values = { "A", "M" })
  public static enum CopyType
    implements ActionOption
  {
    /**
     * Automatic, copy will cause any alignment changes to be made in all child documents.
     */
    AUTOMATIC("std_map_settings.copy_type.automatic"),
    /**
     * Manually propagate alignment changes to one child document at a time.
     */
    MANUAL("std_map_settings.copy_type.manual");

    // Only the bundle key is stored here. The text is looked up in the "learning_standard" bundle
    // each time getLabel is called, so it follows the current locale.
    private final String _labelKey;

    CopyType(String labelKey)
    {
      _labelKey = labelKey;
    }

    /**
     * @return The localized label associated with this {@link CopyType}.
     */
    public String getLabel()
    {
      return BundleManagerFactory.getInstance().getBundle("learning_standard").getString(_labelKey);
    }

    //Inherited from ActionOption
    public String getOptionLabel()
    {
      return getLabel();
    }

    //Inherited from ActionOption
    public String getOptionValue()
    {
      // The option value is the constant name, for example "AUTOMATIC". It is not the "A"/"M" code
      // from the mapping annotation, so renaming a constant changes the values the UI submits.
      return name();
    }
  }


  @Column("lrn_stds_doc_map_pk1")
  @RefersTo(StandardDocumentMap.class)
  private Id _docMapId;
  @Column("lrn_standard_pk1")
  @RefersTo(LearningStandardExtension.class)
  private Id _standardId;
  @Column("copy_type")
  private CopyType _copyType = CopyType.MANUAL;
  /**
   * Defaults to false, so new settings start unconfirmed.
   */
  @Column("confirmed_ind")
  private boolean _confirmed;
  @Column("notes")
  private String _notes;
  @Column("import_date")
  private Calendar _importDate;
  @Column("dtmodified")
  private Calendar _modifiedDate;
}
