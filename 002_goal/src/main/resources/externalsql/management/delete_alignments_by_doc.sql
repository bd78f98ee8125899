-- Deletes the standard-to-standard alignments of the standards of the document :doc_pk1.
DELETE FROM clp_sog_alignment
WHERE clp_sog_source_pk1 IN (SELECT s.pk1 FROM clp_sog s
                             INNER JOIN lrn_stds_sub_doc sd ON sd.pk1 = s.lrn_stds_sub_doc_pk1
                             WHERE sd.lrn_stds_doc_pk1 = :doc_pk1)
   OR clp_sog_target_pk1 IN (SELECT s.pk1 FROM clp_sog s
                             INNER JOIN lrn_stds_sub_doc sd ON sd.pk1 = s.lrn_stds_sub_doc_pk1
                             WHERE sd.lrn_stds_doc_pk1 = :doc_pk1)
