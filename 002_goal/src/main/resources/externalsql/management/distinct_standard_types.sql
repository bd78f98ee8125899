SELECT DISTINCT label FROM lrn_standard WHERE label IS NOT NULL
