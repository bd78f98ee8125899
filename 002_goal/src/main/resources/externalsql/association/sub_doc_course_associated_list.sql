-- The courses associated with the category :sub_doc_id, one row per instructor (role_pk1 > 0) or one without.
SELECT c.course_id, c.pk1 AS course_pk1, c.course_name, cu.pk1 AS role_pk1,
       u.firstname, u.middlename, u.lastname, u.title, u.othername, u.suffix
FROM lrn_stds_crs_main a
INNER JOIN course_main c ON c.pk1 = a.crs_main_pk1
LEFT OUTER JOIN course_users cu ON cu.crsmain_pk1 = c.pk1 AND cu.role = 'P'
LEFT OUTER JOIN users u ON u.pk1 = cu.users_pk1
WHERE a.lrn_stds_sub_doc_pk1 = :sub_doc_id
ORDER BY c.course_id
