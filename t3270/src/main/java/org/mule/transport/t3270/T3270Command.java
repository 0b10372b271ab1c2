/*
 * Holds one parsed step of a command block: a SEND or GET uses begin, end and value, and a SENDKEY
 * uses only fkey.
 */
package org.mule.transport.t3270;

/***
 * 
 * Bean to hold information about an attribute of a 3270 SupportedCommand 
 *
 */
public class T3270Command {

	/**
	 * A SEND or GET acts only on a screen field whose own begin and end both equal these two
	 * values.
	 */
	private int begin;
	
	private int end;
	
	private String value;
	
	private String fkey;
	
	private String operationType;

	public int getEnd() {
		return end;
	}

	public String getOperationType() {
		return operationType;
	}
	
	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public String getFkey() {
		return fkey;
	}

	public void setFkey(String fkey) {
		this.fkey = fkey;
	}

	public int getBegin() {
		return begin;
	}

	public void setBegin(int begin) {
		this.begin = begin;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
