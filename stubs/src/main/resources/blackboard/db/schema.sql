-- The host (Blackboard Learn) tables that the plug-ins' SQL and foreign keys name, with only the columns used.
CREATE TABLE course_main (
    pk1 BIGINT AUTO_INCREMENT PRIMARY KEY,
    course_id VARCHAR(100) NOT NULL,
    course_name VARCHAR(333),
    batch_uid VARCHAR(256),
    service_level CHAR(1) DEFAULT 'F' NOT NULL -- F course, C organization
);

CREATE TABLE users (
    pk1 BIGINT AUTO_INCREMENT PRIMARY KEY,
    firstname VARCHAR(100),
    middlename VARCHAR(100),
    lastname VARCHAR(100),
    title VARCHAR(100),
    othername VARCHAR(100),
    suffix VARCHAR(100)
);

-- role: 'P' instructor, 'S' student
CREATE TABLE course_users (
    pk1 BIGINT AUTO_INCREMENT PRIMARY KEY,
    crsmain_pk1 BIGINT NOT NULL REFERENCES course_main (pk1) ON DELETE CASCADE,
    users_pk1 BIGINT NOT NULL REFERENCES users (pk1) ON DELETE CASCADE,
    role CHAR(1) NOT NULL
);

CREATE TABLE course_contents (
    pk1 BIGINT AUTO_INCREMENT PRIMARY KEY,
    crsmain_pk1 BIGINT NOT NULL REFERENCES course_main (pk1) ON DELETE CASCADE,
    title VARCHAR(333),
    parent_pk1 BIGINT REFERENCES course_contents (pk1) ON DELETE CASCADE,
    cnthndlr_handle VARCHAR(100),
    main_data CLOB,
    web_url VARCHAR(1000),
    available_ind CHAR(1) DEFAULT 'Y' NOT NULL,
    start_date TIMESTAMP,
    end_date TIMESTAMP
);

-- What the installed plug-ins' manifests declare (PlugInManager.install); plugins_pk1 is the owning plug-in's id.
CREATE TABLE navigation_application (
    pk1 BIGINT AUTO_INCREMENT PRIMARY KEY,
    application VARCHAR(64) NOT NULL UNIQUE,
    enabled_ind CHAR(1) DEFAULT 'Y' NOT NULL,
    plugins_pk1 BIGINT
);

-- href: as the manifest gives it, relative to the plug-in's URI unless it starts with '/'
CREATE TABLE navigation_item (
    pk1 BIGINT AUTO_INCREMENT PRIMARY KEY,
    internal_handle VARCHAR(255) NOT NULL UNIQUE,
    application VARCHAR(64),
    href VARCHAR(1000),
    plugins_pk1 BIGINT
);

CREATE TABLE entitlement (
    pk1 BIGINT AUTO_INCREMENT PRIMARY KEY,
    entitlement_uid VARCHAR(255) NOT NULL UNIQUE,
    plugins_pk1 BIGINT
);

-- The host's own report pages of the goals (plugins_pk1 NULL: the href is the URL under the host).
INSERT INTO navigation_item (internal_handle, href) VALUES
    ('standards_discipline_reports',
        '/webapps/blackboard/execute/standards/disciplineReport?discipline_id=@X@learning_standard.discipline.id@X@'),
    ('standards_level_reports',
        '/webapps/blackboard/execute/standards/levelReport?sub_doc_id=@X@learning_standard.sub_doc.id@X@'),
    ('standards_standard_reports', '/webapps/blackboard/execute/standards/standardReport'
        || '?std_id=@X@learning_standard.std.id@X@&doc_id=@X@learning_standard.doc.id@X@');
