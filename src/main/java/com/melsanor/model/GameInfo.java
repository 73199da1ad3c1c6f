/*
 * Serializable game header with an id and a total count, both starting as empty strings rather
 * than null.
 */
package com.melsanor.model;

import java.io.Serializable;

public class GameInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String gameId;
	public String totalCount;

	public GameInfo() {
		gameId = "";
		totalCount = "";
	}
}
