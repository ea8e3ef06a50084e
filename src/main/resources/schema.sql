CREATE TABLE IF NOT EXISTS t_department (id VARCHAR(64) PRIMARY KEY, code VARCHAR(64), name VARCHAR(128),
  parent_id VARCHAR(64), update_time BIGINT);
CREATE TABLE IF NOT EXISTS t_person (id VARCHAR(64) PRIMARY KEY, code VARCHAR(64), name VARCHAR(128), dep_id VARCHAR(64),
  mobile VARCHAR(32), password VARCHAR(128), update_time BIGINT, first_login_time BIGINT);
CREATE TABLE IF NOT EXISTS t_person_image (person_id VARCHAR(64) PRIMARY KEY, image CLOB, update_time BIGINT);
