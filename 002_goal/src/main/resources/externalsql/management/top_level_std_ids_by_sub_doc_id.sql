SELECT pk1 FROM clp_sog
WHERE lrn_stds_sub_doc_pk1 = :sub_doc_id AND parent_sog_pk1 IS NULL
ORDER BY display_order
