-- The last display order of the standards of the document owning the category :sub_doc_id (no row: no category).
SELECT COALESCE(MAX(s.display_order), 0)
FROM lrn_stds_sub_doc sd
INNER JOIN lrn_stds_sub_doc o ON o.lrn_stds_doc_pk1 = sd.lrn_stds_doc_pk1
LEFT OUTER JOIN clp_sog s ON s.lrn_stds_sub_doc_pk1 = o.pk1
WHERE sd.pk1 = :sub_doc_id
GROUP BY sd.pk1
