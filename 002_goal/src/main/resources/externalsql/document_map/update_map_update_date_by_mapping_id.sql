-- Sets the update date of the document map that holds the standard map :docMappingId.
UPDATE lrn_stds_doc_map SET last_map_update_date = :docMapUpdateDate
WHERE pk1 IN (SELECT m.lrn_stds_doc_map_pk1 FROM lrn_stds_map m WHERE m.pk1 = :docMappingId)
