/*
 * A code with an int counter that starts at zero and grows through addValue. Key returns the code,
 * so entries are keyed by code, and code is null until set.
 */
package acmr.cubequery.service.cubesearch.entity;

import acmr.util.IKeyible;

/**
 * 代码与计数
 */
public class CodeValue implements IKeyible {
	private String code;
	private int value;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void addValue(int add) {
		this.value += add;
	}

	@Override
	public String Key() {
		return code;
	}
}
