SELECT s.pk1 FROM clp_sog s
INNER JOIN lrn_stds_sub_doc sd ON sd.pk1 = s.lrn_stds_sub_doc_pk1
WHERE sd.lrn_stds_doc_pk1 = :doc_pk1
ORDER BY s.pk1
