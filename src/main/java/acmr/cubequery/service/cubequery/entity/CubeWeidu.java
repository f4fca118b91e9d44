/*
 * Holds one dimension query condition: a code, a display name, a sort number and a flag that the
 * three-argument constructor derives from that sort number. The setters are plain and touch one
 * field each.
 */
package acmr.cubequery.service.cubequery.entity;

/**
 * 维度查询条件
 */
public class CubeWeidu {

	private String code; // 代码
	private String name; // 显示名称
	private int fsort; // 排序
	private boolean ifsj; // 是否为上级机构

	/**
	 * 代码
	 * 
	 * @return
	 */
	public String getCode() {
		return code;
	}

	public int getFsort() {
		return fsort;
	}

	public void setFsort(int fsort) {
		this.fsort = fsort;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * 显示名称
	 * 
	 * @return
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isIfsj() {
		return ifsj;
	}

	public void setIfsj(boolean ifsj) {
		this.ifsj = ifsj;
	}

	/**
	 * Code and name start as empty strings rather than null; fsort stays 0 and ifsj false.
	 */
	public CubeWeidu() {
		code = "";
		name = "";
		ifsj = false;
	}

	/**
	 * @param code
	 *            代码
	 * @param name
	 *            显示名称
	 * @param fsort
	 *            排序
	 */
	public CubeWeidu(String code, String name, int fsort) {
		this.code = code;
		this.name = name;
		this.fsort = fsort;

		// Only fsort 3 sets the flag, so fsort 2 leaves it false. setFsort later changes fsort
		// without updating ifsj.
		this.ifsj = false;
		if (fsort == 3) {// 机构排序为3则为上级机构
			this.ifsj = true;
		}

	}

}
