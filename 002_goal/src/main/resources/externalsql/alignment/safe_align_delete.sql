-- includeCourseId: only if the alignment's item is in the course :course_id
DELETE FROM clp_content_alignment WHERE pk1 = :alignment_id
{if includeCourseId}
AND clp_alignable_content_pk1 IN (SELECT pk1 FROM clp_alignable_content WHERE crsmain_pk1 = :course_id)
{end}
