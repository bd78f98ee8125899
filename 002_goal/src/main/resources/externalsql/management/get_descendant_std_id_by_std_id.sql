-- The standard :std_pk1 and all its descendants.
WITH RECURSIVE tree (pk1) AS (
    SELECT pk1 FROM clp_sog WHERE pk1 = :std_pk1
    UNION ALL
    SELECT s.pk1 FROM clp_sog s INNER JOIN tree t ON s.parent_sog_pk1 = t.pk1
)
SELECT pk1 FROM tree
