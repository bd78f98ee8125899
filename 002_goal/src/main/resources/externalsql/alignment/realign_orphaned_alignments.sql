-- Links the orphaned content alignments (no standard, only its batch uid) to the standard that now has that batch
-- uid, unless the content is already aligned with that standard.
UPDATE clp_content_alignment ca
SET clp_sog_pk1 = (SELECT MIN(s.pk1) FROM clp_sog s WHERE s.batch_uid = ca.batch_uid)
WHERE ca.clp_sog_pk1 IS NULL
AND EXISTS (SELECT 1 FROM clp_sog s WHERE s.batch_uid = ca.batch_uid)
AND NOT EXISTS (SELECT 1 FROM clp_content_alignment o, clp_sog s
    WHERE s.batch_uid = ca.batch_uid AND o.clp_sog_pk1 = s.pk1
    AND o.clp_alignable_content_pk1 = ca.clp_alignable_content_pk1)
