package blackboard.plugin.goal;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.impl.mapping.annotation.Column;
import blackboard.persist.impl.mapping.annotation.RefersTo;
import blackboard.persist.impl.mapping.annotation.Table;
import blackboard.platform.intl.LocalizationUtil;
import blackboard.platform.security.Sanitize;
import blackboard.platform.validation.constraints.IsSet;
import blackboard.platform.validation.constraints.Length;
import blackboard.util.StringUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Represents a provider's learning standard document set. A document set groups learning standard documents.
 */
@Table("lrn_stds_doc_set")
public class StandardDocumentSet extends AbstractIdentifiable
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
   * The title of the set.
   *
   * @return the title
   */
  @Sanitize(checkEntitlement = false)
  @Length(min = 1, max = 255, bundle = "data_validation", message = "maxlength")
  public String getTitle()
  {
    // A stored title starting with "default_doc_set." is treated as a key in the
    // "learning_standard" bundle. If the lookup comes back empty, the raw stored title is returned
    // instead.
    if(StringUtil.notEmpty(_title) &&
       _title.startsWith(BUNDLE_STRING_INDICATOR))
    {
      String title = LocalizationUtil.getBundleString("learning_standard", _title);
      if(StringUtil.notEmpty(title))
      {
        return title;
      }
    }
    return _title;
  }

  /**
   * Sets the title of the set.
   *
   * @param name the title
   */
  public void setTitle(String name)
  {
    _title = name;
  }

  /**
   * The batch UID of the set.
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
   * Sets the batch UID of the set.
   *
   * @param batchUid the batch UID
   */
  public void setBatchUid(String batchUid)
  {
    _batchUid = batchUid;
  }

  /**
   * The vendor.
   *
   * @return the vendor
   */
  @Sanitize(checkEntitlement = false)
  @Length(min = 1, max = 255, bundle = "data_validation", message = "maxlength")
  public String getVendor()
  {
    return _vendor;
  }

  /**
   * Sets the vendor.
   *
   * @param vendor the vendor
   */
  public void setVendor(String vendor)
  {
    _vendor = vendor;
  }

  /**
   * The provider with which the set is associated.
   *
   * @return the provider ID
   */
  @IsSet(bundle = "data_validation", message = "required")
  public Id getProviderId()
  {
    return _providerId;
  }

  /**
   * Sets the provider with which the set is associated.
   *
   * @param stdProviderId the provider ID
   */
  public void setProviderId(Id stdProviderId)
  {
    _providerId = stdProviderId;
  }
  
  /**
   * Indicates whether the set is one of the system's default document sets.
   *
   * @return <code>true</code> if the batch UID names a default set
   */
  public boolean isSystemDefined()
  {
    // This compares the raw batch UID against the fixed names below. A null batch UID is never in
    // the set, so the result is false.
    return DEFAULT_DOCUMENT_SETS.contains(_batchUid);
  }

  /**
   * The data type.
   */
  public static final DataType DATA_TYPE = new DataType(StandardDocumentSet.class);

  private static final Set<String> DEFAULT_DOCUMENT_SETS;
  
  /**
   * A title with this prefix is a bundle key, not display text.
   */
  private static final String BUNDLE_STRING_INDICATOR = "default_doc_set.";
  
  /**
   * The set's title.
   */
  @Column(value = "name", multiByte = true)
  private String _title;

  /**
   * The set's batch UID.
   */
  @Column(value = "batch_uid", multiByte = true)
  private String _batchUid;

  /**
   * The set's vendor.
   */
  @Column(value = "vendor", multiByte = true)
  private String _vendor;

  /**
   * The provider with which this standard set is associated.
   */
  @Column("lrn_stds_provider_pk1")
  @RefersTo(StandardProvider.class)
  private Id _providerId;
  
  static
  {
    // The set is built once and wrapped as unmodifiable, so isSystemDefined always checks the same
    // fixed names.
    final Set<String> set = new HashSet<String>();
    set.addAll(Arrays.asList(new String[] {"DEFAULT_CONTENT_STANDARDS", "DEFAULT_ACADEMIC_STANDARDS", "DEFAULT_PERFORMANCE_STANDARDS",
          "DEFAULT_DEPARTMENT_GOALS", "DEFAULT_PROGRAM_GOALS", "DEFAULT_COURSE_GOALS", "DEFAULT_EDUCATIONAL_EXPERIENCE_GOALS"}));
    DEFAULT_DOCUMENT_SETS = Collections.unmodifiableSet(set);
  }
}
