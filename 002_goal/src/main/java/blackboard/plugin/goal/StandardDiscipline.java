package blackboard.plugin.goal;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.impl.mapping.annotation.Column;
import blackboard.persist.impl.mapping.annotation.Table;
import blackboard.platform.security.Sanitize;
import blackboard.platform.validation.constraints.Length;

/**
 * Represents a provider's discipline. A discipline groups learning standard document sets.
 */
@Table("lrn_stds_discipline")
public class StandardDiscipline extends AbstractIdentifiable
{
  /**
   * {@inheritDoc}
   */
  @Override
  public DataType getDataType() throws RuntimeException
  {
    // Every instance returns the same shared DATA_TYPE.
    return DATA_TYPE;
  }

  /**
   * The title of the discipline.
   *
   * @return the title
   */
  @Sanitize(checkEntitlement = false)
  @Length(min = 1, max = 255, bundle = "data_validation", message = "maxlength")
  public String getTitle()
  {
    return _title;
  }

  /**
   * Sets the title of the discipline.
   *
   * @param name the title
   */
  public void setTitle(String name)
  {
    _title = name;
  }

  /**
   * The code of the discipline.
   *
   * @return the code
   */
  @Sanitize(checkEntitlement = false)
  @Length(min = 1, max = 256, bundle = "data_validation", message = "maxlength")
  public String getCode()
  {
    return _code;
  }

  /**
   * Sets the code of the discipline.
   *
   * @param code the code
   */
  public void setCode(String code)
  {
    _code = code;
  }

  /**
   * This single shared instance identifies the discipline type to the persistence layer.
   */
  public static final DataType DATA_TYPE = new DataType(StandardDiscipline.class);

  /**
   * The discipline's title.
   */
  @Column(value = "name", multiByte = true)
  private String _title;

  /**
   * The discipline's code.
   */
  @Column(value = "code", multiByte = true)
  private String _code;
}
