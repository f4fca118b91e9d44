/*
 * One searchable record of the new index: its code, database code, a key code, a period, and the
 * inverted-index entries built for it. The entry list is created with the object, and addindex
 * appends to the same list that getInvtb returns.
 */
package acmr.cubequery.service.cubesearch.createindexnew.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 检索数据：一条语句与其倒排索引
 */
public class CubeSearchData {
	private String code = "";
	private String dbcode = "";
	/**
	 * In the SQL Server test this joins the database, dimension and item, as in "qqict:zb B0101".
	 */
	private String keycode = "";
	private String sj = "";
	private List<CubeSearchIndex> invtb = new ArrayList<CubeSearchIndex>();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDbcode() {
		return dbcode;
	}

	public void setDbcode(String dbcode) {
		this.dbcode = dbcode;
	}

	public String getKeycode() {
		return keycode;
	}

	public void setKeycode(String keycode) {
		this.keycode = keycode;
	}

	public String getSj() {
		return sj;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public List<CubeSearchIndex> getInvtb() {
		return invtb;
	}

	public void addindex(CubeSearchIndex e) {
		invtb.add(e);
	}
}
