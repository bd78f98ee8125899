package blackboard.plugin.goal;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.impl.mapping.EnumValueMapping;
import blackboard.persist.impl.mapping.annotation.Column;
import blackboard.persist.impl.mapping.annotation.RefersTo;
import blackboard.persist.impl.mapping.annotation.Table;
import blackboard.platform.intl.BbResourceBundle;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.platform.security.Sanitize;
import blackboard.platform.validation.constraints.IsSet;
import blackboard.platform.validation.constraints.Length;
import blackboard.platform.validation.constraints.NotNull;

import java.util.Calendar;

/**
 * Represents a provider's learning standards document.
 */
@Table("lrn_stds_doc")
public class StandardDocument extends AbstractIdentifiable
{
  /**
   * {@inheritDoc}
   */
  @Override
  public DataType getDataType() throws RuntimeException
  {
    return DATA_TYPE;
  }

  /**
   * Gets whether this instance represents an editable document.
   *
   * @return <code>true</code> if editable; otherwise, <code>false</code>
   */
  public boolean isEditable()
  {
    // An editable document is one created locally, and imported documents are not editable.
    // StandardDocumentVO relies on this flag to leave out the publication year and the dates for
    // editable documents.
    return _editable;
  }

  /**
   * Sets whether this instance represents an editable document.
   * 
   * @param editable <code>true</code> if editable; otherwise, <code>false</code> 
   */
  public void setEditable(boolean editable)
  {
    _editable = editable;
  }

  /**
   * The batch UID of the document
   *
   * @return the batch UID
   */
  @Sanitize(checkEntitlement = false)
  @Length(min = 1, max = 256, bundle = "data_validation", message = "maxlength")
  public String getBatchUid()
  {
    return _batchUid;
  }

  /**
   * Sets the batch UID of the document
   *
   * @param batchUid the batch UID
   */
  public void setBatchUid(String batchUid)
  {
    _batchUid = batchUid;
  }

  /**
   * The discipline with which the document is associated.
   *
   * @return the discipline ID 
   */
  @IsSet(bundle = "data_validation", message = "required")
  public Id getDisciplineId()
  {
    return _disciplineId;
  }

  /**
   * Sets the discipline with which the document is associated.
   *
   * @param disciplineId the discipline ID
   */
  public void setDisciplineId(Id disciplineId)
  {
    _disciplineId = disciplineId;
  }

  /**
   * Gets the ID of the related document set.
   *
   * @return the ID 
   */
  @IsSet(bundle = "data_validation", message = "required")
  public Id getDocSetId()
  {
    return _docSetId;
  }

  /**
   * Sets the ID of the related document set.
   *
   * @param docSetId the ID
   */
  public void setDocSetId(Id docSetId)
  {
    _docSetId = docSetId;
  }

  /**
   * The status of the document.
   *
   * @return the status
   */
  @NotNull(bundle = "data_validation", message = "required")
  public Status getStatus()
  {
    return _status;
  }

  /**
   * Sets the status of the document.
   *
   * @param status the status
   */
  public void setStatus(Status status)
  {
    _status = status;
  }

  /**
   * Gets the publication date of the document.
   * 
   * @return the publication date
   */
  public Calendar getPublicationDate()
  {
    // The stored Calendar is returned as it is, so changing it changes this document. It is only
    // read for non-editable documents.
    return _publicationDate;
  }

  /**
   * Sets the publication date of the document.
   * 
   * @param publicationDate the publication date
   */
  public void setPublicationDate(Calendar publicationDate)
  {
    _publicationDate = publicationDate;
  }
  
  /**
   * Gets last update date of the document.
   * 
   * @return the last update date
   */
  public Calendar getLastUpdateDate()
  {
    return _lastUpdateDate;
  }
  
  /**
   * Sets the last update date of the document.
   * 
   * @param lastUpdateDate the last update date
   */
  public void setLastUpdateDate(Calendar lastUpdateDate)
  {
    _lastUpdateDate = lastUpdateDate;
  }
  
  /**
   * Gets the import date of the document.
   * 
   * @return the import date
   */
  public Calendar getImportDate()
  {
    return _importDate;
  }

  /**
   * Sets the import date of the document.
   * 
   * @param importDate the import date
   */
  public void setImportDate(Calendar importDate)
  {
    _importDate = importDate;
  }

  /**
   * The available document statuses.
   */
  @EnumValueMapping(values = { "A", "I", "R" })
  public enum Status
  {
    /**
     * The document is active.
     */
    ACTIVE,

    /**
     * The document is inactive.
     */
    INACTIVE,

    /**
     * The document is in review state.
     */
    REVIEW;

    /**
     * Gets the label for this status.
     *
     * @return the label
     */ 
    public String getLabel()
    {
      // The bundle key is built from the constant name. For example, REVIEW looks up
      // "doc.status.REVIEW", so renaming a constant means renaming its key.
      BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("learning_standard");
      return bundle.getString("doc.status." + name());
    }
  }

  /**
   * The data type.
   */
  public static final DataType DATA_TYPE = new DataType(StandardDocument.class);

  /**
   * A flag indicating that the document is editable which implies that it was created within Blackboard (as opposed to
   * imported from somewhere else).
   */
  @Column("editable_ind")
  private boolean _editable;

  /**
   * The provider's batch UID for this document.
   */
  @Column(value = "batch_uid", multiByte = true)
  private String _batchUid;

  /**
   * The discipline. 
   */
  @Column("lrn_stds_discipline_pk1")
  @RefersTo(StandardDiscipline.class)
  private Id _disciplineId;

  /**
   * The associated document set.
   */
  @Column("lrn_stds_doc_set_pk1")
  @RefersTo(StandardDocumentSet.class)
  private Id _docSetId;

  /**
   * The status of this document.
   */
  @Column("status")
  private Status _status;

  /**
   * The publication date of the document.
   */
  @Column("publication_date")
  private Calendar _publicationDate;

  /**
   * The last update date of the document.
   */
  @Column("last_update_date")
  private Calendar _lastUpdateDate;

  /**
   * The import date of the document.
   */
  @Column("import_date")
  private Calendar _importDate;
}
