/*
 * Describes a stats table tree node that exposes its code, names and sort, lists its children and
 * can copy itself.
 */
package acmr.cubequery.service.statstable;

import java.util.ArrayList;

public interface IStatsTableNode<T extends IStatsTableNode<T>> {
	public String getCode();
	
	public String getName();

	public String getCname();

	public String getNodesort();

	public ArrayList<T> childNodes();

	public T CopyNode();
	
}
