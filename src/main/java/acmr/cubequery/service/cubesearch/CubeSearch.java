/*
 * Static steps of a keyword search over cubes, where the output of each call is the input of the
 * next. Mlsw_Rev splits and weights the keyword, and delregfc may take one "reg" term out and
 * return a rank for it. SearchRevTable then fetches the matching rows. CreateSortedCubes groups
 * those rows into one SortedDikaerji per database, holding one list per dimension.
 * getSortedCubeWheres finally takes the top combinations in ranked order.
 */
package acmr.cubequery.service.cubesearch;

import acmr.cubequery.dao.CubeInputDao;
import acmr.cubequery.service.CubeQuerySev;
import acmr.cubequery.service.cubequery.entity.CubeDb;
import acmr.cubequery.service.cubesearch.dikaerji.DikaerjiNode;
import acmr.cubequery.service.cubesearch.dikaerji.DikaerjiSelNode;
import acmr.cubequery.service.cubesearch.dikaerji.SortedDikaerji;
import acmr.cubequery.service.cubesearch.dikaerji.SortedDikaerji_DL;
import acmr.cubequery.service.cubesearch.entity.CubeSearchKey;
import acmr.cubequery.service.cubesearch.entity.CubeSearchRank;
import acmr.cubequery.service.cubesearch.mlsw.FcMlsw_Rev;
import acmr.cubequery.service.cubesearch.mlsw.Fcresult;
import acmr.util.DataTable;
import acmr.util.DataTableRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CubeSearch {

	/**
	 * Weights are set on the returned list after splitting, so callers receive weighted terms.
	 */
	public static List<Fcresult> Mlsw_Rev(String keyword) {
		// 分词
		FcMlsw_Rev mlsw = FcMlsw_Rev.CMlsw_RevFactor.getInstance();
		List<Fcresult> results = mlsw.Mlsw_Rev(keyword);
		mlsw.setWeight(results);
		return results;
	}

	/**
	 * Counts entries of sort "reg", ignoring case. With none it returns 30. Otherwise it removes
	 * the last reg entry whose pname matches delReg and returns its weight. Example: [reg "A"
	 * weight 5, another term] with delReg "a" returns 5 and leaves one term. Without a match it
	 * returns 0.
	 */
	public static double delregfc(List<Fcresult> results, String delReg) {
		double rank1 = 0.0;
		int regcount = 0;
		int delindex = -1;
		for (int i = 0; i < results.size(); i++) {
			Fcresult n1 = results.get(i);
			if (n1.getSort().equalsIgnoreCase("reg")) {
				regcount++;
				if (n1.getPname().equalsIgnoreCase(delReg)) {
					delindex = i;
				}
			}
		}
		if (regcount == 0) {
			rank1 = 30;
		} else {
			// The size check keeps a lone term in the list, so a query made of only that term
			// returns 0 and removes nothing.
			if (delindex >= 0 && results.size() > 1) {
				rank1 = results.get(delindex).getWeight();
				results.remove(delindex);
			}
		}
		return rank1;
	}

	public static DataTable SearchRevTable(List<Fcresult> results) {
		return CubeInputDao.CubeDaoFator.getInstance().getCubsearchdao()
				.getSearchRevTable(results);
	}

	public static VoteinSortedDikaerjiLists<SortedDikaerji<CubeSearchKey, CubeSearchRank>, DikaerjiSelNode<CubeSearchKey, CubeSearchRank>> CreateSortedCubes(
			DataTable dt1, double rank1, Map<String, String> regpcmap1) {

		// lists1 below is this object's own list, so the cubes added to it land in the returned
		// value.
		VoteinSortedDikaerjiLists<SortedDikaerji<CubeSearchKey, CubeSearchRank>, DikaerjiSelNode<CubeSearchKey, CubeSearchRank>> sortedCubes = new VoteinSortedDikaerjiLists<SortedDikaerji<CubeSearchKey, CubeSearchRank>, DikaerjiSelNode<CubeSearchKey, CubeSearchRank>>();

		// 按库排序
		HashMap<String, Integer> pc1 = new HashMap<String, Integer>();// 存放库对应的位置
		HashMap<String, HashMap<String, Integer>> pw1 = new HashMap<String, HashMap<String, Integer>>();// 存放库对应的维度对应的位置
		ArrayList<SortedDikaerji<CubeSearchKey, CubeSearchRank>> lists1 = sortedCubes
				.getList();// 先按库排序

		ArrayList<CubeDb> dbs = CubeQuerySev.CCubeDaoFactor.getInstance()
				.getDbList();
		// Each database gets a tiny tiebreak value from its position in the database list: index 0
		// gives 0 and index 2 gives 0.000002.
		HashMap<String, Double> maplist1 = new HashMap<String, Double>();
		for (int i = 0; i < dbs.size(); i++) {
			maplist1.put(dbs.get(i).getCode(), i * 0.000001);
		}

		for (int i = 0; i < dt1.getRows().size(); i++) {
			DataTableRow dr1 = dt1.getRows().get(i);
			String dbcode = dr1.getString("dbcode");
			String wdcode = dr1.getString("wdcode");
			String code = dr1.getString("code");
			double rank = dr1.getDouble("rank");
			double prank = dr1.getDouble("prank");
			// Lookup maps use lowercased codes so case variants share one entry, while the key
			// keeps the original case. A new database is appended at index pc1.size(), so pc1
			// values stay equal to positions in lists1.
			int pdb1 = 0;
			if (pc1.containsKey(dbcode.toLowerCase())) {
				pdb1 = pc1.get(dbcode.toLowerCase());
			} else {
				pdb1 = pc1.size();
				pc1.put(dbcode.toLowerCase(), pdb1);
				pw1.put(dbcode.toLowerCase(),
						new HashMap<String, Integer>());
				lists1.add(new SortedDikaerji<CubeSearchKey, CubeSearchRank>());
			}
			SortedDikaerji<CubeSearchKey, CubeSearchRank> cube1 = lists1
					.get(pdb1);

			// Dimensions use the same scheme: the first time a dimension appears, a new
			// SortedDikaerji_DL is appended, so pwd1 is its index within cube1.
			int pwd1 = 0;
			HashMap<String, Integer> p1 = pw1
					.get(dbcode.toLowerCase());
			if (p1.containsKey(wdcode.toLowerCase())) {
				pwd1 = p1.get(wdcode.toLowerCase());
			} else {
				pwd1 = p1.size();
				p1.put(wdcode.toLowerCase(), pwd1);
				cube1.add(new SortedDikaerji_DL<>());
			}

			cube1.addNode(pwd1, new DikaerjiNode<>(
					new CubeSearchKey(dbcode, wdcode, code),
					new CubeSearchRank(rank, prank)));

		}

		// A cube exists only once a row was added to it, so get(0).getList().get(0) finds a node
		// that carries its database code.
		for (int i = 0; i < lists1.size(); i++) {
			SortedDikaerji<CubeSearchKey, CubeSearchRank> cube1 = lists1
					.get(i);
			String dbcode1 = cube1.getDkMaps()
					.get(0).getList().get(0).getKey().getDbcode();
			cube1.addExtendv(new CubeSearchRank(0, maplist1.get(dbcode1)));
			// The rank1 value is added only when rank1 is positive, the database has no "reg"
			// dimension node and its code is not a key in regpcmap1.
			if (rank1 > 0
					&& CubeQuerySev.CCubeDaoFactor.getInstance().getWeiduNode(
							dbcode1, "reg") == null
					&& !regpcmap1.containsKey(dbcode1)) {
				cube1.addExtendv(new CubeSearchRank(rank1, 0));
			}
		}

		return sortedCubes;
	}

	/**
	 * Collects nodes in the order the vote yields them, stopping at count1 or earlier when every
	 * list ends. The size check comes after the first add, so a count1 of 0 still returns one node
	 * if any exists.
	 */
	public static ArrayList<DikaerjiSelNode<CubeSearchKey, CubeSearchRank>> getSortedCubeWheres(
			VoteinSortedDikaerjiLists<SortedDikaerji<CubeSearchKey, CubeSearchRank>, DikaerjiSelNode<CubeSearchKey, CubeSearchRank>> cubes,
			int count1) {
		ArrayList<DikaerjiSelNode<CubeSearchKey, CubeSearchRank>> list1 = new ArrayList<DikaerjiSelNode<CubeSearchKey, CubeSearchRank>>();

		cubes.BeginVote();
		while (!cubes.CheckIsEnd()) {
			list1.add(cubes.getCurrentNode());
			cubes.MoveNext();
			if (list1.size() >= count1) {
				break;
			}

		}

		return list1;
	}
}
