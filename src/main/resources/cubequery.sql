-- Schema of the fixed tables the library reads and writes (Oracle DDL; H2 in Oracle mode takes it too).
-- The node and data tables of each database are named by its rows in tb_data_database and
-- tb_data_weidu, so they are not part of this schema.

-- databases: fdatatable is the data table, the other f* columns name its value, update time,
-- unit, version, forecast and memo columns ('' or NULL when the table has none)
create table tb_data_database (
  code        varchar2(50) primary key,
  cname       varchar2(200),
  cname_en    varchar2(200),
  ifapi       varchar2(1),
  ifsearch    varchar2(1),
  sortcode    number,
  fdatatable  varchar2(50),
  fdatacode   varchar2(50),
  fupdatetime varchar2(50),
  funitcode   varchar2(50),
  fversion    varchar2(50),
  fforecast   varchar2(50),
  fmemocode   varchar2(50),
  fsqlwhere   varchar2(500)
);

-- dimensions: fsort 3 is the period dimension; ftable is the node table, whose columns are named
-- by fcode, fname, fcname, fifdata, funit, fdotcount, fmemo, fexp, ftag, fsortcode and, with
-- weiclass 1, fweiclasscode (the parent code); fdatacode is the column of the data table
create table tb_data_weidu (
  dbcode        varchar2(50),
  code          varchar2(50),
  cname         varchar2(200),
  cname_en      varchar2(200),
  sortcode      number,
  fsort         number,
  ftable        varchar2(50),
  fcode         varchar2(50),
  fname         varchar2(50),
  fcname        varchar2(50),
  fdatacode     varchar2(50),
  fdotcount     varchar2(50),
  fexp          varchar2(50),
  fifdata       varchar2(50),
  fmemo         varchar2(50),
  fsqlwhere     varchar2(500),
  fsortcode     varchar2(50),
  ftag          varchar2(50),
  funit         varchar2(50),
  fweiclasscode varchar2(50),
  ifshowcode    varchar2(1),
  weiclass      number,
  fsearchweight varchar2(50),
  primary key (dbcode, code)
);

-- languages: proext is added to a column name for that language, e.g. cname_en
create table tb_meta_language (
  code   varchar2(10) primary key,
  cname  varchar2(50),
  proext varchar2(10)
);

-- per language and table: ifcontext 0 adds proext to the column zdcode itself, 1 to the column
-- name that zdcode holds
create table tb_data_language (
  tbname    varchar2(50),
  zdcode    varchar2(50),
  ifcontext varchar2(1),
  csort     varchar2(10)
);

-- units: procode is the parent unit, ifdata 1 allows conversion, rate is in the parent's unit
create table tb_basic_unit (
  code     varchar2(20) primary key,
  cname    varchar2(100),
  cname_en varchar2(100),
  procode  varchar2(20),
  ifdata   varchar2(1),
  rate     number,
  sortcode number
);

-- exchange rates by period (sj, or 'all' for the default): units of this currency per one
-- reference unit
create table tb_basic_unit_sj (
  code varchar2(20),
  sort varchar2(20),
  sj   varchar2(20),
  rate number
);

-- search words of the old segmentation: pcname replaces cname, sort zy segments pcname instead
create table tb_search_ct (
  cname  varchar2(100),
  pcname varchar2(100),
  sort   varchar2(20),
  weight number,
  ifdel  varchar2(1)
);

-- search words of the new segmentation
create table tb_search_new_ct (
  cname  varchar2(100),
  pcname varchar2(100),
  sort   varchar2(20),
  weight number,
  ifdel  varchar2(1)
);

create table tb_search_new_synonym (
  cname  varchar2(100),
  pname  varchar2(100),
  sort   varchar2(20),
  weight number
);

-- default values of dimensions a database lacks, as "wd:value||wd:value"
create table tb_search_new_default (
  dbcode       varchar2(50),
  defaultvalue varchar2(500)
);

create table tb_search_new_data (
  code    varchar2(64),
  dbcode  varchar2(50),
  keycode varchar2(1000),
  sj      varchar2(20)
);

create table tb_search_new_inv_index (
  pname    varchar2(100),
  dbcode   varchar2(50),
  code     varchar2(64),
  cname    varchar2(100),
  sort     varchar2(50),
  position number,
  weight   number,
  length   number
);

create table tb_search_fc_index (
  dbcode     varchar2(50),
  wdcode     varchar2(50),
  code       varchar2(50),
  position   number,
  pcname     varchar2(100),
  lencname   number,
  weight     number,
  createtime date
);
