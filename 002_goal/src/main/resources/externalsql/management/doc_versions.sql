-- The versions of the document :a_pk1 (itself included): the documents of its set whose discipline has the same
-- code, each with its document map to :a_pk1 if there is one.
SELECT a.*, b.*, c.*, d.*, m.*
FROM lrn_stds_doc x
INNER JOIN lrn_stds_discipline xc ON xc.pk1 = x.lrn_stds_discipline_pk1
INNER JOIN lrn_stds_doc a ON a.lrn_stds_doc_set_pk1 = x.lrn_stds_doc_set_pk1
INNER JOIN lrn_stds_doc_set b ON b.pk1 = a.lrn_stds_doc_set_pk1
INNER JOIN lrn_stds_discipline c ON c.pk1 = a.lrn_stds_discipline_pk1 AND c.code = xc.code
INNER JOIN lrn_stds_provider d ON d.pk1 = b.lrn_stds_provider_pk1
LEFT OUTER JOIN lrn_stds_doc_map m
    ON m.base_lrn_stds_doc_pk1 = a.pk1 AND m.target_lrn_stds_doc_pk1 = x.pk1
    OR m.base_lrn_stds_doc_pk1 = x.pk1 AND m.target_lrn_stds_doc_pk1 = a.pk1
WHERE x.pk1 = :a_pk1
ORDER BY a.publication_date, a.pk1
