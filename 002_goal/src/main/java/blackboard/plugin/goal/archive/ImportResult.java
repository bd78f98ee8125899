/*
 * Collects the outcome of importing one package: the file count, the names of invalid files, one
 * result per document and per map file, and a dedicated log file. The result lists are
 * synchronized so adds can come from several threads, and the public getters hand out snapshot
 * copies. The inner Logger writes each localized message both to the platform's default log and to
 * this import's own file, and logging any throwable marks the latest document result defective,
 * which feeds isDefective. The log opens on construction and finish closes it.
 */
package blackboard.plugin.goal.archive;

import blackboard.base.BundledMessageException;
import blackboard.base.InitializationException;
import blackboard.platform.config.ConfigurationService;
import blackboard.platform.config.ConfigurationServiceFactory;
import blackboard.platform.intl.BbLocale;
import blackboard.platform.intl.BbResourceBundle;
import blackboard.platform.intl.BundleManager;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.platform.intl.LocaleManagerFactory;
import blackboard.platform.log.Log;
import blackboard.platform.log.LogService;
import blackboard.platform.log.LogServiceFactory;
import blackboard.platform.log.impl.FileLogSinkImpl;
import blackboard.platform.log.impl.LogEntry;
import blackboard.platform.log.impl.LogSink;
import blackboard.platform.log.impl.QueuedLogger;
import blackboard.util.ExceptionUtil;
import blackboard.util.PropertiesReader;
import blackboard.util.TextFormat;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public final class ImportResult
{
  private final List<String> _invalidFiles = Collections.synchronizedList(new ArrayList());
  private final List<DocumentImportResult> _documentImportResults = Collections.synchronizedList(new ArrayList());
  private final List<MapImportResult> _mapImportResults = Collections.synchronizedList(new ArrayList());
  private int _fileCount;
  private String _packageName;
  private final Logger _log;
  private final File _logFile;
  
  public ImportResult(File logFile)
  {
    this(null, logFile);
  }
  
  public ImportResult(String packageName, File logFile)
  {
    this._packageName = packageName;
    this._logFile = logFile;
    // createLog reads _logFile, so the assignment above must come first; a null logFile fails
    // inside createLog and surfaces as a RuntimeException.
    this._log = createLog();
  }
  
  public String getPackageName()
  {
    return this._packageName;
  }
  
  public int getTotalFileCount()
  {
    return this._fileCount;
  }
  
  public List<String> getInvalidFiles()
  {
    // Returns a new list, so later adds don't show in it and changes made to it don't reach this
    // result.
    return new ArrayList(this._invalidFiles);
  }
  
  public List<DocumentImportResult> getDocumentImportResults()
  {
    return new ArrayList(this._documentImportResults);
  }
  
  public List<MapImportResult> getMapImportResults()
  {
    return new ArrayList(this._mapImportResults);
  }
  
  public File getLogFile()
  {
    return this._logFile;
  }
  
  LocalizedMessageLogger getLog()
  {
    return this._log;
  }
  
  void finish()
  {
    // Because close runs only while the log is open, a second finish call does nothing.
    if (this._log.isOpen()) {
      this._log.close();
    }
  }
  
  public boolean isDefective()
  {
    List<DocumentImportResult> docResults = getDocumentImportResults();
    // A package with no document results counts as defective, e.g. one holding only map files;
    // otherwise one defective document result is enough, and invalid files and map results are
    // never consulted.
    if (docResults.isEmpty()) {
      return true;
    }
    Iterator<DocumentImportResult> i = docResults.iterator();
    while (i.hasNext())
    {
      DocumentImportResult docResult = i.next();
      if (docResult.isDefective()) {
        return true;
      }
    }
    return false;
  }
  
  void setPackageName(String packageName)
  {
    this._packageName = packageName;
  }
  
  void setFileCount(int fileCount)
  {
    this._fileCount = fileCount;
  }
  
  void addInvalidFile(String invalidFile)
  {
    this._invalidFiles.add(invalidFile);
  }
  
  void addDocumentImportResult(DocumentImportResult documentImportResult)
  {
    this._documentImportResults.add(documentImportResult);
  }
  
  void addMapImportResult(MapImportResult mapImportResult)
  {
    this._mapImportResults.add(mapImportResult);
  }
  
  private Logger createLog()
  {
    try
    {
      Properties props = new Properties();
      // Log settings: the sink writes to the canonical path of _logFile at DEBUG verbosity, with
      // no copy to the console.
      props.setProperty("logFile", this._logFile.getCanonicalPath());
      props.setProperty("verbosity", LogService.Verbosity.DEBUG.toExternalString());
      props.setProperty("copyToConsole", String.valueOf(false));
      ConfigurationService configService = ConfigurationServiceFactory.getInstance();
      BbLocale locale = LocaleManagerFactory.getInstance().getLocale();
      return new Logger(this._logFile.getName(), new FileLogSinkImpl(), new PropertiesReader(props), configService, locale);
    }
    catch (Exception e)
    {
      // Any setup failure, checked or not, is rethrown unchecked, so the ImportResult constructor
      // fails rather than producing a result without a log.
      throw new RuntimeException(e);
    }
  }
  
  final class Logger
    extends QueuedLogger
    implements LocalizedMessageLogger
  {
    /**
     * These initializers run after the super constructor returns and before open() below, so they
     * are ready when logging starts.
     */
    private final Log _defaultLog = LogServiceFactory.getInstance().getDefaultLog();
    private final BundleManager _bundleManager = BundleManagerFactory.getInstance();
    private final BbResourceBundle _standardBundle = this._bundleManager.getBundle("learning_standard");
    
    Logger(String name, LogSink sink, PropertiesReader logDefProps, ConfigurationService configService, BbLocale locale)
      throws InitializationException
    {
      super(name, sink, logDefProps, configService, locale);
      open();
    }
    
    public void log(LogService.Verbosity verbosity, String bundle, String key, String... args)
    {
      // Bundle-name overloads look up the bundle through the BundleManager on every call, and args
      // fill the message's placeholders through getString.
      log(verbosity, null, bundle, key, args);
    }
    
    public void log(LogService.Verbosity verbosity, BundledMessageException e)
    {
      // The exception's message is logged as it is, and because the exception is also passed as
      // the throwable, logging it marks the latest document result defective.
      log(verbosity, e, e.getMessage());
    }
    
    public void log(LogService.Verbosity verbosity, Throwable t, String bundle, String key, String... args)
    {
      log(verbosity, t, this._bundleManager.getBundle(bundle).getString(key, args));
    }
    
    public void log(LogService.Verbosity verbosity, BbResourceBundle bundle, String key, String... args)
    {
      log(verbosity, null, bundle, key, args);
    }
    
    public void log(LogService.Verbosity verbosity, Throwable t, BbResourceBundle bundle, String key, String... args)
    {
      log(verbosity, t, bundle.getString(key, args));
    }
    
    private void log(LogService.Verbosity verbosity, Throwable t, String msg)
    {
      // Wraps the text in a per-verbosity template from the learning_standard bundle, with the key
      // built as "verbosity." + the verbosity's external string + ".template".
      msg = this._standardBundle.getString("verbosity." + verbosity.toExternalString() + ".template", msg);
      LogEntry entry;

        if (t != null)
        {
        // t is replaced by ExceptionUtil.getRootCause(t) before either log sees it, so both logs
        // record the same throwable.
        t = ExceptionUtil.getRootCause(t);
        this._defaultLog.log(msg, t, verbosity);
        entry = new LogEntry(getMessageWithStackTrace(msg, t));
        // An exception marks the most recently added document result as defective
        if (ImportResult.this._documentImportResults.size() > 0) {
          ImportResult.this._documentImportResults.get(ImportResult.this._documentImportResults.size() - 1).setDefective(true);
        }
       } else {
      this._defaultLog.log(msg, verbosity);
      entry = new LogEntry(msg);
      }
      addEntry(entry);
    }
    
    private String getMessageWithStackTrace(String msg, Throwable t)
    {
      // Builds the message followed by the stack trace inside an XML-style comment opened by a
      // newline and "<!--" and closed by "-->" and a newline, with the trace passed through
      // TextFormat.format before it is inserted.
      StringWriter sw = new StringWriter();
      sw.write(msg);
      sw.write("\n<!--");
      StringWriter swComment = new StringWriter();
      PrintWriter comment = new PrintWriter(swComment);
      t.printStackTrace(comment);
      comment.close();
      sw.write(TextFormat.format(swComment.toString(), 6));
      sw.write("-->\n");
      return sw.toString();
    }
  }
}
