/*
 * Unpacks an uploaded standards package into a fresh temporary directory, collects every file
 * under it, and uses a quick SAX pass to sort each file into document, map or invalid. Document
 * files are imported right away, each in its own database transaction. Map files are held back
 * until every document is in, because map import looks up its source and target documents by batch
 * UID. One SAXParser is shared by all these steps and is reset after each use. All progress goes
 * to the ImportResult's localized log, and a finally block removes the temp directory and finishes
 * the result.
 */
package blackboard.plugin.goal.archive;

import blackboard.base.BundledMessageException;
import blackboard.db.BbDatabase;
import blackboard.db.ConnectionManager;
import blackboard.db.DatabaseTransaction;
import blackboard.persist.DatabaseContainer;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.persist.impl.external.ExternalModificationQuery;
import blackboard.persist.impl.external.ExternalQueryFactory;
import blackboard.platform.filesystem.FileSystemException;
import blackboard.platform.filesystem.FileSystemServiceFactory;
import blackboard.platform.fulltextsearch.impl.FullTextSearchServiceImpl;
import blackboard.platform.intl.BbResourceBundle;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.platform.log.LogService.Verbosity;
import blackboard.plugin.goal.LearningStandardManagerEx;
import blackboard.plugin.goal.LearningStandardManagerExFactory;
import blackboard.plugin.goal.StandardDocument.Status;
import blackboard.plugin.goal.util.GoalConstants;
import blackboard.util.ExceptionUtil;
import blackboard.util.FileUtil;
import blackboard.util.zip.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Imports a standards package XML file into the database.
 */
public final class Importer {
	/** Parser factory */
	private static final SAXParserFactory _parserFactory =
		newParserFactory();

	/**
	 * ctor
	 * @param zipFile Zip file containing XML files
	 * @param importResult Import results
	 * @param status Document status assigned on import
	 */
	public Importer(File zipFile, ImportResult importResult,
			Status status) {
		_file = zipFile;
		_status = status;
		_importResult = importResult;
		// The logger comes from the import result, so importResult must be non-null and all
		// messages end up in the same import log.
		_logger = _importResult.getLog();
		_standardBundle = BundleManagerFactory.getInstance().getBundle(
				"learning_standard");
	}

	/**
	 * Performs the import.
	 */
	public void execute() {
		// Declared outside the try so the finally block can delete it; it stays null when
		// unpacking fails, and cleanup is then skipped.
		File tempDir = null;
		try {
			// Default the package name to the file name
			if (_importResult.getPackageName() == null)
				_importResult.setPackageName(_file.getName());

			// Unzip package
			if ((tempDir = unzipPackage()) == null)
				return;

			// A single parser serves every file; each use below resets it in a finally block so
			// the next file starts clean.
			SAXParser parser = newParser();
			List<File> dataFiles = getFiles(tempDir);
			// Recorded before the loop so the per-file progress messages can print "n of total".
			_importResult.setFileCount(dataFiles.size());

			_logger.log(Verbosity.INFORMATION, _standardBundle,
					"import_log.start_package", _importResult.getPackageName(),
					Integer.toString(_importResult.getTotalFileCount()));

			// Maps are only collected here and imported after the loop.
			List<File> mapFiles = new ArrayList<File>();
			for (File file : dataFiles) {
				// Missing, unreadable or unparseable files come back as UNKNOWN and take the
				// default branch.
				FileType fileType = getFileType(parser, file);

				switch (fileType) {
				case MAP:
					mapFiles.add(file);
					break;
				case DOCUMENT:
					importDoc(parser, file);
					break;
				default:
					String xmlFileName = (file == null) ? "null" : file
							.getAbsolutePath();

					_importResult.addInvalidFile(xmlFileName);

					_logger.log(Verbosity.ERROR, new IllegalArgumentException(
							xmlFileName), _standardBundle,
							"import_log.invalid_xml_file", xmlFileName);
					break;
				}
			}

			// By now every document in the package has been imported, so a map that names one of
			// them can find it.
			for (File file : mapFiles)
				importMap(parser, file);
		} finally {
			// A failed delete only logs a warning; it does not fail the import.
			if ((tempDir != null) && !FileUtil.delete(tempDir))
				_logger.log(Verbosity.WARNING, _standardBundle,
						"import_log.temp_dir_cleanup", tempDir
								.getAbsolutePath());

			// Runs on every path, including the early return after a failed unzip.
			_importResult.finish();
		}
	}

	/**
	 * Determines the file type
	 * @param parser Parser
	 * @param xmlFile Document XML file
	 * @return File type
	 */
	private FileType getFileType(SAXParser parser, File xmlFile) {
		if ((xmlFile == null) || !xmlFile.exists() || !xmlFile.isFile()
				|| !xmlFile.canRead())
			return FileType.UNKNOWN;

		try {
			// Any failure during detection, parse errors included, marks the file as UNKNOWN
			// instead of stopping the import.
			return new FileTypeDetector(xmlFile).execute(parser);
		} catch (Exception e) {
			return FileType.UNKNOWN;
		} finally {
			parser.reset();
		}
	}

	/**
	 * Unzips the package.
	 * @return Directory containing XML files. Null if the unzip fails.
	 */
	private File unzipPackage() {
		// An invalid input logs FATAL and returns null, so execute stops before parsing anything.
		if ((_file == null) || !_file.exists() || !_file.isFile()
				|| !_file.canRead()) {
			String zipFileName = (_file == null) ? "null" : _file
					.getAbsolutePath();
			Exception e = new IllegalArgumentException(zipFileName);
			_logger.log(Verbosity.FATAL, e, _standardBundle,
					"import_log.invalid_zip_file", zipFileName);
			return null;
		}

		File tempDir = null;
		try {
			tempDir = FileSystemServiceFactory.getInstance()
					.getUniqueLocalTempDirectory();
		} catch (FileSystemException e) {
			_logger.log(Verbosity.FATAL, e, _standardBundle,
					"import_log.no_tmp_dir");
			return null;
		}

		try {
			// The choice rests on the package name, not the file itself: "math.zip" is unzipped,
			// while "math.xml" is copied into the temp directory under that name, so getFiles
			// finds exactly that one file.
			if (ZipUtil.Default.isZipFile(_importResult.getPackageName()))
				ZipUtil.Default.unzip(_file, tempDir);
			else
				FileUtil.copyFile(_file, new File(tempDir, _importResult
						.getPackageName()));
		} catch (IOException e) {
			_logger.log(Verbosity.FATAL, e, _standardBundle,
					"import_log.unzip_error");
			// A partly unpacked directory is removed before reporting failure.
			FileUtil.delete(tempDir);
			return null;
		}

		return tempDir;
	}

	/**
	 * Gets a list of files given a base directory.
	 * @param dir Base directory to search for files.
	 * @return List of files.
	 */
	private List<File> getFiles(File dir) {
		// execute only passes the directory returned by unzipPackage, which exists when non-null.
		if ((dir == null) || !dir.exists())
			throw new IllegalArgumentException((dir == null) ? "null" : dir
					.getAbsolutePath());

		List<File> result = new ArrayList<File>();

		if (dir.isDirectory()) {
			// Nested directories are walked recursively and flattened into one list, in the order
			// listFiles gives.
			for (File file : dir.listFiles())
				if (file.isDirectory())
					result.addAll(getFiles(file));
				else
					result.add(file);
		} else {
			// A plain file passed as the base yields a list holding only itself.
			result.add(dir);
		}

		return result;
	}

	/**
	 * Imports a standard document.
	 * @param parser Document parser
	 * @param xmlFile Document XML file
	 */
	private void importDoc(final SAXParser parser, final File xmlFile) {
		// The result is registered before the transaction starts, so a document that fails to
		// parse is still counted and reported.
		final DocumentImportResult docResult = new DocumentImportResult(
				_importResult, _status);
		_importResult.addDocumentImportResult(docResult);

		_logger.log(Verbosity.INFORMATION, _standardBundle,
				"import_log.doc_start");

		try {
			// Parsing, the realign query and the index update all run inside this one transaction
			// on con; any exception leaves run and reaches the catch below.
			ConnectionManager.getDefaultInstance().performTransaction(
					new DatabaseTransaction("Importer::importDoc") {
						public void run(Connection con)
								throws PersistenceException {
							try {
								docResult.setFileName(xmlFile.getName());

								// The position is the number of document results so far, this one
								// included: the third document of a ten-file package logs 3 and
								// 10.
								_logger.log(Verbosity.INFORMATION,
										_standardBundle,
										"import_log.file_info", docResult
												.getFileName(), Integer
												.toString(_importResult
														.getDocumentImportResults()
														.size()), Integer
												.toString(_importResult
														.getTotalFileCount()));

								// Import data from XML
								parser.parse(xmlFile,
										new DocumentImportHandler(docResult));

								// Set only after the parse finishes, so any exception leaves it
								// false and the aborted message is logged below.
								docResult.setImported(true);

								// Realign tagged objects
								ExternalModificationQuery query = ExternalQueryFactory
										.getInstance()
										.loadModify(
												GoalConstants.EXTERNAL_QUERY_PREFIX
														+ "alignment/realign_orphaned_alignments");
								query.init(BbDatabase.getDefaultInstance(),
										DatabaseContainer.getDefaultInstance());
								// Runs on the same connection, so it sees the rows the handler
								// just wrote.
								query.executeQuery(con);

								// Update indexes
								LearningStandardManagerEx manager = LearningStandardManagerExFactory
										.getInstance();

								// The standards of the document recorded on docResult are queued
								// for full-text indexing as inserts.
								List<Id> stdIdList = manager
										.getStdIdListByDocId(docResult.getId());

								manager
										.updateIndex(
												FullTextSearchServiceImpl.FullTextEventType.Insert,
												stdIdList);
							} catch (RuntimeException e) {
								// Unchecked exceptions pass through unchanged; checked ones are
								// wrapped because run may only declare PersistenceException.
								throw e;
							} catch (Exception e) {
								throw new PersistenceException(e);
							} finally {
								parser.reset();
							}
						}
					});
		} catch (Throwable t) {
			// A BundledMessageException anywhere in the cause chain already carries a localized
			// message and is logged as it is; any other root cause is logged under doc_error with
			// its message.
			Throwable t1 = ExceptionUtil.getRootCause(t,
					BundledMessageException.class);
			if (t1 instanceof BundledMessageException)
				_logger.log(Verbosity.ERROR, (BundledMessageException) t1);
			else
				_logger.log(Verbosity.ERROR, t1, _standardBundle,
						"import_log.doc_error", docResult.getFileName(), t1
								.getMessage());

			ExceptionUtil.checkForThreadDeath(t1);
		}

		// The outcome message depends on whether parsing finished and whether the handler flagged
		// defects.
		if (docResult.isImported()) {
			if (docResult.isDefective())
				_logger.log(Verbosity.INFORMATION, _standardBundle,
						"import_log.doc_saved_with_errors", docResult
								.getFileName());
			else
				_logger.log(Verbosity.INFORMATION, _standardBundle,
						"import_log.doc_saved", docResult.getFileName());
		} else {
			_logger.log(Verbosity.INFORMATION, _standardBundle,
					"import_log.doc_aborted", docResult.getFileName());
		}

		_logger.log(Verbosity.INFORMATION, _standardBundle,
				"import_log.doc_end", docResult.getFileName());
	}

	/**
	 * Imports mapping document(s).
	 * @param parser Document parser
	 * @param xmlFile Map XML file
	 */
	private void importMap(final SAXParser parser, final File xmlFile) {
		final MapImportResult mapResult = new MapImportResult(_importResult);
		_importResult.addMapImportResult(mapResult);

		_logger.log(Verbosity.INFORMATION, _standardBundle,
				"import_log.map_start");

		try {
			ConnectionManager.getDefaultInstance().performTransaction(
					new DatabaseTransaction("Importer::importMap") {
						// The map handler writes through its own DAOs, so the connection goes
						// unused.
						public void run(
								@SuppressWarnings("unused") Connection con)
								throws PersistenceException {
							try {
								mapResult.setFileName(xmlFile.getName());

								// Maps run last, so the position counts documents, invalid files
								// and maps already recorded: with six documents and one invalid
								// file, the second map logs 9.
								_logger.log(Verbosity.INFORMATION,
										_standardBundle,
										"import_log.file_info", mapResult
												.getFileName(), Integer
												.toString(_importResult
														.getDocumentImportResults()
														.size()
														+ _importResult
																.getMapImportResults()
																.size()
														+ _importResult
																.getInvalidFiles()
																.size()),
										Integer.toString(_importResult
												.getTotalFileCount()));

								// Import data from XML
								parser.parse(xmlFile,
										new MapImportHandler(mapResult));

								// Reached only when the whole map file parsed; otherwise the
								// result keeps false and "map_aborted" is logged.
								mapResult.setImported(true);
							} catch (RuntimeException e) {
								throw e;
							} catch (Exception e) {
								throw new PersistenceException(e);
							} finally {
								parser.reset();
							}
						}
					});
		} catch (Throwable t) {
			Throwable t1 = ExceptionUtil.getRootCause(t,
					BundledMessageException.class);
			if (t1 instanceof BundledMessageException)
				_logger.log(Verbosity.ERROR, (BundledMessageException) t1);
			else
				_logger.log(Verbosity.ERROR, t1, _standardBundle,
						"import_log.map_error", mapResult.getFileName(), t1
								.getMessage());

			ExceptionUtil.checkForThreadDeath(t1);
		}

		if (mapResult.isImported()) {
			if (mapResult.isDefective())
				_logger.log(Verbosity.INFORMATION, _standardBundle,
						"import_log.map_saved_with_errors", mapResult
								.getFileName());
			else
				_logger.log(Verbosity.INFORMATION, _standardBundle,
						"import_log.map_saved", mapResult.getFileName());
		} else {
			_logger.log(Verbosity.INFORMATION, _standardBundle,
					"import_log.map_aborted", mapResult.getFileName());
		}

		_logger.log(Verbosity.INFORMATION, _standardBundle,
				"import_log.map_end", mapResult.getFileName());
	}

	/**
	 * Creates a new document parser
	 * @return Document parser
	 */
	private static SAXParser newParser() {
		try {
			// Each call builds a new parser from the shared, entity-restricted factory.
			return _parserFactory.newSAXParser();
		} catch (ParserConfigurationException e) {
			// Wrapped as unchecked; execute does not catch it, so it propagates after the finally
			// block has cleaned up.
			throw new RuntimeException(e);
		} catch (SAXException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Creates the parser factory with external entity resolution disabled.
	 * @return Parser factory
	 */
	private static SAXParserFactory newParserFactory() {
		// Turning off external general and parameter entities stops the parser from loading
		// outside resources named in an entity declaration.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			factory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			factory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
		} catch (ParserConfigurationException e) {
			// Feature not supported by the parser; keep its defaults
		} catch (SAXException e) {
			// Feature not supported by the parser; keep its defaults
		}
		// If a feature cannot be set, the factory is returned with that parser's default settings.
		return factory;
	}

	/** Zip file */
	private final File _file;

	/** Document import status */
	private final Status _status;

	/** Import results */
	private final ImportResult _importResult;

	/** Logger */
	private final LocalizedMessageLogger _logger;

	/** Standard resource bundle */
	private final BbResourceBundle _standardBundle;
}
