/*
 * Property names of a map log; DOC_MAP_ID joins each log to its document map.
 */
package blackboard.plugin.goal.map.impl;

final class StandardDocumentMapLogDef {
	final static String ID = "id";
	final static String BASE_DOC_ID = "baseDocId";
	final static String DOC_MAP_ID = "docMapId";
	final static String RUN_DATE = "runDate";
}
