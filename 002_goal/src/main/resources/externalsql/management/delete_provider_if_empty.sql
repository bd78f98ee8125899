DELETE FROM lrn_stds_provider
WHERE pk1 = :provider_id
  AND NOT EXISTS (SELECT 1 FROM lrn_stds_doc_set ds WHERE ds.lrn_stds_provider_pk1 = lrn_stds_provider.pk1)
