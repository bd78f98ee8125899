/*
 * View object that combines a stored document map with its base and target document views, and
 * optionally its standard maps and one run log. The shorter constructors chain to the
 * five-argument one, passing null for whatever is omitted. Standard maps can also be supplied
 * later through setStdMaps. getStdMaps throws when they were never supplied, while the date and
 * display methods accept a missing list or log.
 */
package blackboard.plugin.goal.map;

import blackboard.persist.Id;
import blackboard.platform.intl.BbLocale;
import blackboard.platform.intl.BbResourceBundle;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.platform.intl.LocaleManagerFactory;
import blackboard.plugin.goal.StandardDocumentVO;

import java.util.Calendar;
import java.util.List;

public class StandardDocumentMapVO
{
	private final StandardDocumentVO _baseDoc;
	private final StandardDocumentVO _targetDoc;
	private final StandardDocumentMap _docMap;
	private final StandardDocumentMapLog _docMapLog;

	private List<StandardMapVO> _stdMaps;

	public StandardDocumentMapVO(StandardDocumentVO baseDoc,
			StandardDocumentVO targetDoc, StandardDocumentMap docMap)
	{
		this(baseDoc, targetDoc, docMap, null);
	}

	public StandardDocumentMapVO(StandardDocumentVO baseDoc,
			StandardDocumentVO targetDoc, StandardDocumentMap docMap,
			List<StandardMapVO> stdMaps)
	{
		this(baseDoc, targetDoc, docMap, stdMaps, null);
	}

	public StandardDocumentMapVO(StandardDocumentVO baseDoc,
			StandardDocumentVO targetDoc, StandardDocumentMap docMap,
			List<StandardMapVO> stdMaps, StandardDocumentMapLog docMapLog)
	{
		_baseDoc = baseDoc;
		_targetDoc = targetDoc;
		_docMap = docMap;
		_stdMaps = stdMaps;
		_docMapLog = docMapLog;
	}

	public StandardDocumentVO getBaseDoc()
	{
		return _baseDoc;
	}

	public StandardDocumentVO getTargetDoc()
	{
		return _targetDoc;
	}

	/**
	 * Throwing here keeps "never loaded" distinct from an empty list of maps.
	 */
	public List<StandardMapVO> getStdMaps()
	{
		if (_stdMaps == null)
		{
			throw new RuntimeException(
					"Illegal access of property that was not set"); //$NON-NLS-1$
		}
		return _stdMaps;
	}

	public void setStdMaps(List<StandardMapVO> stdMaps)
	{
		_stdMaps = stdMaps;
	}

	/**
	 * True when the base document of this view is not the base recorded on the stored map.
	 */
	public boolean isReversed()
	{
		return !_baseDoc.getDocId().equals(_docMap.getBaseDocId());
	}

	public Id getDocMapId()
	{
		return _docMap.getId();
	}

	public Id getDocMapBaseDocId()
	{
		return _docMap.getBaseDocId();
	}

	public Id getDocMapTargetDocId()
	{
		return _docMap.getTargetDocId();
	}

	public Calendar getDocMapImportDate()
	{
		return _docMap.getImportDate();
	}
	
	/**
	 * Starts from the stored date and takes any later settings-modified date among the loaded
	 * standard maps. If one map's settings were changed after the stored date, that later date is
	 * returned.
	 */
	public Calendar getLastMapUpdateDate()
	{
		Calendar max = _docMap.getLastMapUpdateDate();
		
		// Standard mapping may be created or modified after the map is created.
		// In that case update the date
		if (_stdMaps != null && _stdMaps.size() > 0)
		{
			for (StandardMapVO map : _stdMaps)
			{
				if (map.getSettingsModifiedDate().after(max))
				{
					max = map.getSettingsModifiedDate();
				}
			}
		}
		return max;
	}

	public String getLastMapUpdateDateForDisplay()
	{
		return getLastUpdateDateForDisplay(getLastMapUpdateDate());
	}
	
	public String getBaseDocDisplayTitle()
	{
		// Documents that are not editable use the bundle key prefixed with "imported_". Both keys
		// take the provider code, the display title and the status label as arguments.
		String prefix = _baseDoc.isDocEditable() ? "" : "imported_";
		BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("learning_standard");
		return bundle.getString(prefix + "std.doc.title", 
				new String[]{_baseDoc.getProviderCode(), _baseDoc.getDocDisplayTitle(), _baseDoc.getDocStatus().getLabel()});
	}

	public String getTargetDocDisplayTitle()
	{
		String prefix = _targetDoc.isDocEditable() ? "" : "imported_";
		BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("learning_standard");
		return bundle.getString(prefix + "std.doc.title", 
				new String[]{_targetDoc.getProviderCode(), _targetDoc.getDocDisplayTitle(), _targetDoc.getDocStatus().getLabel()});
	}
	
	/**
	 * Returns an empty string when no run log was supplied.
	 */
	public String getLastAlignmentsUpdateDateForDisplay()
	{
		Calendar time = null;
		if (_docMapLog != null)
		{
			time = _docMapLog.getRunDate();	
		}
		
		return getLastUpdateDateForDisplay(time);
	}

	/**
	 * Null becomes an empty string. Otherwise the date is formatted as a long date with a short
	 * time in the platform's current locale.
	 */
	public static String getLastUpdateDateForDisplay(Calendar time)
	{
		if (time != null)
		{
		return LocaleManagerFactory.getInstance().getLocale()
			.formatDateTime(time.getTime(),
					BbLocale.Date.LONG, BbLocale.Time.SHORT);
		}
		else
		{
			return "";
		}
	}
}
