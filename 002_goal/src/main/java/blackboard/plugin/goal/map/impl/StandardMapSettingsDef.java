/*
 * Holds the mapped property names of a standard map settings record as package-visible string
 * constants.
 */
package blackboard.plugin.goal.map.impl;

final class StandardMapSettingsDef
{
  static final String ID = "id";
  static final String DOC_MAP_ID = "docMapId";
  static final String STANDARD_ID = "standardId";
  static final String COPY_TYPE = "copyType";
  static final String CONFIRMED = "confirmed";
  static final String NOTES = "notes";
  static final String MODIFIED_DATE = "modifiedDate";
}
