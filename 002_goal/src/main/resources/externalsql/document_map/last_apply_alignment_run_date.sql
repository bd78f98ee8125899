-- The last alignment copy run of the document map :docMapId from the base document :baseDocId (NULL if none).
SELECT MAX(run_date) AS run_date FROM lrn_stds_doc_map_log
WHERE lrn_stds_doc_map_pk1 = :docMapId AND base_lrn_stds_doc_pk1 = :baseDocId
