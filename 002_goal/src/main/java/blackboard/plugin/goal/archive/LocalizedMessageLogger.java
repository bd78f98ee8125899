package blackboard.plugin.goal.archive;

import blackboard.base.BundledMessageException;
import blackboard.platform.intl.BbResourceBundle;
import blackboard.platform.log.LogService.Verbosity;

/**
 * Common interface for localized message loggers.
 */
interface LocalizedMessageLogger {
	/**
	 * Logs a message.
	 * @param severity Message severity.
	 * @param exception Root cause exception.
	 * @param keyBundle Message resource bundle name.
	 * @param keyMsg Message key to lookup in the resource bundle.
	 * @param args Optional message arguments.
	 */
	public void log(Verbosity severity, Throwable exception, String keyBundle,
			String keyMsg, String... args);

	/**
	 * Logs a message.
	 * @param severity Message severity.
	 * @param keyBundle Message resource bundle name.
	 * @param keyMsg Message key to lookup in the resource bundle.
	 * @param args Optional message arguments.
	 */
	public void log(Verbosity severity, String keyBundle, String keyMsg,
			String... args);

	/**
	 * Logs a message.
	 * @param severity Message severity.
	 * @param exception Root cause exception.
	 * @param bundle Message resource bundle.
	 * @param keyMsg Message key to lookup in the resource bundle.
	 * @param args Optional message arguments.
	 */
	public void log(Verbosity severity, Throwable exception,
			BbResourceBundle bundle, String keyMsg, String... args);

	/**
	 * Logs a message.
	 * @param severity Message severity.
	 * @param bundle Message resource bundle.
	 * @param keyMsg Message key to lookup in the resource bundle.
	 * @param args Optional message arguments.
	 */
	public void log(Verbosity severity, BbResourceBundle bundle, String keyMsg,
			String... args);

	/**
	 * Logs a bundled message exception.
	 * @param severity Message severity.
	 * @param ex Bundled message exception.
	 */
	public void log(Verbosity severity, BundledMessageException ex);
}
