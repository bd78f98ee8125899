SELECT pk1 FROM clp_sog WHERE lrn_stds_sub_doc_pk1 = :sub_doc_pk1 ORDER BY pk1
