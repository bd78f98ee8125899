-- The last display order in the subtree of the parent standard :pk1 (itself and its descendants), so that a new
-- child comes after them; for a top-level standard (:pk1 null) the last display order of all standards.
WITH RECURSIVE tree (pk1) AS (
    SELECT pk1 FROM clp_sog WHERE pk1 = :pk1
    UNION ALL
    SELECT s.pk1 FROM clp_sog s INNER JOIN tree t ON s.parent_sog_pk1 = t.pk1
)
SELECT COALESCE(MAX(s.display_order), 0) FROM clp_sog s
WHERE s.pk1 IN (SELECT pk1 FROM tree) OR CAST(:pk1 AS BIGINT) IS NULL
