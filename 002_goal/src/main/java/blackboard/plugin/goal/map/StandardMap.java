/*
 * Persistent link between one base and one target learning standard within a document map, stored
 * in lrn_stds_map with a creation date and an import flag. Both standard ids refer to
 * LearningStandardExtension rows, and the map id refers to a StandardDocumentMap. Validation
 * annotations require all three ids to be set and the creation date to be non-null. The imported
 * flag is a primitive boolean, so it is false until it is set, and it has no validation
 * constraint.
 */
package blackboard.plugin.goal.map;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.impl.mapping.annotation.Column;
import blackboard.persist.impl.mapping.annotation.RefersTo;
import blackboard.persist.impl.mapping.annotation.Table;
import blackboard.platform.validation.constraints.IsSet;
import blackboard.platform.validation.constraints.NotNull;
import blackboard.plugin.goal.impl.LearningStandardExtension;

import java.util.Calendar;

@Table("lrn_stds_map")
public class StandardMap extends AbstractIdentifiable
{
	/**
	 * A single shared instance, which getDataType returns for every record.
	 */
	private static final DataType DATA_TYPE = new DataType(StandardMap.class);

	@Column("base_lrn_standard_pk1")
	@RefersTo(LearningStandardExtension.class)
	private Id _baseStandardId;

	@Column("target_lrn_standard_pk1")
	@RefersTo(LearningStandardExtension.class)
	private Id _targetStandardId;

	@Column("lrn_stds_doc_map_pk1")
	@RefersTo(StandardDocumentMap.class)
	private Id _docMapId;

	@Column("dtcreated")
	private Calendar _createdDate;

	@Column("import_ind")
	private boolean _imported;

	@Override
	public DataType getDataType() throws RuntimeException
	{
		return DATA_TYPE;
	}

	/**
	 * The base standard and the target standard are both validated only for being set. Nothing
	 * here checks that they differ or that they belong to the map's documents.
	 */
	@IsSet(bundle = "data_validation", message = "required")
	public Id getBaseStandardId()
	{
		return _baseStandardId;
	}

	public void setBaseStandardId(Id standard1Id)
	{
		this._baseStandardId = standard1Id;
	}

	@IsSet(bundle = "data_validation", message = "required")
	public Id getTargetStandardId()
	{
		return _targetStandardId;
	}

	public void setTargetStandardId(Id standard2Id)
	{
		this._targetStandardId = standard2Id;
	}
	
	@IsSet(bundle = "data_validation", message = "required")
	public Id getDocMapId()
	{
		return _docMapId;
	}

	public void setDocMapId(Id docMapId)
	{
		this._docMapId = docMapId;
	}

	@NotNull(bundle = "data_validation", message = "required")
	public Calendar getCreatedDate()
	{
		return _createdDate;
	}

	public void setCreatedDate(Calendar createdDate)
	{
		this._createdDate = createdDate;
	}

	public boolean isImported()
	{
		return _imported;
	}

	public void setImported(boolean imported)
	{
		_imported = imported;
	}
}
