SELECT crsmain_pk1 FROM course_contents WHERE pk1 = :contentId
