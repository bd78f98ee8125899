DELETE FROM lrn_stds_discipline
WHERE pk1 = :discipline_id
  AND NOT EXISTS (SELECT 1 FROM lrn_stds_doc d WHERE d.lrn_stds_discipline_pk1 = lrn_stds_discipline.pk1)
