-- The parent of the standard :sog_id, the standards under the same parent (itself included) and its children.
SELECT a.*, b.*, c.*, d.*, e.*, f.*, g.*
FROM clp_sog a
INNER JOIN lrn_standard b ON b.clp_sog_pk1 = a.pk1
INNER JOIN lrn_stds_sub_doc c ON c.pk1 = a.lrn_stds_sub_doc_pk1
INNER JOIN lrn_stds_doc d ON d.pk1 = c.lrn_stds_doc_pk1
INNER JOIN lrn_stds_doc_set e ON e.pk1 = d.lrn_stds_doc_set_pk1
INNER JOIN lrn_stds_discipline f ON f.pk1 = d.lrn_stds_discipline_pk1
INNER JOIN lrn_stds_provider g ON g.pk1 = e.lrn_stds_provider_pk1
INNER JOIN clp_sog s ON s.pk1 = :sog_id
WHERE a.pk1 = s.parent_sog_pk1
   OR a.parent_sog_pk1 = s.pk1
   OR a.lrn_stds_sub_doc_pk1 = s.lrn_stds_sub_doc_pk1
      AND (a.parent_sog_pk1 = s.parent_sog_pk1 OR a.parent_sog_pk1 IS NULL AND s.parent_sog_pk1 IS NULL)
ORDER BY a.display_order
