/*
 * An immutable pair: a dimension item code and the number of data rows counted for it, set only by
 * the constructor.
 */
package acmr.cubequery.service.cubequery.entity;

/**
 * 有数据的维度项及其数据条数
 */
public class CubeWdDataSize
{
	private String code;

	private long count;

	public CubeWdDataSize(String code, long count)
	{
		this.code = code;
		this.count = count;
	}

	public String getCode()
	{
		return code;
	}

	public long getCount()
	{
		return count;
	}
}
