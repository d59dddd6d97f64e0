/*
 * Holds a license limit as either an expiry date or a run count; each constructor fills only one
 * of them, and the setters can change either one later.
 */
package com.ixnodor.license;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Validity implements Serializable {

	Calendar validTill;
	int runs;
	
	private static final long serialVersionUID = -8394445424207374787L;

	public Validity() {
	}

	public Validity(int runs) {
		this.runs = runs;
	}
	
	public Validity(Calendar validTill) {
		this.validTill = validTill;
	}
	
	public Calendar getValidTill() {
		return validTill;
	}

	public int getRuns() {
		return runs;
	}
	
	public void setValidTill(Calendar validTill) {
		this.validTill = validTill;
	}

	public void setRuns(int runs) {
		this.runs = runs;
	}
	
	/**
	 * Only the expiry date is printed, using SimpleDateFormat's default pattern; a validity with
	 * no date prints Always, whatever its run count.
	 */
	@Override
	public String toString() {
		if (validTill != null) {
			return new SimpleDateFormat().format(validTill.getTime());
		}
		return "Always";
	}

}
