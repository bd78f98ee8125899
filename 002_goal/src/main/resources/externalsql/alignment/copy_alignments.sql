-- Gives the alignable content :targetId the alignments of :sourceId that it does not have yet.
INSERT INTO clp_content_alignment (clp_alignable_content_pk1, clp_sog_pk1, batch_uid, clp_student_visibility_ind)
SELECT :targetId, s.clp_sog_pk1, s.batch_uid, s.clp_student_visibility_ind
FROM clp_content_alignment s
WHERE s.clp_alignable_content_pk1 = :sourceId
AND NOT EXISTS (SELECT 1 FROM clp_content_alignment t
    WHERE t.clp_alignable_content_pk1 = :targetId AND t.clp_sog_pk1 = s.clp_sog_pk1)
