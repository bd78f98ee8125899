/*
 * Copies existing content alignments from base learning standards onto the target standards they
 * are mapped to, writing counts and per-course outcomes into a caller-supplied
 * AlignmentCopierResult. execute runs at most once: initialize obtains the managers, loads the
 * document map between the result's base and target documents, records the total and persists a
 * run log entry. The standard maps are then keyed by base standard extension id. Each requested id
 * is looked up, filtered by canCopy, and passed to copyAlignments, which creates one alignment per
 * existing alignment for each target. An exception escaping these steps is logged and stored on
 * the result rather than thrown.
 */
package blackboard.plugin.goal.map;

import blackboard.persist.Id;
import blackboard.platform.log.LogService;
import blackboard.platform.log.LogServiceFactory;
import blackboard.plugin.goal.LearningStandardVO;
import blackboard.plugin.goal.align.AlignmentManagerEx;
import blackboard.plugin.goal.align.AlignmentManagerExFactory;
import blackboard.plugin.goal.align.LearningStandardAlignment;
import blackboard.plugin.goal.map.impl.StandardDocumentMapLogDAO;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AlignmentCopier
{
	/**
	 * Read-only view of the caller's list. Its order sets the order in which standards are
	 * processed, and its size becomes the result's total.
	 */
	private final List<Id> _stdExtIdList;

	/**
	 * Set before any work starts, so even a run that fails cannot be repeated on the same
	 * instance.
	 */
	private boolean _executed = false;

	private StandardDocumentMapVO _docMapVO;

	private final AlignmentCopierResult _result;

	private StandardMappingManagerEx _mappingManager;

	private AlignmentManagerEx _alignmentManager;

	private LogService _logService;

	public AlignmentCopier(AlignmentCopierResult result,
			List<Id> stdExtIdList)
	{
		_result = result;
		_stdExtIdList = Collections.unmodifiableList(stdExtIdList);
	}

	public void execute()
	{
		// This check sits outside the try, so a second call reaches the caller as an exception
		// instead of being stored on the result.
		if (_executed)
		{
			throw new RuntimeException(
					"This method should be called exactly once."); //$NON-NLS-1$
		}
		_executed = true;

		try
		{
			initialize();

			Map<Id, StandardMapVO> stdMapVOs = getStandardMapVOs();
			for (Id stdExtId : _stdExtIdList)
			{
				// An id with no standard map in the document map yields null here. canCopy then
				// throws, and the outer catch stores that exception and ends the whole loop.
				StandardMapVO stdMapVO = stdMapVOs.get(stdExtId);
				if (!canCopy(stdMapVO))
				{
					continue;
				}

				// Get all alignments to the base standard
				Id baseStdId = stdMapVO.getBaseStd().getStdId();
				// Fetched once per base standard and reused for every target, so each target
				// receives the same set of alignments.
				List<LearningStandardAlignment> alignmentList = _alignmentManager
						.getLearningStandardAlignments(baseStdId);

				boolean encounteredException = false;
				for (LearningStandardVO targetStd : stdMapVO.getTargetStds())
				{
					// The call comes before the || so that a failure on an earlier target does not
					// short-circuit the copying for later targets.
					encounteredException = copyAlignments(baseStdId,
							targetStd, alignmentList)
							|| encounteredException;
				}

				// Only standards that passed canCopy reach this point. A standard counts as failed
				// if any alignment for any of its targets threw.
				_result.incrementCountOfProcessedStandards(!encounteredException);
			}
		}
		catch (Exception e)
		{
			// Uses the factory rather than _logService, because initialize may have failed before
			// that field was assigned.
			LogServiceFactory.getInstance().logError(
					"Exception during alignment copy", e); //$NON-NLS-1$
			_result.setException(e);
		}
	}

	private void initialize()
	{
		_mappingManager = StandardMappingManagerExFactory.getInstance();
		_alignmentManager = AlignmentManagerExFactory.getInstance();
		_logService = LogServiceFactory.getInstance();

		_docMapVO = _mappingManager.getDocumentMapVO(_result.getBaseDocId(),
				_result.getTargetDocId(), new StandardMapVOQueryCriteria());
		// Counts every requested id, including those that canCopy later skips.
		_result.setCountOfTotalStandards(_stdExtIdList.size());

		// Record this run in the document map log
		StandardDocumentMapLog log = new StandardDocumentMapLog();
		log.setBaseDocId(_result.getBaseDocId());
		log.setDocMapId(_docMapVO.getDocMapId());
		log.setRunDate(Calendar.getInstance());
		// Persisted before any copying, so a run that fails part way is still logged.
		StandardDocumentMapLogDAO.getInstance().persist(log);
	}

	private Map<Id, StandardMapVO> getStandardMapVOs()
	{
		List<StandardMapVO> stdMapVOList = _docMapVO.getStdMaps();
		Map<Id, StandardMapVO> stdMapVOs = new HashMap<Id, StandardMapVO>(
				stdMapVOList.size());
		for (StandardMapVO stdMapVO : stdMapVOList)
		{
			// If two maps share a base extension id, the later one in the list replaces the
			// earlier.
			stdMapVOs.put(stdMapVO.getBaseStd().getStdExtId(), stdMapVO);
		}

		return Collections.unmodifiableMap(stdMapVOs);
	}

	/**
	 * There is no early return, so a map that is both manual and unconfirmed increments both
	 * counters and adds its title to both lists.
	 */
	private boolean canCopy(StandardMapVO stdMapVO)
	{
		boolean canCopy = true;

		if (stdMapVO.getSettingsCopyType()
				.equals(StandardMapSettings.CopyType.MANUAL))
		{
			_result.incrementCountOfManualMaps();
			_result.addToManualOptionStdTitles(
					stdMapVO.getBaseStandardDisplayTitle());
			canCopy = false;
		}

		if (!stdMapVO.isSettingsConfirmed())
		{
			_result.incrementCountOfUnconfirmedMaps();
			_result.addToNonConfirmedStdTitles(
					stdMapVO.getBaseStandardDisplayTitle());
			canCopy = false;
		}

		return canCopy;
	}

	private boolean copyAlignments(Id baseStdId, LearningStandardVO targetStd,
			List<LearningStandardAlignment> alignmentList)
	{
		boolean encounteredException = false;
		for (LearningStandardAlignment alignment : alignmentList)
		{
			Id courseId = alignment.getCourseId();
			try
			{
				// When createAlignment returns false, nothing is recorded as either a success or a
				// failure.
				if (_alignmentManager.createAlignment(
						alignment.getAlignableContentId(),
						targetStd.getStdId(), alignment.isVisibleToStudents()))
				{
					_result.addAlignmentCopyResult(courseId, baseStdId, true);
				}
			}
			catch (Exception e)
			{
				// The exception is caught per alignment, so the remaining alignments for this
				// target are still attempted.
				encounteredException = true;

				_logService.logError(
						"Error copying alignment " + alignment.getAlignableContentId() //$NON-NLS-1$
								+ " from base Standard " + baseStdId //$NON-NLS-1$
								+ " to target Standard" + targetStd.getStdId(), //$NON-NLS-1$
						e);

				// Results are keyed by the alignment's course and the base standard, not by the
				// target standard.
				_result.addAlignmentCopyResult(courseId, baseStdId, false);
			}
		}

		return encounteredException;
	}
}
