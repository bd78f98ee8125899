SELECT display_order FROM clp_sog
WHERE lrn_stds_sub_doc_pk1 = :stds_sub_doc_pk1 AND display_order = :display_order
