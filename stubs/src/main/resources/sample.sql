-- Sample data for the SAS session stand-in: one table, LIB.PEOPLE.
CREATE SCHEMA IF NOT EXISTS LIB;
CREATE TABLE IF NOT EXISTS LIB.PEOPLE (NAME VARCHAR(20), SEX CHAR(1), AGE INT);
DELETE FROM LIB.PEOPLE;
INSERT INTO LIB.PEOPLE VALUES ('Alfred', 'M', 14), ('Alice', 'F', 13), ('Barbara', 'F', 13), ('James', 'M', 12);
