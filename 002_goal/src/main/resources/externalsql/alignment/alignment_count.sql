-- The alignments of one item; exactly one item variable is set and names the alignable content column(s).
-- student_visible: only those visible to students; active_only: only to standards of documents that are not
-- inactive, in visible categories.
SELECT COUNT(*) FROM clp_content_alignment ca
INNER JOIN clp_alignable_content ac ON ac.pk1 = ca.clp_alignable_content_pk1
{if active_only}
INNER JOIN clp_sog s ON s.pk1 = ca.clp_sog_pk1
INNER JOIN lrn_stds_sub_doc sd ON sd.pk1 = s.lrn_stds_sub_doc_pk1
INNER JOIN lrn_stds_doc d ON d.pk1 = sd.lrn_stds_doc_pk1
{end}
WHERE 1 = 1
{if pk1} AND ac.pk1 = :contentId {end}
{if blog} AND ac.blogs_pk1 = :contentId {end}
{if forum} AND ac.forum_main_pk1 = :contentId {end}
{if message} AND ac.msg_main_pk1 = :contentId {end}
{if qti_asi_data} AND ac.qti_asi_data_pk1 = :contentId {end}
{if gradebook} AND ac.gradebook_main_pk1 = :contentId {end}
{if content} AND ac.course_contents_pk1 = :contentId {end}
{if rubric_row} AND ac.rubric_row_pk1 = :contentId {end}
{if rubric} AND ac.rubric_pk1 = :contentId {end}
{if cms} AND ac.cms_pk1 = :contentId {end}
{if extension} AND ac.ref_id = :ref_id AND ac.type = :type AND ac.crsmain_pk1 = :courseId {end}
{if student_visible} AND ca.clp_student_visibility_ind = 'Y' {end}
{if active_only} AND d.status <> 'I' AND sd.visible_ind = 'Y' {end}
