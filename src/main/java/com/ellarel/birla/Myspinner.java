package com.ellarel.birla;

/**
 * An entry of a Spinner or suggestion list: the text shown (toString) and the value behind it.
 * The third argument (every caller passes "" or "0") is not used.
 */
public class Myspinner {
	private final String spinnerText;
	private final String value;

	public Myspinner(String spinnerText, String value, String extra) {
		this.spinnerText = spinnerText;
		this.value = value;
	}

	public String getSpinnerText() {
		return spinnerText;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return spinnerText;
	}
}
