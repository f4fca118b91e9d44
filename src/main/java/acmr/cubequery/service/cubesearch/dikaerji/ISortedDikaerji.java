/*
 * The step-by-step protocol: call BeginVote, then read getCurrentNode and call MoveNext until
 * CheckIsEnd is true.
 */
package acmr.cubequery.service.cubesearch.dikaerji;

public interface ISortedDikaerji<T,V> extends Comparable<T> {
	public void BeginVote() ;
	public V getCurrentNode() ;
	public boolean CheckIsEnd() ;
	public void MoveNext() ;
	public long getDikaerCount() ;
}
