-- The categories of the document :d_pk1 that are associated with a course.
SELECT DISTINCT sd.pk1
FROM lrn_stds_sub_doc sd
INNER JOIN lrn_stds_crs_main a ON a.lrn_stds_sub_doc_pk1 = sd.pk1
WHERE sd.lrn_stds_doc_pk1 = :d_pk1
