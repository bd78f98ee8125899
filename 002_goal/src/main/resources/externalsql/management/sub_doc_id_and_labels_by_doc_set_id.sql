-- Each category of the documents of the set :doc_set_id with the labels (types) of its standards, if any.
SELECT DISTINCT sd.pk1, st.label
FROM lrn_stds_sub_doc sd
INNER JOIN lrn_stds_doc d ON d.pk1 = sd.lrn_stds_doc_pk1
LEFT OUTER JOIN clp_sog s ON s.lrn_stds_sub_doc_pk1 = sd.pk1
LEFT OUTER JOIN lrn_standard st ON st.clp_sog_pk1 = s.pk1
WHERE d.lrn_stds_doc_set_pk1 = :doc_set_id
ORDER BY sd.pk1, st.label
