-- After an import into the document map :docMapId, the settings rows that import created (import_date = :importDate)
-- become AUTOMATIC copies for each standard with exactly one standard map in the document map (one to one);
-- the others (split) stay as they are (MANUAL).
UPDATE lrn_stds_map_settings s SET copy_type = 'A'
WHERE s.lrn_stds_doc_map_pk1 = :docMapId AND s.import_date = :importDate
AND (SELECT COUNT(*) FROM lrn_stds_map m WHERE m.lrn_stds_doc_map_pk1 = s.lrn_stds_doc_map_pk1
    AND (m.base_lrn_standard_pk1 = s.lrn_standard_pk1 OR m.target_lrn_standard_pk1 = s.lrn_standard_pk1)) = 1
