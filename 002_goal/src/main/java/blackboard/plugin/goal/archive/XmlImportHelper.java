package blackboard.plugin.goal.archive;

import blackboard.persist.Id;
import blackboard.persist.PkId;
import blackboard.platform.intl.BbResourceBundle;
import blackboard.platform.intl.BundleManager;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.platform.intl.LocaleManager;
import blackboard.platform.intl.LocaleManagerFactory;
import blackboard.platform.log.LogService;
import blackboard.util.StringUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * This class provides several helper methods for common usages while parsing XML files.
 * </p>
 */
abstract class XmlImportHelper
{

  /**
   * Matches values that begin with t, y or 1, ignoring case. So "true", "Yes" and "1" are true,
   * and so is "10", while "false", "no" and "0" are false.
   */
  protected static final Pattern BOOLEAN_PARSER = Pattern.compile("^t|^y|^1", Pattern.CASE_INSENSITIVE);

  /**
   * Date format applied for document year.
   */
  protected final DateFormat _yearParser = new SimpleDateFormat("yyyy", Locale.US);

  /**
   * Date format applied for date string.
   */
  protected final DateFormat _dateParser = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

  /**
   * Replacement for <code>null</code> string in import log.
   */
  protected final String _null;

  /**
   * Replacement for empty string in import log.
   */
  protected final String _empty;

  protected final BbResourceBundle _commonSystemBundle;

  /**
   * Learning standard bundle.
   */
  protected final BbResourceBundle _standardBundle;

  protected final LocalizedMessageLogger _logger;

  protected XmlImportHelper(LocalizedMessageLogger logger)
  {
    _logger = logger;
    LocaleManager lm = LocaleManagerFactory.getInstance();
    BundleManager bm = BundleManagerFactory.getInstance();
    // The learning standard bundle follows the current locale, while the common bundle always uses
    // the system default locale.
    String locale = lm.getLocale().getLocale();
    _standardBundle = bm.getBundle("learning_standard", locale);
    _commonSystemBundle = bm.getBundle("common", lm.getDefaultLocale().getLocale());
    _null = _standardBundle.getString("import_log.null");
    _empty = _standardBundle.getString("import_log.empty");
  }

  /**
   * @param id
   *          The <code>Id</code> to be tested.
   * @return <code>true</code> if the specified <code>Id</code> points to persisted
   *         object; otherwise <code>false</code>.
   */
  protected boolean isPersistedId(Id id)
  {
    return id != null && id instanceof PkId && id.isSet();
  }

  /**
   * Compares two string values ignoring the case difference.
   * 
   * @param s1
   *          The string 1
   * @param s2
   *          The string 2
   * @return <code>true</code> if the two string contents are the same ignoring
   *         the case difference; otherwise <code>false</code>.
   */
  protected boolean isEqualIgnoreCase(String s1, String s2)
  {
    // A null and an empty string count as equal here, so null and "" do not show up as a change.
    return (StringUtil.isEmpty(s1) && StringUtil.isEmpty(s2)) || StringUtil.isEqualIgnoreCase(s1, s2);
  }

  /**
   * Compares <code>Id</code> values to see whether they are consistent. Two
   * <code>Id</code> values are consistent when both are set or unset. An unset
   * <code>Id</code> value is equivalent to a <code>null</code> Id value.
   * 
   * @param oldId
   *          The old <code>Id</code> value
   * @param newId
   *          The new <code>Id</code> value
   * @return <code>true</code> if the two <code>Id</code> values are consistent;
   *         otherwise <code>false</code>.
   */
  protected boolean isEqualOrUnset(Id oldId, Id newId)
  {
    // An Id that is not a PkId counts as unset. So a null Id and an unset PkId are consistent, but
    // a set Id and a null Id are not.
    boolean oldIdSet = oldId != null && oldId instanceof PkId && oldId.isSet();
    boolean newIdSet = newId != null && newId instanceof PkId && newId.isSet();
    return (oldIdSet == newIdSet) && (!oldIdSet || oldId.equals(newId));
  }

  protected String appendMessage(String buf, String msg)
  {
    // The first message is returned as is. Later ones are joined to the buffer through the
    // bundle's separator pattern, which receives {buf, msg}.
    if (buf != null && buf.length() > 0)
    {
      return _standardBundle.getString("import_log.update.message_separator", new String[] {buf,
          msg});
    }
    return msg;
  }

  @SuppressWarnings("unused")
  protected boolean getBoolean(String s, boolean defaultValue)
  {
    // Any non-empty value that fails the pattern gives false. The default applies only to a null
    // or empty value.
    if (StringUtil.notEmpty(s))
    {
      Matcher m = BOOLEAN_PARSER.matcher(s);
      return m.find();
    }
    return defaultValue;
  }

  @SuppressWarnings("unused")
  protected int getInteger(String s)
  {
    if (StringUtil.notEmpty(s))
    {
      // A non-numeric value throws NumberFormatException instead of falling back to 0.
      return Integer.parseInt(s);
    }
    return 0;
  }

  protected Calendar getCalendar(DateFormat format, String s, Calendar defaultValue)
  {
    // Works on a clone, so the caller's default Calendar is never changed. A null or empty string
    // returns a copy of the default.
    Calendar c = (Calendar) defaultValue.clone();
    if (StringUtil.notEmpty(s))
    {
      try
      {
        c.setTime(format.parse(s));
      }
      catch (ParseException e)
      {
        c.setTime(defaultValue.getTime());
        // A bad date does not stop the import; it is logged as a warning together with the default
        // that replaced it.
        _logger.log(LogService.Verbosity.WARNING, e, _standardBundle, "import_log.invalid_date", s,
                    LocaleManagerFactory.getInstance().getLocale().formatDate(defaultValue.getTime()));
      }
    }
    return c;
  }

  protected String getDisplayString(String s)
  {
    // A null string shows the bundle's null text and a blank string shows its empty text. Any
    // other string is returned untrimmed.
    return s == null ? _null : StringUtil.isEmpty(s.trim()) ? _empty : s;
  }

}
