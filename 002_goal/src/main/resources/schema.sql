-- The goal plug-in's tables (H2), created when the host installs the plug-in. Booleans are 'Y'/'N'.
-- Deletes rely on the ON DELETE CASCADEs: document > category > standard > its extension, alignments and maps.
CREATE TABLE lrn_stds_provider (
    pk1 BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    country VARCHAR(255),
    code VARCHAR(255)
);

CREATE TABLE lrn_stds_doc_set (
    pk1 BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    batch_uid VARCHAR(256),
    vendor VARCHAR(255),
    lrn_stds_provider_pk1 BIGINT NOT NULL REFERENCES lrn_stds_provider (pk1)
);

CREATE TABLE lrn_stds_discipline (
    pk1 BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    code VARCHAR(256)
);

-- status: A active, I inactive, R review
CREATE TABLE lrn_stds_doc (
    pk1 BIGINT AUTO_INCREMENT PRIMARY KEY,
    editable_ind CHAR(1) NOT NULL,
    batch_uid VARCHAR(256),
    lrn_stds_discipline_pk1 BIGINT NOT NULL REFERENCES lrn_stds_discipline (pk1),
    lrn_stds_doc_set_pk1 BIGINT NOT NULL REFERENCES lrn_stds_doc_set (pk1),
    status CHAR(1) NOT NULL,
    publication_date TIMESTAMP,
    last_update_date TIMESTAMP,
    import_date TIMESTAMP
);

CREATE TABLE lrn_stds_sub_doc (
    pk1 BIGINT AUTO_INCREMENT PRIMARY KEY,
    lrn_stds_doc_pk1 BIGINT NOT NULL REFERENCES lrn_stds_doc (pk1) ON DELETE CASCADE,
    grade_lo INT,
    grade_hi INT,
    name VARCHAR(255),
    batch_uid VARCHAR(256),
    visible_ind CHAR(1) NOT NULL,
    import_date TIMESTAMP
);

CREATE TABLE clp_sog (
    pk1 BIGINT AUTO_INCREMENT PRIMARY KEY,
    batch_uid VARCHAR(256),
    title VARCHAR(255),
    description CLOB,
    lrn_stds_sub_doc_pk1 BIGINT REFERENCES lrn_stds_sub_doc (pk1) ON DELETE CASCADE,
    parent_sog_pk1 BIGINT REFERENCES clp_sog (pk1) ON DELETE CASCADE,
    layer INT NOT NULL,
    display_order INT NOT NULL
);

-- alignable_ind: Y active, I inactive, N restricted
CREATE TABLE lrn_standard (
    pk1 BIGINT AUTO_INCREMENT PRIMARY KEY,
    clp_sog_pk1 BIGINT NOT NULL REFERENCES clp_sog (pk1) ON DELETE CASCADE,
    doc_num VARCHAR(100),
    label VARCHAR(2000),
    stem CLOB,
    alignable_ind CHAR(1),
    import_date TIMESTAMP,
    custom_ind CHAR(1) NOT NULL
);

CREATE TABLE clp_sog_alignment (
    pk1 BIGINT AUTO_INCREMENT PRIMARY KEY,
    clp_sog_source_pk1 BIGINT NOT NULL REFERENCES clp_sog (pk1) ON DELETE CASCADE,
    clp_sog_target_pk1 BIGINT NOT NULL REFERENCES clp_sog (pk1) ON DELETE CASCADE
);

CREATE TABLE lrn_stds_crs_main (
    pk1 BIGINT AUTO_INCREMENT PRIMARY KEY,
    lrn_stds_sub_doc_pk1 BIGINT NOT NULL REFERENCES lrn_stds_sub_doc (pk1) ON DELETE CASCADE,
    crs_main_pk1 BIGINT NOT NULL REFERENCES course_main (pk1) ON DELETE CASCADE
);

CREATE TABLE lrn_stds_crs_main_uid (
    pk1 BIGINT AUTO_INCREMENT PRIMARY KEY,
    lrn_stds_crs_main_pk1 BIGINT NOT NULL REFERENCES lrn_stds_crs_main (pk1) ON DELETE CASCADE,
    batch_uid VARCHAR(256)
);

-- One aligned item: a content item, gradable item, ... of a course, or another tool's object (type, ref_id).
CREATE TABLE clp_alignable_content (
    pk1 BIGINT AUTO_INCREMENT PRIMARY KEY,
    blogs_pk1 BIGINT,
    forum_main_pk1 BIGINT,
    msg_main_pk1 BIGINT,
    qti_asi_data_pk1 BIGINT,
    gradebook_main_pk1 BIGINT,
    course_contents_pk1 BIGINT REFERENCES course_contents (pk1) ON DELETE CASCADE,
    rubric_row_pk1 BIGINT,
    rubric_pk1 BIGINT,
    cms_pk1 BIGINT,
    title VARCHAR(100),
    description VARCHAR(100),
    type VARCHAR(255),
    crsmain_pk1 BIGINT REFERENCES course_main (pk1) ON DELETE CASCADE,
    ref_id VARCHAR(255),
    dtcreated TIMESTAMP,
    dtmodified TIMESTAMP
);

-- clp_sog_pk1 is null for an imported alignment whose standard is not there yet.
CREATE TABLE clp_content_alignment (
    pk1 BIGINT AUTO_INCREMENT PRIMARY KEY,
    clp_alignable_content_pk1 BIGINT NOT NULL,
    clp_sog_pk1 BIGINT REFERENCES clp_sog (pk1) ON DELETE CASCADE,
    batch_uid VARCHAR(256),
    clp_student_visibility_ind CHAR(1) NOT NULL,
    CONSTRAINT clp_align_content_if FOREIGN KEY (clp_alignable_content_pk1)
        REFERENCES clp_alignable_content (pk1) ON DELETE CASCADE,
    CONSTRAINT clp_content_alignment_ak1 UNIQUE (clp_alignable_content_pk1, clp_sog_pk1)
);

CREATE TABLE lrn_stds_doc_map (
    pk1 BIGINT AUTO_INCREMENT PRIMARY KEY,
    base_lrn_stds_doc_pk1 BIGINT NOT NULL REFERENCES lrn_stds_doc (pk1) ON DELETE CASCADE,
    target_lrn_stds_doc_pk1 BIGINT NOT NULL REFERENCES lrn_stds_doc (pk1) ON DELETE CASCADE,
    import_date TIMESTAMP,
    last_map_update_date TIMESTAMP NOT NULL
);

CREATE TABLE lrn_stds_doc_map_log (
    pk1 BIGINT AUTO_INCREMENT PRIMARY KEY,
    base_lrn_stds_doc_pk1 BIGINT NOT NULL REFERENCES lrn_stds_doc (pk1) ON DELETE CASCADE,
    lrn_stds_doc_map_pk1 BIGINT NOT NULL REFERENCES lrn_stds_doc_map (pk1) ON DELETE CASCADE,
    run_date TIMESTAMP
);

CREATE TABLE lrn_stds_map (
    pk1 BIGINT AUTO_INCREMENT PRIMARY KEY,
    base_lrn_standard_pk1 BIGINT NOT NULL REFERENCES lrn_standard (pk1) ON DELETE CASCADE,
    target_lrn_standard_pk1 BIGINT NOT NULL REFERENCES lrn_standard (pk1) ON DELETE CASCADE,
    lrn_stds_doc_map_pk1 BIGINT NOT NULL REFERENCES lrn_stds_doc_map (pk1) ON DELETE CASCADE,
    dtcreated TIMESTAMP NOT NULL,
    import_ind CHAR(1) NOT NULL
);

-- copy_type: A automatic, M manual
CREATE TABLE lrn_stds_map_settings (
    pk1 BIGINT AUTO_INCREMENT PRIMARY KEY,
    lrn_stds_doc_map_pk1 BIGINT NOT NULL REFERENCES lrn_stds_doc_map (pk1) ON DELETE CASCADE,
    lrn_standard_pk1 BIGINT NOT NULL REFERENCES lrn_standard (pk1) ON DELETE CASCADE,
    copy_type CHAR(1) NOT NULL,
    confirmed_ind CHAR(1) NOT NULL,
    notes VARCHAR(4000),
    import_date TIMESTAMP,
    dtmodified TIMESTAMP NOT NULL
);

-- The default provider and its document sets; their names are keys of the learning_standard bundle.
INSERT INTO lrn_stds_provider (name, country, code) VALUES ('default_provider.name', 'DEFAULT', 'DEFAULT');

INSERT INTO lrn_stds_doc_set (name, batch_uid, lrn_stds_provider_pk1)
SELECT v.name, v.batch_uid, p.pk1
FROM (VALUES ('default_doc_set.content_standards', 'DEFAULT_CONTENT_STANDARDS'),
             ('default_doc_set.academic_standards', 'DEFAULT_ACADEMIC_STANDARDS'),
             ('default_doc_set.performance_standards', 'DEFAULT_PERFORMANCE_STANDARDS'),
             ('default_doc_set.department_goals', 'DEFAULT_DEPARTMENT_GOALS'),
             ('default_doc_set.program_goals', 'DEFAULT_PROGRAM_GOALS'),
             ('default_doc_set.course_goals', 'DEFAULT_COURSE_GOALS'),
             ('default_doc_set.educational_experience_goals', 'DEFAULT_EDUCATIONAL_EXPERIENCE_GOALS'))
     AS v (name, batch_uid), lrn_stds_provider p
WHERE p.code = 'DEFAULT';
