/*
 * Persistent record linking a base and a target standards document, mapped to the lrn_stds_doc_map
 * table through annotations and carrying an import date and a last-update date. Validation
 * annotations on the getters require both document ids to be set and the last-update date to be
 * non-null. The import date has no such constraint.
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
import blackboard.plugin.goal.StandardDocument;

import java.util.Calendar;

@Table("lrn_stds_doc_map")
public class StandardDocumentMap extends AbstractIdentifiable
{
	/**
	 * A single shared instance, which getDataType returns for every record.
	 */
	public static final DataType DATA_TYPE = new DataType(
			StandardDocumentMap.class);

	@Column("base_lrn_stds_doc_pk1")
	@RefersTo(StandardDocument.class)
	private Id _baseDocId;

	@Column("target_lrn_stds_doc_pk1")
	@RefersTo(StandardDocument.class)
	private Id _targetDocId;

	@Column("import_date")
	private Calendar _importDate;

	@Column("last_map_update_date")
	private Calendar _lastMapUpdateDate;

	public DataType getDataType() throws RuntimeException
	{
		return DATA_TYPE;
	}

	@IsSet(bundle = "data_validation", message = "required")
	public Id getBaseDocId()
	{
		return _baseDocId;
	}

	public void setBaseDocId(Id sourceDocId)
	{
		_baseDocId = sourceDocId;
	}

	@IsSet(bundle = "data_validation", message = "required")
	public Id getTargetDocId()
	{
		return _targetDocId;
	}

	public void setTargetDocId(Id targetDocId)
	{
		_targetDocId = targetDocId;
	}

	public Calendar getImportDate()
	{
		return _importDate;
	}

	public void setImportDate(Calendar importDate)
	{
		_importDate = importDate;
	}
	
	/**
	 * This is the stored date only. StandardDocumentMapVO may report a later one, taken from its
	 * standard maps' settings.
	 */
	@NotNull(bundle = "data_validation", message = "required")
	public Calendar getLastMapUpdateDate()
	{
		return _lastMapUpdateDate;
	}
	
	public void setLastMapUpdateDate(Calendar lastMapUpdateDate)
	{
		_lastMapUpdateDate = lastMapUpdateDate;
	}
}
