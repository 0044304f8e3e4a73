-- Schema and server rows of the stand-in service (plain values; the service encrypts what it returns).
-- Loaded by service.ServiceStub into H2 (MySQL mode), before content.sql.

CREATE ALIAS date_format FOR 'service.ServiceStub.dateFormat';

-- Version the update check compares with the app's versionName (1.0): keep it <= 1.0.
CREATE TABLE app_version (version VARCHAR(10));
INSERT INTO app_version VALUES ('1.0');

-- OTPs kept per mobile (TPUpdate checks, resendotp makes one when the mobile has none).
CREATE TABLE app_otp (mobile VARCHAR(20) PRIMARY KEY, otp VARCHAR(10));
INSERT INTO app_otp VALUES ('9876543210', '1234');

-- Images sent by LoadImage (feedback photos).
CREATE TABLE app_image (imgname VARCHAR(20), img VARBINARY);

CREATE TABLE open_app_feedback (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(100), address VARCHAR(200),
  mobile VARCHAR(20), message VARCHAR(2000), crop VARCHAR(100), image VARCHAR(20));

-- A repeated registration (same Mobile) updates the row through ON DUPLICATE KEY UPDATE; the trigger
-- then sets success to '1' ("Allready Register"); a new row keeps '0' ("Registration Successfully").
CREATE TABLE open_app_register (id INT AUTO_INCREMENT PRIMARY KEY, Name VARCHAR(100), Address VARCHAR(200),
  Mobile VARCHAR(20) UNIQUE, PINCODE VARCHAR(10), Tehsil VARCHAR(100), District VARCHAR(100), IMEI VARCHAR(50),
  MAC VARCHAR(50), success VARCHAR(1) DEFAULT '0');
CREATE TRIGGER open_app_register_repeat BEFORE UPDATE ON open_app_register FOR EACH ROW
  CALL 'service.ServiceStub$RepeatRegistration';

CREATE TABLE ms_geo (geoid VARCHAR(10) PRIMARY KEY, geoname VARCHAR(100), markid VARCHAR(2), act VARCHAR(1));
INSERT INTO ms_geo VALUES
  ('1', 'Uttar Pradesh', '2', '1'),
  ('2', 'Bihar', '2', '1'),
  ('101', 'Varanasi', '3', '1'),
  ('102', 'Lucknow', '3', '1'),
  ('103', 'Patna', '3', '1'),
  ('104', 'Gorakhpur', '3', '0');

CREATE TABLE ms_chan (chanid VARCHAR(10) PRIMARY KEY, firm_name VARCHAR(100), district VARCHAR(100), pin VARCHAR(6));
INSERT INTO ms_chan VALUES
  ('501', 'Kashi Krishi Kendra', 'Varanasi', '221001'),
  ('502', 'Ganga Beej Bhandar', 'Varanasi', '221005'),
  ('503', 'Awadh Agro Traders', 'Lucknow', '226001'),
  ('504', 'Gomti Khad Store', 'Lucknow', '226001'),
  ('505', 'Magadh Fertiliser Centre', 'Patna', '800001');

CREATE TABLE open_app_usage (IMEI VARCHAR(50), MAC VARCHAR(50), Date VARCHAR(10), lat VARCHAR(20), longs VARCHAR(20));

CREATE TABLE app_farmer_advised (userid VARCHAR(20), district VARCHAR(100), farmername VARCHAR(100),
  mobile VARCHAR(20), crop VARCHAR(100));

CREATE TABLE ms_buss (bussid VARCHAR(10) PRIMARY KEY, bussname VARCHAR(100), unit VARCHAR(10), pgact VARCHAR(1),
  buss_type VARCHAR(2), Buss_Cat VARCHAR(10), PrdtRoot VARCHAR(2), saact VARCHAR(1), apact VARCHAR(1));
INSERT INTO ms_buss VALUES
  ('11', 'Urea', 'Bag', '1', '2', '1', '2', '1', '1'),
  ('12', 'DAP', 'Bag', '1', '2', '1', '2', '1', '1');

-- Closing stock per retailer and product (the POG report); ODKU replaces the quantity.
CREATE TABLE pog_close_stk (chanid VARCHAR(10), buss_cat VARCHAR(10), prdtid VARCHAR(10), source VARCHAR(2),
  qnty VARCHAR(10), UNIQUE (chanid, buss_cat, prdtid));
INSERT INTO pog_close_stk VALUES
  ('501', '1', '11', '3', '40'),
  ('502', '1', '11', '3', '25');

-- Material shipped to retailers.
CREATE TABLE pog_mat_pla (buy_chanid VARCHAR(10), prdt_id VARCHAR(10), date VARCHAR(10), qnty VARCHAR(10));
INSERT INTO pog_mat_pla VALUES
  ('501', '11', '2024-03-02', '100'),
  ('501', '11', '2024-04-10', '60'),
  ('502', '11', '2024-03-15', '80');

CREATE TABLE ap_jobmaster (jobid VARCHAR(10) PRIMARY KEY, jobdesc VARCHAR(100));
INSERT INTO ap_jobmaster VALUES ('1', 'Farmer meeting'), ('2', 'Field demonstration');

CREATE TABLE ap_jobplan (actplanid INT AUTO_INCREMENT PRIMARY KEY, stateid VARCHAR(10), districtid VARCHAR(10),
  faid VARCHAR(20), moid VARCHAR(10), plan_date DATE, chanid VARCHAR(10), jobid VARCHAR(10), actid VARCHAR(10),
  reamarks VARCHAR(200), approved VARCHAR(1), createddate VARCHAR(20), prdid VARCHAR(10), jobstatus VARCHAR(2));
INSERT INTO ap_jobplan (stateid, districtid, faid, moid, plan_date, chanid, jobid, actid, reamarks, approved,
  createddate, prdid, jobstatus) VALUES
  ('1', '101', '7', '3', '2024-05-06', '501', '1', '1', 'Wheat growers', '1', '2024-05-01', '11', '0'),
  ('1', '101', '7', '3', '2024-05-08', '502', '2', '2', 'Paddy plot', '1', '2024-05-01', '12', '0');

CREATE TABLE sale_qnty (chanid VARCHAR(10), prdtid VARCHAR(10), qnty VARCHAR(10), userdate DATE,
  districtid VARCHAR(10), faid VARCHAR(10));
INSERT INTO sale_qnty VALUES
  ('501', '11', '30', '2024-05-06', '101', '7'),
  ('501', '12', '12', '2024-05-09', '101', '7'),
  ('502', '11', '18', '2024-05-07', '101', '7');

-- Content tables, one schema per language (TableData langtype 1 Hindi, 2 English, 3 Bengali);
-- content.sql fills them.
CREATE SCHEMA lang1;
CREATE SCHEMA lang2;
CREATE SCHEMA lang3;

CREATE TABLE lang1.igf_site_content (id INT PRIMARY KEY, pagetitle VARCHAR, longtitle VARCHAR, description VARCHAR,
  parent INT, introtext VARCHAR, content VARCHAR, isfolder INT, template INT, publishedon VARCHAR, published INT DEFAULT 1);
CREATE TABLE lang1.igf_site_tmplvars (id INT PRIMARY KEY, source VARCHAR, name VARCHAR, category VARCHAR, elements VARCHAR);
CREATE TABLE lang1.igf_site_tmplvar_templates (tmplvarid INT, templateid INT, `rank` INT);
CREATE TABLE lang1.igf_site_tmplvar_contentvalues (id INT AUTO_INCREMENT PRIMARY KEY, tmplvarid INT, contentid INT, value VARCHAR);

CREATE TABLE lang2.igf_site_content (id INT PRIMARY KEY, pagetitle VARCHAR, longtitle VARCHAR, description VARCHAR,
  parent INT, introtext VARCHAR, content VARCHAR, isfolder INT, template INT, publishedon VARCHAR, published INT DEFAULT 1);
CREATE TABLE lang2.igf_site_tmplvars (id INT PRIMARY KEY, source VARCHAR, name VARCHAR, category VARCHAR, elements VARCHAR);
CREATE TABLE lang2.igf_site_tmplvar_templates (tmplvarid INT, templateid INT, `rank` INT);
CREATE TABLE lang2.igf_site_tmplvar_contentvalues (id INT AUTO_INCREMENT PRIMARY KEY, tmplvarid INT, contentid INT, value VARCHAR);

CREATE TABLE lang3.igf_site_content (id INT PRIMARY KEY, pagetitle VARCHAR, longtitle VARCHAR, description VARCHAR,
  parent INT, introtext VARCHAR, content VARCHAR, isfolder INT, template INT, publishedon VARCHAR, published INT DEFAULT 1);
CREATE TABLE lang3.igf_site_tmplvars (id INT PRIMARY KEY, source VARCHAR, name VARCHAR, category VARCHAR, elements VARCHAR);
CREATE TABLE lang3.igf_site_tmplvar_templates (tmplvarid INT, templateid INT, `rank` INT);
CREATE TABLE lang3.igf_site_tmplvar_contentvalues (id INT AUTO_INCREMENT PRIMARY KEY, tmplvarid INT, contentid INT, value VARCHAR);
