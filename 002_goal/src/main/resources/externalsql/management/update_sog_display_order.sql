-- Shifts the standards of the category from :display_order on by :display_order_interval.
UPDATE clp_sog SET display_order = display_order + :display_order_interval
WHERE lrn_stds_sub_doc_pk1 = :stds_sub_doc_pk1 AND display_order >= :display_order
