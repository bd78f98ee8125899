-- Sets the status (alignable_ind) of the standard :pk1 and of all its descendants.
WITH RECURSIVE tree (pk1) AS (
    SELECT pk1 FROM clp_sog WHERE pk1 = :pk1
    UNION ALL
    SELECT s.pk1 FROM clp_sog s INNER JOIN tree t ON s.parent_sog_pk1 = t.pk1
)
UPDATE lrn_standard SET alignable_ind = :status WHERE clp_sog_pk1 IN (SELECT pk1 FROM tree)
