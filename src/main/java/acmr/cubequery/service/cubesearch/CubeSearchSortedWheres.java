package acmr.cubequery.service.cubesearch;

import acmr.cubequery.service.cubesearch.dikaerji.DikaerjiSelNode;
import acmr.cubequery.service.cubesearch.entity.CubeSearchKey;
import acmr.cubequery.service.cubesearch.entity.CubeSearchRank;

import java.util.List;

/**
 * Pairs a long search count with a list of selected nodes. The setter stores the caller's list
 * reference directly, so later changes to that list show through the getter.
 */
public class CubeSearchSortedWheres {
	private long searchcount;
	private List<DikaerjiSelNode<CubeSearchKey, CubeSearchRank>> sortedwhere;

	public long getSearchcount() {
		return searchcount;
	}

	public void setSearchcount(long searchcount) {
		this.searchcount = searchcount;
	}

	public List<DikaerjiSelNode<CubeSearchKey, CubeSearchRank>> getSortedwhere() {
		return sortedwhere;
	}

	public void setSortedwhere(
			List<DikaerjiSelNode<CubeSearchKey, CubeSearchRank>> list1) {
		this.sortedwhere = list1;
	}
}
