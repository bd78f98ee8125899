-- The status of the document of the category :ds_pk1 and whether the category is shown; no row if it is gone.
SELECT d.status, sd.visible_ind
FROM lrn_stds_sub_doc sd
INNER JOIN lrn_stds_doc d ON d.pk1 = sd.lrn_stds_doc_pk1
WHERE sd.pk1 = :ds_pk1
