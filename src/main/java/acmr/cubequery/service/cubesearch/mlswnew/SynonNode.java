/*
 * Groups the synonym items of one word. Key returns that word, and the item list is created with
 * the node and handed out as the live list for callers to fill.
 */
package acmr.cubequery.service.cubesearch.mlswnew;

import acmr.util.IKeyible;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个词的全部近义词
 */
public class SynonNode implements IKeyible {
	private String cname = "";
	private List<SynonItem> items = new ArrayList<SynonItem>();

	public void setCname(String cname) {
		this.cname = cname;
	}

	public List<SynonItem> getItems() {
		return items;
	}

	@Override
	public String Key() {
		return cname;
	}
}
