/*
 * Accumulates the outcome of one alignment copy between a base and a target document:
 * standard-level and alignment-level counters, the titles of maps that were skipped, a stored
 * exception, and per-course tallies. The copier updates it through package-private mutators, and
 * readers use the public getters. A per-course entry is created the first time a result arrives
 * for that course, by loading the course record regardless of its row status, and is cached in
 * _courseMap for the rest of the run.
 */
package blackboard.plugin.goal.map;

import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.persist.course.CourseDbLoaderEx;
import blackboard.platform.intl.BbResourceBundle;
import blackboard.platform.intl.BundleManagerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AlignmentCopierResult
{
	private final Id _baseDocId;
	private final Id _targetDocId;

	private Exception _exception;

	/**
	 * The total is set once from the size of the requested list. Processed always equals copied
	 * plus failed, and standards that were skipped are counted only in the unconfirmed or manual
	 * counters.
	 */
	private long _countOfTotalStandards = 0;
	private long _countOfProcessedStandards = 0;
	private long _countOfCopiedStandards = 0;
	private long _countOfFailedStandards = 0;

	private long _countOfCreatedAlignments = 0;
	private long _countOfFailedAlignments = 0;

	private long _countOfUnconfirmedMaps = 0;
	private long _countOfManualMaps = 0;

	private final Map<Id, Course> _courseMap = new HashMap<Id, Course>();

	private final List<String> _manualOptionStdTitles = new ArrayList<String>();
	private final List<String> _nonConfirmedStdTitles = new ArrayList<String>();

	/**
	 * Returns the live list, so changes made by a caller alter this result.
	 */
	public List<String> getManualOptionStdTitles()
	{
		return _manualOptionStdTitles;
	}

	public void addToManualOptionStdTitles(String manualOptionStdTitles)
	{
		_manualOptionStdTitles.add(manualOptionStdTitles);
	}

	public List<String> getNonConfirmedStdTitles()
	{
		return _nonConfirmedStdTitles;
	}

	public void addToNonConfirmedStdTitles(String nonConfirmedStdTitles)
	{
		_nonConfirmedStdTitles.add(nonConfirmedStdTitles);
	}

	public AlignmentCopierResult(Id baseDocId, Id targetDocId)
	{
		_baseDocId = baseDocId;
		_targetDocId = targetDocId;
	}

	public long getCountOfCreatedAlignments()
	{
		return _countOfCreatedAlignments;
	}

	public long getCountOfFailedAlignments()
	{
		return _countOfFailedAlignments;
	}

	public long getCountOfUnconfirmedMaps()
	{
		return _countOfUnconfirmedMaps;
	}

	public long getCountOfManualMaps()
	{
		return _countOfManualMaps;
	}

	public long getCountOfTotalStandards()
	{
		return _countOfTotalStandards;
	}

	public long getCountOfFailedStandards()
	{
		return _countOfFailedStandards;
	}

	public long getCountOfCopiedStandards()
	{
		return _countOfCopiedStandards;
	}

	/**
	 * A new list is built on each call. Its order follows the HashMap and is not defined.
	 */
	public List<Course> getCourses()
	{
		return new ArrayList<Course>(_courseMap.values());
	}

	public Id getBaseDocId()
	{
		return _baseDocId;
	}

	public Id getTargetDocId()
	{
		return _targetDocId;
	}

	/**
	 * Returns null unless both the total and the processed count are non-zero, for example when
	 * every standard was skipped. With 3 processed out of 5, the bundle key is formatted with the
	 * arguments "3" and "5".
	 */
	public String getStatusMessage()
	{
		String statusMessage = null;

		if (_countOfTotalStandards != 0L && _countOfProcessedStandards != 0L)
		{
			String processed = Long.toString(_countOfProcessedStandards > 0L
					? _countOfProcessedStandards : 1);
			String total = Long.toString(_countOfTotalStandards);
			BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("learning_standard");
			statusMessage = bundle.getString("doc_map.alignment_copy.status", new String[] {processed, total});
		}

		return statusMessage;
	}

	public Exception getException()
	{
		return _exception;
	}

	/**
	 * The global counter is incremented before getCourse, so if loading the course throws, the
	 * count has already changed but no per-course entry exists. The exception propagates to the
	 * caller.
	 */
	void addAlignmentCopyResult(Id courseId, Id baseStdId, boolean success)
	{
		if (success)
		{
			++_countOfCreatedAlignments;
		}
		else
		{
			++_countOfFailedAlignments;
		}

		getCourse(courseId).addResult(baseStdId, success);
	}

	void incrementCountOfUnconfirmedMaps()
	{
		++_countOfUnconfirmedMaps;
	}

	void incrementCountOfManualMaps()
	{
		++_countOfManualMaps;
	}

	void setCountOfTotalStandards(long countOfTotalStandards)
	{
		_countOfTotalStandards = countOfTotalStandards;
	}

	void incrementCountOfProcessedStandards(boolean success)
	{
		++_countOfProcessedStandards;
		if (success)
		{
			++_countOfCopiedStandards;
		}
		else
		{
			++_countOfFailedStandards;
		}
	}

	void setException(Exception exception)
	{
		_exception = exception;
	}

	private Course getCourse(Id courseId)
	{
		Course course = _courseMap.get(courseId);
		if (course == null)
		{
			blackboard.data.course.Course crs;
			try
			{
				// Ignores row status so that the course still resolves whatever its row status is.
				crs = CourseDbLoaderEx.Default.getInstance().
						loadByIdIgnoreRowStatus(courseId);
			}
			catch (PersistenceException e)
			{
				throw new PersistenceRuntimeException(e);
			}
			// Caching the course means it is loaded from the database only once per result.
			_courseMap.put(courseId, course = new Course(crs));
		}
		return course;
	}

	/**
	 * Copies a course's identifying fields at load time and tracks which base standards were fully
	 * copied and which had any failure within that course.
	 */
	public static final class Course
	{
		private final Id _id;
		private final String _displayId;
		private final String _batchUid;
		private final String _name;
		private final blackboard.data.course.Course.ServiceLevel _serviceLevel;

		private long _countOfCreatedAlignments;
		private long _countOfFailedAlignments;

		private final Set<Id> _copiedStandards = new HashSet<Id>();
		private final Set<Id> _failedStandards = new HashSet<Id>();

		private Course(blackboard.data.course.Course crs)
		{
			_id = crs.getId();
			_displayId = crs.getCourseId();
			_batchUid = crs.getBatchUid();
			_name = crs.getTitle();
			_serviceLevel = crs.getServiceLevelType();
		}

		/**
		 * A failure always wins. Once a standard fails in a course, it moves from copied to
		 * failed, and later successes do not add it back. For example, success, failure, success
		 * for the same standard gives created 2, failed 1, copied set empty and failed set
		 * containing that standard.
		 */
		private void addResult(Id baseStdId, boolean success)
		{
			if (success)
			{
				++_countOfCreatedAlignments;
				if (!_failedStandards.contains(baseStdId))
				{
					_copiedStandards.add(baseStdId);
				}
			}
			else
			{
				++_countOfFailedAlignments;
				_copiedStandards.remove(baseStdId);
				_failedStandards.add(baseStdId);
			}
		}

		public Id getId()
		{
			return _id;
		}

		public String getDisplayId()
		{
			return _displayId;
		}

		public String getBatchUid()
		{
			return _batchUid;
		}

		public String getName()
		{
			return _name;
		}

		public boolean isCourse()
		{
			return !isOrganization();
		}

		/**
		 * A null service level is treated as a course, not an organization.
		 */
		public boolean isOrganization()
		{
			return _serviceLevel != null && _serviceLevel
					.equals(blackboard.data.course.Course.ServiceLevel.COMMUNITY);
		}

		public long getCountOfCreatedAlignments()
		{
			return _countOfCreatedAlignments;
		}

		public long getCountOfFailedAlignments()
		{
			return _countOfFailedAlignments;
		}

		public long getCountOfCopiedStandards()
		{
			return _copiedStandards.size();
		}

		public long getCountOfFailedStandards()
		{
			return _failedStandards.size();
		}
	}
}
