SELECT 1 FROM course_contents WHERE pk1 = :contentId AND crsmain_pk1 = :courseId
