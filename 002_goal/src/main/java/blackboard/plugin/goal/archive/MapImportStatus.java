package blackboard.plugin.goal.archive;

import blackboard.plugin.goal.StandardDocumentVO;
import blackboard.plugin.goal.map.StandardDocumentMap;

import java.util.Calendar;

/**
 * <p>
 * Data structure of importing result. Comparing with <code>MapImportResult</code>,
 * this class holds the VO objects and mapping data built from an import result.
 * </p>
 * 
 * @see blackboard.plugin.goal.archive.MapImportResult
 */
final class MapImportStatus
{

  /**
   * The <code>MapImportResult</code> to be translated.
   */
  private final MapImportResult _mapImportResult;

  /**
   * The <code>StandardDocument</code> created from base document of
   * <code>MapImportResult</code>.
   */
  private StandardDocumentVO _baseDocVO;

  /**
   * The <code>StandardDocument</code> created from target document of
   * <code>MapImportResult</code>.
   */
  private StandardDocumentVO _targetDocVO;

  /**
   * The <code>StandardDocumentMap</code> created from XML content of LAS
   * set of <code>MapImportResult</code>.
   */
  private StandardDocumentMap _stdDocMap;

  /**
   * The import date
   */
  private final Calendar _importDate;

  /**
   * Does the PAS in this import reversed mapping or not
   */
  private boolean _reversedMapping = false;

  /**
   * Record the mapping count
   */
  private long _mapCount = 0;

  /**
   * Constructor with <code>MapImportResult</code> as parameter.
   * 
   * @param mapImportResult
   *          The import result to translate from
   */
  MapImportStatus(MapImportResult mapImportResult)
  {
    // The stamp keeps whole seconds only, so every object stamped from this status gets the same
    // value regardless of when during the import it is read.
    _mapImportResult = mapImportResult;
    _importDate = Calendar.getInstance();
    _importDate.set(Calendar.MILLISECOND, 0);
  }

  /**
   * Returns the <code>MapImportResult</code>.
   * 
   * @return the <code>MapImportResult</code>
   */
  MapImportResult getMapImportResult()
  {
    return _mapImportResult;
  }

  /**
   * Returns the <code>StandardDocument</code> created from base document of
   * <code>MapImportResult</code>.
   * 
   * @return the base document of <code>MapImportResult</code>
   */
  StandardDocumentVO getBaseDocVO()
  {
    return _baseDocVO;
  }

  /**
   * Sets the <code>StandardDocument</code> created from base document of
   * <code>MapImportResult</code>.
   * 
   * @param baseDocVO
   *          the base document of <code>MapImportResult</code>
   */
  void setBaseDocVO(StandardDocumentVO baseDocVO)
  {
    _baseDocVO = baseDocVO;
  }

  /**
   * Returns the <code>StandardDocument</code> created from target document of
   * <code>MapImportResult</code>.
   * 
   * @return the target document of <code>MapImportResult</code>
   */
  StandardDocumentVO getTargetDocVO()
  {
    return _targetDocVO;
  }

  /**
   * Sets the <code>StandardDocument</code> created from target document of
   * <code>MapImportResult</code>.
   * 
   * @param targetDocVO
   *          the target document of <code>MapImportResult</code>
   */
  void setTargetDocVO(StandardDocumentVO targetDocVO)
  {
    _targetDocVO = targetDocVO;
  }

  /**
   * Returns the <code>StandardDocumentMap</code> created from XML content of
   * LAS set of <code>MapImportResult</code>.
   * 
   * @return the XML content of LAS set of <code>MapImportResult</code>
   */
  StandardDocumentMap getStdDocMap()
  {
    return _stdDocMap;
  }

  /**
   * Sets the <code>StandardDocumentMap</code> created from XML content of
   * LAS set of <code>MapImportResult</code>.
   * 
   * @param stdDocMap
   *          the XML content of LAS set of <code>MapImportResult</code>
   */
  void setStdDocMap(StandardDocumentMap stdDocMap)
  {
    _stdDocMap = stdDocMap;
  }

  /**
   * Returns the live Calendar, not a copy; a caller that changes it changes the import date for
   * everything stamped afterwards.
   */
  Calendar getImportDate()
  {
    return _importDate;
  }

  public boolean isReversedMapping()
  {
    return _reversedMapping;
  }

  /**
   * Records whether the mapping in this import runs in reverse.
   */
  public void setReversedMapping(boolean reversedMapping)
  {
    _reversedMapping = reversedMapping;
  }

  long getMapCount()
  {
    return _mapCount;
  }

  /**
   * Starts at 0 and is replaced, not added to, so the caller must pass the running total.
   */
  void setMapCount(long mapCount)
  {
    _mapCount = mapCount;
  }

}
