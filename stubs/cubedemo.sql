-- Demo database for the H2 stand-in of the Oracle back end: made-up rows, small enough to read.
-- Loading it drops everything, runs the schema, then inserts the rows, so a reload starts afresh.
drop all objects;
runscript from 'src/main/resources/cubequery.sql' charset 'UTF-8';

insert into tb_meta_language values ('cn', '中文', null);
insert into tb_meta_language values ('en', 'English', 'en');
insert into tb_data_language values ('tb_data_database', 'cname', '0', 'en');
insert into tb_data_language values ('tb_data_weidu', 'cname', '0', 'en');
insert into tb_data_language values ('tb_data_weidu', 'fname', '1', 'en');
insert into tb_data_language values ('tb_data_weidu', 'fcname', '1', 'en');
insert into tb_data_language values ('tb_meta_unit', 'cname', '0', 'en');

-- databases: cuscxnd and qqict are searchable, hgjd is not and has no dimensions
insert into tb_data_database values ('cuscxnd', '宏观经济年度数据', 'Annual macroeconomic data', '1', '1', 1, 'tb_cuscxnd_data', 'data', 'updatetime', 'unitcode', null, null, null, null);
insert into tb_data_database values ('qqict', '电信业年度数据', 'Annual telecom data', '1', '1', 2, 'tb_qqict_data', 'data', 'updatetime', 'unitcode', null, null, null, null);
insert into tb_data_database values ('hgjd', '宏观经济季度数据', 'Quarterly macroeconomic data', '0', '0', 3, 'tb_hgjd_data', 'data', null, null, null, null, null, null);

-- dimensions: zb parents come from the code (weiclass 0), reg parents from its procode column (weiclass 1)
insert into tb_data_weidu values ('cuscxnd', 'zb', '指标', 'Indicators', 1, 1, 'tb_cuscxnd_zb', 'code', 'cname', 'fcname', 'zb', 'dotcount', null, 'ifdata', 'memo', null, 'sortcode', null, 'unitcode', null, '0', 0, null);
insert into tb_data_weidu values ('cuscxnd', 'reg', '地区', 'Regions', 2, 2, 'tb_cuscxnd_reg', 'code', 'cname', 'cname', 'reg', null, null, 'ifdata', null, null, 'sortcode', null, null, 'procode', '0', 1, null);
insert into tb_data_weidu values ('cuscxnd', 'sj', '时间', 'Periods', 3, 3, 'tb_cuscxnd_sj', 'code', 'cname', 'cname', 'sj', null, null, 'ifdata', null, null, 'sortcode', null, null, null, '0', 0, null);
insert into tb_data_weidu values ('qqict', 'zb', '指标', 'Indicators', 1, 1, 'tb_qqict_zb', 'code', 'cname', 'fcname', 'zb', 'dotcount', null, 'ifdata', 'memo', null, 'sortcode', null, 'unitcode', null, '0', 0, null);
insert into tb_data_weidu values ('qqict', 'sj', '时间', 'Periods', 2, 3, 'tb_qqict_sj', 'code', 'cname', 'cname', 'sj', null, null, 'ifdata', null, null, 'sortcode', null, null, null, '0', 0, null);

-- units: a yuan tree and a dollar tree with exchange rates, a household tree, and percent (no conversion)
insert into tb_basic_unit values ('UGB000060', '元', 'Yuan', null, '1', 1, 1);
insert into tb_basic_unit values ('UGB000070', '万元', '10k yuan', 'UGB000060', '1', 10000, 2);
insert into tb_basic_unit values ('UGB000080', '亿元', '100m yuan', 'UGB000060', '1', 100000000, 3);
insert into tb_basic_unit values ('UUS000010', '美元', 'US dollar', null, '1', 1, 4);
insert into tb_basic_unit values ('UUS000020', '万美元', '10k US dollars', 'UUS000010', '1', 10000, 5);
insert into tb_basic_unit values ('UUS000030', '亿美元', '100m US dollars', 'UUS000010', '1', 100000000, 6);
insert into tb_basic_unit values ('UHH000010', '户', 'Households', null, '1', 1, 7);
insert into tb_basic_unit values ('UHH000020', '万户', '10k households', 'UHH000010', '1', 10000, 8);
insert into tb_basic_unit values ('UPC000010', '%', 'Percent', null, '0', null, 9);
insert into tb_basic_unit_sj values ('UGB000060', 'HB', '2016', 6.64);
insert into tb_basic_unit_sj values ('UUS000010', 'HB', '2016', 1);
insert into tb_basic_unit_sj values ('UGB000060', 'HB', '2017', 6.75);
insert into tb_basic_unit_sj values ('UUS000010', 'HB', '2017', 1);
insert into tb_basic_unit_sj values ('UGB000060', 'HB', 'all', 6.5);
insert into tb_basic_unit_sj values ('UUS000010', 'HB', 'all', 1);

-- cuscxnd: ifdata 1 has data, 2 has data and children, 3 groups, 4 a period group whose code is a period pattern
create table tb_cuscxnd_zb (code varchar2(20), cname varchar2(100), cname_en varchar2(100), fcname varchar2(100), fcname_en varchar2(100), ifdata varchar2(1), unitcode varchar2(20), dotcount number, memo varchar2(200), sortcode number);
insert into tb_cuscxnd_zb values ('A01', '国民经济核算', 'National accounts', '国民经济核算', 'National accounts', '3', null, null, null, 1);
insert into tb_cuscxnd_zb values ('A0101', '国内生产总值', 'Gross domestic product', '国内生产总值', 'Gross domestic product', '1', 'UGB000080', 2, '按当年价格计算', 2);
insert into tb_cuscxnd_zb values ('A0102', '人均国内生产总值', 'Per capita GDP', '人均国内生产总值', 'Per capita GDP', '1', 'UGB000060', 0, null, 3);
insert into tb_cuscxnd_zb values ('A02', '对外贸易', 'Foreign trade', '对外贸易', 'Foreign trade', '3', null, null, null, 4);
insert into tb_cuscxnd_zb values ('A0201', '进出口总额', 'Total imports and exports', '进出口总额', 'Total imports and exports', '1', 'UUS000020', 1, null, 5);
insert into tb_cuscxnd_zb values ('A0202', '出口总额', 'Exports', '出口总额', 'Exports', '1', 'UUS000020', 1, null, 6);
insert into tb_cuscxnd_zb values ('A0203', '进口总额', 'Imports', '进口总额', 'Imports', '2', 'UUS000020', 1, null, 7);
insert into tb_cuscxnd_zb values ('A020301', '一般贸易进口', 'General trade imports', '一般贸易进口', 'General trade imports', '1', 'UUS000020', 1, null, 8);

create table tb_cuscxnd_reg (code varchar2(20), cname varchar2(100), cname_en varchar2(100), procode varchar2(20), ifdata varchar2(1), sortcode number);
insert into tb_cuscxnd_reg values ('000000', '全国', 'China', null, '1', 1);
insert into tb_cuscxnd_reg values ('110000', '北京', 'Beijing', '000000', '1', 2);
insert into tb_cuscxnd_reg values ('310000', '上海', 'Shanghai', '000000', '1', 3);
insert into tb_cuscxnd_reg values ('440000', '广东', 'Guangdong', '000000', '1', 4);
insert into tb_cuscxnd_reg values ('990000', '其他地区', 'Other regions', '000000', '2', 5);

create table tb_cuscxnd_sj (code varchar2(20), cname varchar2(100), cname_en varchar2(100), ifdata varchar2(1), sortcode number);
insert into tb_cuscxnd_sj values ('LAST10', '最近10年', 'Last 10 years', '4', 0);
insert into tb_cuscxnd_sj values ('2010', '2010年', '2010', '1', 1);
insert into tb_cuscxnd_sj values ('2011', '2011年', '2011', '1', 2);
insert into tb_cuscxnd_sj values ('2012', '2012年', '2012', '1', 3);
insert into tb_cuscxnd_sj values ('2013', '2013年', '2013', '1', 4);
insert into tb_cuscxnd_sj values ('2014', '2014年', '2014', '1', 5);
insert into tb_cuscxnd_sj values ('2015', '2015年', '2015', '1', 6);
insert into tb_cuscxnd_sj values ('2016', '2016年', '2016', '1', 7);
insert into tb_cuscxnd_sj values ('2017', '2017年', '2017', '1', 8);

-- values: every indicator nationwide for most years, A0101 and A0201 for some regions;
-- A0101 is kept in 10k yuan (shown in 100m yuan), A0201 in 10k yuan (shown in 10k US dollars)
create table tb_cuscxnd_data (zb varchar2(20), reg varchar2(20), sj varchar2(20), data number, unitcode varchar2(20), updatetime date);
insert into tb_cuscxnd_data values ('A0101', '000000', '2010', 4121190000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0101', '000000', '2011', 4879400000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0101', '000000', '2012', 5380000000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0101', '000000', '2013', 5925000000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0101', '000000', '2014', 6436000000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0101', '000000', '2015', 6890000000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0101', '000000', '2016', 7440000000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0101', '000000', '2017', 8270000000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0101', '110000', '2015', 230000000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0101', '110000', '2016', 250000000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0101', '110000', '2017', 280000000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0101', '310000', '2015', 250000000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0101', '310000', '2016', 280000000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0101', '310000', '2017', 306000000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0101', '440000', '2015', 730000000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0101', '440000', '2016', 800000000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0101', '440000', '2017', 898000000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0102', '000000', '2010', 30876, 'UGB000060', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0102', '000000', '2011', 36403, 'UGB000060', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0102', '000000', '2012', 40007, 'UGB000060', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0102', '000000', '2013', 43852, 'UGB000060', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0102', '000000', '2014', 47203, 'UGB000060', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0102', '000000', '2015', 50251, 'UGB000060', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0102', '000000', '2016', 53980, 'UGB000060', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0102', '000000', '2017', 59660, 'UGB000060', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0201', '000000', '2010', 2017200, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0201', '000000', '2011', 2364000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0201', '000000', '2012', 2443000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0201', '000000', '2013', 2582000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0201', '000000', '2014', 2643000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0201', '000000', '2015', 2457000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0201', '000000', '2016', 2433000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0201', '000000', '2017', 2779000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0201', '110000', '2016', 284000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0201', '110000', '2017', 319000, 'UGB000070', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0202', '000000', '2012', 204870, 'UUS000020', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0202', '000000', '2013', 220900, 'UUS000020', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0202', '000000', '2014', 234270, 'UUS000020', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0202', '000000', '2015', 227350, 'UUS000020', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0202', '000000', '2016', 209820, 'UUS000020', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0202', '000000', '2017', 226350, 'UUS000020', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0203', '000000', '2015', 167960, 'UUS000020', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0203', '000000', '2016', 158790, 'UUS000020', date '2018-03-01');
insert into tb_cuscxnd_data values ('A0203', '000000', '2017', 184380, 'UUS000020', date '2018-03-01');
insert into tb_cuscxnd_data values ('A020301', '000000', '2015', 91400, 'UUS000020', date '2018-03-01');
insert into tb_cuscxnd_data values ('A020301', '000000', '2016', 88900, 'UUS000020', date '2018-03-01');
insert into tb_cuscxnd_data values ('A020301', '000000', '2017', 98000, 'UUS000020', date '2018-03-01');

-- qqict: telecom indicators; its search default gives a region to rows that have none
create table tb_qqict_zb (code varchar2(20), cname varchar2(100), cname_en varchar2(100), fcname varchar2(100), fcname_en varchar2(100), ifdata varchar2(1), unitcode varchar2(20), dotcount number, memo varchar2(200), sortcode number);
insert into tb_qqict_zb values ('B01', '电信业务', 'Telecom services', '电信业务', 'Telecom services', '3', null, null, null, 1);
insert into tb_qqict_zb values ('B0101', '电信业务收入', 'Telecom business income', '电信业务收入', 'Telecom business income', '1', 'UGB000080', 1, null, 2);
insert into tb_qqict_zb values ('B0102', '移动通信收入', 'Mobile communication income', '移动通信收入', 'Mobile communication income', '1', 'UGB000080', 1, null, 3);
insert into tb_qqict_zb values ('B0103', '固定电话用户', 'Fixed-line subscribers', '固定电话用户', 'Fixed-line subscribers', '1', 'UHH000020', 0, null, 4);
insert into tb_qqict_zb values ('B0104', '互联网宽带接入用户', 'Broadband subscribers', '互联网宽带接入用户', 'Broadband subscribers', '1', 'UHH000020', 0, null, 5);

create table tb_qqict_sj (code varchar2(20), cname varchar2(100), cname_en varchar2(100), ifdata varchar2(1), sortcode number);
insert into tb_qqict_sj values ('LAST10', '最近10年', 'Last 10 years', '4', 0);
insert into tb_qqict_sj values ('2015', '2015年', '2015', '1', 1);
insert into tb_qqict_sj values ('2016', '2016年', '2016', '1', 2);
insert into tb_qqict_sj values ('2017', '2017年', '2017', '1', 3);

create table tb_qqict_data (zb varchar2(20), sj varchar2(20), data number, unitcode varchar2(20), updatetime date);
insert into tb_qqict_data values ('B0101', '2015', 11251.4, 'UGB000080', date '2018-02-01');
insert into tb_qqict_data values ('B0101', '2016', 11893.0, 'UGB000080', date '2018-02-01');
insert into tb_qqict_data values ('B0101', '2017', 12620.1, 'UGB000080', date '2018-02-01');
insert into tb_qqict_data values ('B0102', '2016', 8586.0, 'UGB000080', date '2018-02-01');
insert into tb_qqict_data values ('B0102', '2017', 8876.5, 'UGB000080', date '2018-02-01');
insert into tb_qqict_data values ('B0103', '2017', 19376, 'UHH000020', date '2018-02-01');
insert into tb_qqict_data values ('B0104', '2016', 29721, 'UHH000020', date '2018-02-01');
insert into tb_qqict_data values ('B0104', '2017', 34854, 'UHH000020', date '2018-02-01');
insert into tb_search_new_default values ('qqict', 'reg:全国||sj:2017');

-- search words of the old segmentation (sort zy: replaced by the words of pcname; ifdel 1: dropped)
insert into tb_search_ct values ('国内生产总值', '国内生产总值', 'zb', 1, '0');
insert into tb_search_ct values ('进出口', '进出口', 'zb', 1, '0');
insert into tb_search_ct values ('出口', '出口', 'zb', 1, '0');
insert into tb_search_ct values ('进口', '进口', 'zb', 1, '0');
insert into tb_search_ct values ('总额', '总额', 'zb', 0.5, '0');
insert into tb_search_ct values ('GDP', '国内生产总值', 'zy', 1, '0');
insert into tb_search_ct values ('全国', '全国', 'reg', 1, '0');
insert into tb_search_ct values ('北京', '北京', 'reg', 1, '0');
insert into tb_search_ct values ('上海', '上海', 'reg', 1, '0');
insert into tb_search_ct values ('广东', '广东', 'reg', 1, '0');
insert into tb_search_ct values ('2016', '2016', 'sj', 1, '0');
insert into tb_search_ct values ('2017', '2017', 'sj', 1, '0');
insert into tb_search_ct values ('的', '的', 'other', 1, '1');

-- search words of the new segmentation, and its synonyms
insert into tb_search_new_ct values ('国内生产总值', '国内生产总值', 'zb', 1, '0');
insert into tb_search_new_ct values ('进出口', '进出口', 'zb', 1, '0');
insert into tb_search_new_ct values ('出口', '出口', 'zb', 1, '0');
insert into tb_search_new_ct values ('总额', '总额', 'zb', 0.5, '0');
insert into tb_search_new_ct values ('电信', '电信', 'zb', 1, '0');
insert into tb_search_new_ct values ('业务', '业务', 'zb', 0.5, '0');
insert into tb_search_new_ct values ('收入', '收入', 'zb', 1, '0');
insert into tb_search_new_ct values ('移动', '移动', 'zb', 1, '0');
insert into tb_search_new_ct values ('通信', '通信', 'zb', 1, '0');
insert into tb_search_new_ct values ('固定电话', '固定电话', 'zb', 1, '0');
insert into tb_search_new_ct values ('宽带', '宽带', 'zb', 1, '0');
insert into tb_search_new_ct values ('用户', '用户', 'zb', 0.5, '0');
insert into tb_search_new_ct values ('电信收入', '电信业务收入', 'zy', 1, '0');
insert into tb_search_new_ct values ('全国', '全国', 'reg', 1, '0');
insert into tb_search_new_ct values ('北京', '北京', 'reg', 1, '0');
insert into tb_search_new_ct values ('2016', '2016', 'sj', 1, '0');
insert into tb_search_new_ct values ('2017', '2017', 'sj', 1, '0');
insert into tb_search_new_ct values ('的', '的', 'other', 1, '1');
insert into tb_search_new_synonym values ('营收', '收入', 'zb', 0.8);
