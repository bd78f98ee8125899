/*
 * Persistent record of one alignment copy run against a document map, stored in
 * lrn_stds_doc_map_log with the base document, the map id and the run date. AlignmentCopier writes
 * one at the start of each run, and StandardDocumentMapVO formats a log's run date for display.
 */
package blackboard.plugin.goal.map;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.impl.mapping.annotation.Column;
import blackboard.persist.impl.mapping.annotation.RefersTo;
import blackboard.persist.impl.mapping.annotation.Table;
import blackboard.platform.validation.constraints.IsSet;
import blackboard.plugin.goal.StandardDocument;

import java.util.Calendar;

@Table("lrn_stds_doc_map_log")
public class StandardDocumentMapLog extends AbstractIdentifiable
{
	private static final DataType DATA_TYPE = new DataType(
			StandardDocumentMapLog.class);

	@Column("base_lrn_stds_doc_pk1")
	@RefersTo(StandardDocument.class)
	private Id _baseDocId;

	@Column("lrn_stds_doc_map_pk1")
	@RefersTo(StandardDocumentMap.class)
	private Id _docMapId;

	@Column("run_date")
	private Calendar _runDate;

	@Override
	public DataType getDataType() throws RuntimeException
	{
		return DATA_TYPE;
	}

	/**
	 * The base document id and the map id must be set to pass validation. The run date has no
	 * constraint, so it may be null.
	 */
	@IsSet(bundle = "data_validation", message = "required")
	public Id getBaseDocId()
	{
		return _baseDocId;
	}

	public void setBaseDocId(Id baseDocId)
	{
		_baseDocId = baseDocId;
	}

	@IsSet(bundle = "data_validation", message = "required")
	public Id getDocMapId()
	{
		return _docMapId;
	}

	public void setDocMapId(Id docMapId)
	{
		_docMapId = docMapId;
	}
	
	public Calendar getRunDate()
	{
		return _runDate;
	}

	public void setRunDate(Calendar runDate)
	{
		_runDate = runDate;
	}
}
