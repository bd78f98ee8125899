-- The standards aligned with the standard :std_pk1, on either side of the alignment.
SELECT a.*, b.*, c.*, d.*, e.*, f.*, g.*
FROM clp_sog a
INNER JOIN lrn_standard b ON b.clp_sog_pk1 = a.pk1
INNER JOIN lrn_stds_sub_doc c ON c.pk1 = a.lrn_stds_sub_doc_pk1
INNER JOIN lrn_stds_doc d ON d.pk1 = c.lrn_stds_doc_pk1
INNER JOIN lrn_stds_doc_set e ON e.pk1 = d.lrn_stds_doc_set_pk1
INNER JOIN lrn_stds_discipline f ON f.pk1 = d.lrn_stds_discipline_pk1
INNER JOIN lrn_stds_provider g ON g.pk1 = e.lrn_stds_provider_pk1
WHERE a.pk1 IN (SELECT clp_sog_target_pk1 FROM clp_sog_alignment WHERE clp_sog_source_pk1 = :std_pk1
                UNION
                SELECT clp_sog_source_pk1 FROM clp_sog_alignment WHERE clp_sog_target_pk1 = :std_pk1)
ORDER BY a.display_order
