-- 'Y' when a standard can be aligned: an active standard in a visible category of a document that is not inactive
-- (and, with course_id_set, the course exists).
SELECT CASE WHEN EXISTS (
    SELECT 1 FROM clp_sog s
    INNER JOIN lrn_standard ls ON ls.clp_sog_pk1 = s.pk1
    INNER JOIN lrn_stds_sub_doc sd ON sd.pk1 = s.lrn_stds_sub_doc_pk1
    INNER JOIN lrn_stds_doc d ON d.pk1 = sd.lrn_stds_doc_pk1
    WHERE ls.alignable_ind = 'Y' AND sd.visible_ind = 'Y' AND d.status <> 'I'
    {if course_id_set} AND EXISTS (SELECT 1 FROM course_main c WHERE c.pk1 = :course_id) {end}
) THEN 'Y' ELSE 'N' END
{if is_oracle} FROM dual {end}
