/*
 * Contract for nodes that expose a code, a sort value, a search name, a search weight and Clone.
 */
package acmr.cubequery.service.cubequery.entity;

public interface ISearchNode {
	public String getCode();

	public String getNodesort();

	// 获取用于搜索的名称
	public String getSearchName();

	public double getSearchweight();

	public ISearchNode Clone();
}
