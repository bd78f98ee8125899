DELETE FROM lrn_stds_doc_set
WHERE pk1 = :doc_set_id
  AND NOT EXISTS (SELECT 1 FROM lrn_stds_doc d WHERE d.lrn_stds_doc_set_pk1 = lrn_stds_doc_set.pk1)
