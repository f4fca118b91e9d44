/*
 * Instance version of keyword search. Mlsw_Rev splits and adjusts the terms, and getSearchIndex
 * looks each term up in the reverse index and merges the hits into ranked items keyed by code.
 * getDefaultValues reads the default dimension values of a database and caches them. Terms form
 * parent chains through getProcode, and both the lookup order and the merging of ranks follow
 * these chains.
 */
package acmr.cubequery.service.cubesearch;

import acmr.cache.acmrCache;
import acmr.cubequery.dao.CubeInputDao;
import acmr.cubequery.service.CubeQuerySev;
import acmr.cubequery.service.cubequery.entity.CubeWdValue;
import acmr.cubequery.service.cubequery.entity.CubeWeidu;
import acmr.cubequery.service.cubesearch.entity.CubeScItem;
import acmr.cubequery.service.cubesearch.entity.CubeScResult;
import acmr.cubequery.service.cubesearch.mlswnew.FcMlsw_Rev;
import acmr.cubequery.service.cubesearch.mlswnew.FcresultNew;
import acmr.util.DataTable;
import acmr.util.DataTableRow;
import acmr.util.ListHashMap;
import acmr.util.PubInfo;

import java.util.ArrayList;
import java.util.List;

public class CubeSearchnew {

	/**
	 * Weighting, dowithEng and dowithSynon each receive the same list object, in that order, after
	 * splitting.
	 */
	public List<FcresultNew> Mlsw_Rev(String keyword) {
		FcMlsw_Rev mlsw = FcMlsw_Rev.CMlsw_RevFactor.getInstance();// 获取分词器实例
		// 分词
		List<FcresultNew> results = mlsw.Mlsw_Rev(keyword);
		// 设置权重
		mlsw.setWeight(results);
		mlsw.dowithEng(results);
		// 同义词
		mlsw.dowithSynon(results);

		return results;
	}

	/**
	 * Repeats passes over the terms until a pass looks up nothing or 10000 items exist. The limit
	 * is checked only between passes, so one pass can exceed it. Terms of sort "sj" are only
	 * recorded on the result. Every other term is looked up once (dolist), and only if it has no
	 * parent or its parent returned fewer than 500 rows (nolist). Example: a parent with 300 rows
	 * lets its child be looked up on the next pass.
	 */
	public CubeScResult getSearchIndex(List<FcresultNew> res) {
		List<FcresultNew> dolist = new ArrayList<FcresultNew>();
		List<FcresultNew> nolist = new ArrayList<FcresultNew>();
		ListHashMap<CubeScItem> resultlist = new ListHashMap<CubeScItem>();
		CubeScResult csre = new CubeScResult();
		while (resultlist.size() < 10000) {
			boolean findone = false;
			for (int i = 0; i < res.size(); i++) {
				FcresultNew f1 = res.get(i);
				FcresultNew fp = f1.getProcode();
				if (f1.getSort().equals("sj")) {
					csre.addsj(f1.getPname());
				} else {
					if (!dolist.contains(f1)) {
						// 只处理没有上级分词或上级分词结果较少的分词
						if (fp == null || nolist.contains(fp)) {
							findone = true;
							DataTable dt1 = getSearchIndex(f1.getPname(), "");
							int zongcount = dt1.getRows().size();
							for (int j = 0; j < zongcount; j++) {
								DataTableRow dr1 = dt1.getRows().get(j);
								String code = dr1.getString("code");
								int pos = dr1.getint("position");
								double weight = dr1.getDouble("weight");
								String sort1 = dr1.getString("sort");
								int len1 = dr1.getint("length");
								// rank1 is the term weight times the row weight, cut to 95% when
								// the sorts differ: 2 × 0.5 × 0.95 = 0.95. rank2 measures the
								// mismatch in position and length. A term at position 1 against a
								// row at position 3, both of length 2, gives sqrt(9 - 1) + 0 ≈
								// 2.83. The smallest rank2 is the one kept.
								double w1 = 1;
								if (!sort1.equalsIgnoreCase(f1.getSort())) {
									w1 = 0.95;
								}
								double rank1 = f1.getWeight() * weight * w1;
								double rank2 = Math.sqrt(Math.abs(pos * pos - f1.getPosition() * f1.getPosition()));
								rank2 += Math.sqrt(Math.abs(f1.getPname().length() * f1.getPname().length() - len1 * len1));
								// For a code already seen, rank is summed and the smaller rank2
								// kept only when neither this term nor any of its ancestors
								// already contributed. This stops a child term from counting its
								// parent's hit twice. The term is recorded on the item either way.
								if (resultlist.containsKey(code)) {
									CubeScItem rs1 = resultlist.get(code);
									if (!inPathFC(rs1, f1)) {
										rs1.setRank(rs1.getRank() + rank1);
										if (rs1.getRank2() > rank2) {
											rs1.setRank2(rank2);
										}
									}
									rs1.addfc(f1);
								} else {
									CubeScItem rs2 = getSearchIndexresult(dr1);
									rs2.setRank(rank1);
									rs2.setRank2(rank2);
									rs2.addfc(f1);
									resultlist.add(rs2);

									// A database is recorded only the first time one of its codes
									// is seen.
									csre.adddb(rs2.getDbcode());
								}
							}
							dolist.add(f1);
							if (zongcount < 500) {
								nolist.add(f1);
							}
						}
					}
				}
			}
			if (!findone) {
				break;
			}
		}
		csre.getFclist().addAll(resultlist);
		return csre;
	}

	/**
	 * Walks from the term up its getProcode chain and reports whether the item already holds any
	 * term on that chain.
	 */
	private boolean inPathFC(CubeScItem cs, FcresultNew f1) {
		FcresultNew fp = f1;
		while (fp != null) {
			if (cs.getFcs().contains(fp)) {
				return true;
			}
			fp = fp.getProcode();
		}
		return false;
	}

	private CubeScItem getSearchIndexresult(DataTableRow dr) {
		CubeScItem ci = new CubeScItem();
		ci.setCode(dr.getString("code"));
		ci.setDbcode(dr.getString("dbcode"));
		ci.setPname(dr.getString("pname"));
		ci.setSort(dr.getString("sort"));
		ci.setPostion(dr.getint("position"));
		return ci;
	}

	/**
	 * Within this class it is called only with an empty dbcode.
	 */
	private DataTable getSearchIndex(String pname, String dbcode) {
		return CubeInputDao.CubeDaoFator.getInstance().getCubsearchdao().getSearchRevTableNew(pname, PubInfo.getString(dbcode));
	}

	public DataTable getSearchData(String code) {
		return CubeInputDao.CubeDaoFator.getInstance().getCubsearchdao().getSearchData(code);

	}

	/**
	 * The cache key includes the database code. The first call for a database loads and stores the
	 * values, and later calls return the cached map, even when it is empty.
	 */
	public List<CubeWdValue> getDefaultValues(String dbcode) {
		ListHashMap<CubeWdValue> o = null;
		String keys = "search_default_value_new_" + dbcode;
		o = (ListHashMap<CubeWdValue>) acmrCache.Factor.getInstance().get(keys);
		if (o == null) {
			o = __getdefaultvalues(dbcode);
			acmrCache.Factor.getInstance().Add(keys, o);
		}
		return o;
	}

	/**
	 * Only the first row is read. Its string is split at "||" into entries, and each entry at ":"
	 * into a code and a value, so "a:1||b:2" gives (a,1) and (b,2). Entries whose code is one of
	 * the database's dimensions are then removed.
	 */
	private ListHashMap<CubeWdValue> __getdefaultvalues(String dbcode) {
		DataTable dt1 = CubeInputDao.CubeDaoFator.getInstance().getCubsearchdao()
				.getSearchDefault(dbcode);
		ListHashMap<CubeWdValue> othervalues = new ListHashMap<CubeWdValue>();
		if (dt1.getRows().size() > 0) {
			String df = dt1.getRows().get(0).getString("defaultvalue");
			if (!df.equals("")) {
				String[] s = df.split("\\|\\|");
				for (int i = 0; i < s.length; i++) {
					String[] s1 = s[i].split(":");
					String wdcode = s1[0];
					String wdvalue = s1[1];
					othervalues.add(new CubeWdValue(wdcode, wdvalue));
				}
			}
		}
		ArrayList<CubeWeidu> wds = CubeQuerySev.CCubeDaoFactor.getInstance().getWeiduList(dbcode);
		for (int i = 0; i < wds.size(); i++) {
			String wdcode = wds.get(i).getCode();
			if (othervalues.containsKey(wdcode)) {
				othervalues.remove(wdcode);
			}
		}
		return othervalues;
	}

}
