package blackboard.plugin.goal.archive;

/**
 * <p>
 * Common import result for different import process.
 * </p>
 */
abstract class XmlImportResult
{

  /**
   * Is update to the existing document or not
   */
  private boolean _update;

  /**
   * The file name of the currently processing file.
   */
  private String _fileName;

  /**
   * Were the corresponding LAS & PAS successfully imported.
   */
  private boolean _imported = false;

  /**
   * The defective information of the XML being importing.
   */
  private boolean _defective = false;

  /**
   * The <code>ImportResult</code> reference
   */
  private final ImportResult _importResult;

  /**
   * Constructor with <code>ImportResult</code> as parameter.
   * 
   * @param result
   *          The parent result of this <code>XmlImportResult</code>.
   */
  protected XmlImportResult(ImportResult result)
  {
    _importResult = result;
  }

  /**
   * Returns the flag indicating whether imported document is update.
   * 
   * @return is update to importing document or not.
   */
  public boolean isUpdate()
  {
    return _update;
  }

  /**
   * @return The file name of currently processing file
   */
  public String getFileName()
  {
    return _fileName;
  }

  /**
   * @return <code>true</code> if the current importing was finished, otherwise
   *         <code>false</code>.
   */
  public boolean isImported()
  {
    return _imported;
  }

  /**
   * @return <code>true</code> if the defective information is found, otherwise
   *         <code>false</code>.
   */
  public boolean isDefective()
  {
    return _defective;
  }

  /**
   * Sets the update flag indicating the imported document is update or not.
   * 
   * @param update
   *          The update flag to be set.
   */
  void setUpdate(boolean update)
  {
    _update = update;
  }

  /**
   * @param fileName
   *          The file name of currently processing file
   */
  void setFileName(String fileName)
  {
    _fileName = fileName;
  }

  /**
   * @param imported
   *          Indicates whether the current importing was finished
   */
  void setImported(boolean imported)
  {
    // Marking a result as not imported also marks it defective. Setting it to true leaves the
    // defective flag as it was.
    _imported = imported;
    if (!_imported)
    {
      setDefective(true);
    }
  }

  /**
   * @param defective
   *          Indicates whether any defective information was found
   */
  void setDefective(boolean defective)
  {
    // Calling this with false after setImported(false) clears the defective mark that call set.
    _defective = defective;
  }

  /**
   * @return The current parent <code>ImportResult</code> reference
   */
  ImportResult getImportResult()
  {
    return _importResult;
  }
}
