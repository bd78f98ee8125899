package blackboard.plugin.goal.map;

import blackboard.db.Transaction;
import blackboard.persist.Id;
import blackboard.plugin.goal.LearningStandardVO;

import java.util.Calendar;
import java.util.List;

public interface StandardMappingManager
{
  /**
   * Creates a new {@link StandardMap} between the given standard and target standard. Will create or copy an
   * {@link StandardMapSettings} object from the parent document when appropriate.
   *
   * @param map the new {@link StandardMap}
   * @param modifiedDate time the operation is executed
   */
  @Transaction
  public void addMap(StandardMap map, Calendar modifiedDate);

  /**
   * Removes the given {@link StandardMap} from the database.
   *
   * @param mapId Id of the {@link StandardMap} to remove.
   */
  @Transaction
  public void removeMap(Id mapId);

  /**
   * Removes a map from the database, along with any relevant settings associated to the map.
   *
   * @param modifiedDate time the operation is executed
   */
  @Transaction
  public void removeMap(Id docId, Id baseStdId, Id targetStdId, Calendar modifiedDate);

  /**
   * Saves a new {@link StandardMapSettings} to the database.
   *
   * @param settings the settings to save
   */
  @Transaction
  public void saveMapSettings(StandardMapSettings settings);

  /**
   * Removes the maps associated with the given document and standards.
   *
   * @param docId Id of the {@link StandardDocumentVO} associated with the maps to remove.
   * @param baseStdId Id of the base standard associated with the maps to remove.
   * @param targetStdId Id of the target standard associated with the maps to remove.
   */
  @Transaction
  public void removeAllMaps(Id docId, Id baseStdId, Id targetStdId);

  /**
   * Updates the confirmation status of a map.
   *
   * @param confirmed New confirmation status for a map.
   * @param docMapId Id of the {@link StandardDocumentMap} associated to the map being updated.
   * @param modifiedDate time the operation is executed
   */
  @Transaction
  public void setMapConfirmation(Id docMapId, boolean confirmed, Calendar modifiedDate);

  /**
   * Changes a {@link StandardMap}'s copy type. This is the type of alignment that will carry over to all documents and
   * subdocuments attached to it in the document hierarchy.
   *
   * @param docMapId Id of the {@link StandardDocumentMap} associated to the map being updated.
   * @param copyType {@link StandardMapSettings.CopyType} that determines the behavior of the map inheritance.
   * @param modifiedDate time the operation is executed
   */
  @Transaction
  public void setMapCopyType(Id docMapId, StandardMapSettings.CopyType copyType, Calendar modifiedDate);

  /**
   * Gets the {@link StandardMapSettings} associated with the given map and standard.
   *
   * @param docMapId Id of the {@link StandardDocumentMap} associated to the settings.
   * @param stdId Id of the {@link LearningStandardExtension} associated to the settings.
   * @return {@link StandardMapSettings} that holds information regarding the alignment status of a given
   * map. Null if no setting is associated with the map.
   */
  public StandardMapSettings getMapSettingsByDocMapAndStdId(Id docMapId, Id stdId);

  /**
   * Copies the basic alignments of the given {@link Id}s.
   *
   * @param ids collection of {@link Id}s whose basic alignments are to be copied to new {@link StandardDocument}s
   */
  @Transaction
  public void copyAlignments(AlignmentCopierResult result, List<Id> ids);

  /**
   * Copy the given custom standard into a new one of the same type and place it in the given document as either a
   * top-level or child standard.
   *
   * @param docId destination document ID
   * @param originalStdId ID of the custom standard to copy from
   * @param parentId ID of the parent {@link LearningStandardExtension}. May be null
   * @param modifiedDate date of the last modified operation
   */
  @Transaction
  public LearningStandardVO copyCustomStd(Id docId, Id originalStdId, Id parentId, Calendar modifiedDate);

  /**
   * Sets the notes associated with a {@link StandardMapSettings} object.
   *
   * @param docMapId Id of the {@link StandardDocumentMap} associated to the settings.
   * @param notes Notes to set.
   * @param modifiedDate time the operation is executed
   */
  @Transaction
  public void setNotes(Id docMapId, String notes, Calendar modifiedDate);
}
